/*
 * Drives the audio menu of the Recordings screen and the Preview screen under Robolectric by
 * tapping views by id. It then checks what reaches the system: default ringtone, alarm and
 * notification URIs, started intents, toasts and preference files. Each test starts from a 4 s
 * tone that setUp writes with the ffmpeg command-line tool. The public static helpers make the
 * tone, open the Recordings screen on it, open the row's menu and count unclosed resources, and
 * other test classes call them in that order. Host.runUntil polls a condition against a time
 * limit, and its boolean result is asserted.
 */
package com.ak41.ringtonemaker.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.helper.rate.AdController;
import com.ak41.ringtonemaker.ui.preview.PreviewActivity;
import com.ak41.ringtonemaker.ui.recording_list.RecordingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import app.data.rate.RatePreferences;
import app.ringtone.RingtonePrefs;
import host.Host;
import kotlin.Unit;

/**
 * Jobs 9 to 13, the shared dialogs and actions of BaseActivity, run from the audio menu of the
 * Recordings screen and from the Preview screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedActionsTest {
    private Context app;
    /**
     * The tone written in setUp; several tests compare bytes read back through content URIs with
     * this file's contents.
     */
    private File audio;

    /** A real 4 s AAC file under external storage, made with Debian's ffmpeg. */
    public static File tone(String folder, String name) throws Exception {
        // folder is relative to Robolectric's external storage directory; mkdirs creates it on
        // first use and does nothing when it already exists.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // Needs ffmpeg on the PATH of the machine running the tests; -y overwrites the file each
        // setUp rewrites, and inheritIO sends ffmpeg's error-level messages to the test console.
        java.lang.Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=4", "-c:a", "aac", file.getAbsolutePath()).inheritIO().start();
        // A non-zero exit fails here, instead of later when a missing or partial file would break
        // playback or the byte comparisons.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** Opens the Recordings screen on the file, listed as its one row. */
    public static RecordingsListActivity recordings(File file) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The screen takes its rows from the string list under the "record-list" extra; this
        // one-element list gives a single row at position 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingsListActivity.class)
                .putStringArrayListExtra("record-list", paths);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before findViewById.
        RecordingsListActivity activity = Robolectric.buildActivity(RecordingsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recordingsListView);
        // Row 0 may have no view holder right after setup; waiting up to 5000 ms for it lets
        // openMenu dereference it directly.
        assertTrue(Host.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        return activity;
    }

    /** Taps the row's "more" button: the audio menu. */
    public static RecordingsListActivity openMenu(RecordingsListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recordingsListView);
        // Precondition: row 0 already has a view holder, as recordings() ensures; otherwise this
        // line throws.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreButton).performClick();
        return activity;
    }

    /** How many cursors, or other resources with a close guard, code of owner opened and left open. */
    public static long leftOpenBy(Class<?> owner) {
        // Repeats only when a count is interrupted, so any returned number comes from one full
        // pass over the error list.
        while (true) {
            try {
                // An error counts once if any frame of its stack trace belongs to owner or a
                // nested class of it, because everything from the first $ is dropped:
                // app.ringtone.AudioFileReader$1 compares as app.ringtone.AudioFileReader.
                return ShadowCloseGuard.getErrors().stream().filter(error -> Arrays.stream(error.getStackTrace())
                        .anyMatch(frame -> frame.getClassName().replaceFirst("\\$.*", "").equals(owner.getName()))).count();
            } catch (ConcurrentModificationException e) {
                // another thread opened or closed one meanwhile: count again
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        audio = tone("Record", "tone.m4a");
        Host.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** The user has set a sound before, so no rate prompt comes up. */
    private static void notTheFirstAction() {
        AdController.instance.increment();
    }

    @Test
    public void aSoundSetFromTheMenuIsTheDefaultAndIsKept() throws Exception {
        notTheFirstAction();
        RecordingsListActivity activity = openMenu(recordings(audio));
        activity.findViewById(R.id.setRingtoneInFeatureDialog).performClick();
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        // The default is polled for up to 5 s before being read once below.
        assertTrue(Host.runUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null, 5000));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // Reading through the content resolver checks that the default URI points at a copy with
        // exactly the tone's bytes, not just at some entry.
        try (InputStream in = app.getContentResolver().openInputStream(ringtone)) {
            assertArrayEquals(Files.readAllBytes(audio.toPath()), in.readAllBytes());
        }
        // The saved ringtone preference is compared with the literal "1", not with the file's
        // path.
        assertEquals("1", RingtonePrefs.INSTANCE.getRingtoneUrl());
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheWriteSettingsGrantTheSystemScreenOpensInstead() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Sets the write-settings app op for this app's uid and package to MODE_ERRORED, so the
        // app lacks the grant to change system settings.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        notTheFirstAction();
        RecordingsListActivity activity = openMenu(recordings(audio));
        activity.findViewById(R.id.setAlarmSoundInFeatureDialog).performClick();
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        // The confirm tap must start the system screen for managing write settings, scoped to this
        // app by a package: URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.ak41.ringtonemaker", settings.getDataString());
        // Gives pending work 300 ms, so the two checks below would catch an alarm sound set late
        // instead of passing before it lands.
        Host.runFor(300);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        // An alarm preference that was never written reads as the empty string.
        assertEquals("", RingtonePrefs.INSTANCE.getAlarmUrl());
    }

    @Test
    public void aFiveStarAnswerOpensTheStoreAndIsNeverAskedAgain() {
        // No notTheFirstAction here, so the count starts at zero and the rate prompt with its
        // stars follows the confirmed notification sound.
        RecordingsListActivity activity = openMenu(recordings(audio));
        activity.findViewById(R.id.setNotificationSoundInFeatureDialog).performClick();
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        activity.findViewById(R.id.ivRate5).performClick();
        assertEquals("market://details?id=com.ak41.ringtonemaker", shadowOf(activity).getNextStartedActivity().getDataString());
        // NEVER_SHOW_KEY in the rate_preferences file keeps the prompt from returning; the
        // notification sound is still set after the answer.
        assertTrue(prefs("rate_preferences").getBoolean(RatePreferences.NEVER_SHOW_KEY, false));
        assertTrue(Host.runUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION) != null, 5000));

        // Reuses the same activity: openMenu returns it, so the alarm entry is found in the menu
        // just opened.
        openMenu(activity).findViewById(R.id.setAlarmSoundInFeatureDialog).performClick();
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        // No star view after the second confirm shows the prompt stayed closed, and the count of 2
        // shows that both set actions were counted.
        assertNull(activity.findViewById(R.id.ivRate5));
        assertEquals(2, AdController.instance.count());
        assertTrue(Host.runUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM) != null, 5000));
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void eachStarRecordsItsAnswer() {
        RecordingsListActivity activity = recordings(audio);
        // Index i pairs with remindIn[i]: stars 1 to 5 sit at 0 to 4, and a tap on the dark
        // background at 5.
        int[] answers = {R.id.ivRate1, R.id.ivRate2, R.id.ivRate3, R.id.ivRate4, R.id.ivRate5, R.id.blackViewInRate};
        // 7 * 24 * 3600 is 604,800 and fits an int; the trailing 1000L makes the product the long
        // 604,800,000 ms of a week, and the background entry waits 1,800,000 ms, thirty minutes.
        long week = 7 * 24 * 3600 * 1000L;
        long[] remindIn = {0, 0, week, week, 0, 30 * 60 * 1000L};
        for (int i = 0; i < answers.length; i++) {
            for (boolean ratedBefore : new boolean[]{false, true}) {
                // Both files are cleared before every case, and commit writes synchronously, so no
                // count or earlier answer leaks into the next case.
                prefs("ad_controller").edit().clear().commit();
                prefs("rate_preferences").edit().clear().commit();
                if (ratedBefore) {
                    RatePreferences.RatePreferencesHolder.getInstance().markRated();
                }
                // Taken before the prompt is shown, so any remind time the activity stores is at
                // or after it.
                long now = System.currentTimeMillis();
                // Shows the prompt directly, skipping the menu and the set action that would
                // otherwise bring it up.
                activity.showRate();
                activity.findViewById(answers[i]).performClick();
                // Every answer, background tap included, must remove the prompt's view.
                assertNull(activity.findViewById(R.id.linear_rate));
                SharedPreferences rate = prefs("rate_preferences");
                // 3 and 4 stars put the prompt off a week, or close it when a rating was recorded.
                boolean putOff = remindIn[i] > 0 && !(ratedBefore && (i == 2 || i == 3));
                String answer = "answer " + i + (ratedBefore ? " rated before" : "");
                assertEquals(answer, !putOff, rate.getBoolean(RatePreferences.NEVER_SHOW_KEY, false));
                long remind = rate.getLong(RatePreferences.REMIND_TIME_KEY, 0);
                if (putOff) {
                    // Example: 3 stars with no earlier rating must store a time in [now +
                    // 604,800,000, now + 604,860,000); the 60,000 ms margin covers the time
                    // between now and the write.
                    assertTrue(answer, remind >= now + remindIn[i] && remind < now + remindIn[i] + 60_000);
                } else {
                    // Answers that close the prompt for good store no remind time, and an absent
                    // key reads as 0.
                    assertEquals(answer, 0, remind);
                }
                // Once markRated has run, a rating stays pending after any answer; otherwise it
                // stays pending only after 3 or 4 stars.
                assertEquals(answer, ratedBefore || i == 2 || i == 3, RatePreferences.RatePreferencesHolder.getInstance().isRatePending());
            }
        }
    }

    @Test
    public void aShareIntentCarriesTheFileThroughTheFileProvider() throws Exception {
        RecordingsListActivity activity = openMenu(recordings(audio));
        activity.findViewById(R.id.shareInFeatureDialog).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The read-grant bit is tested by mask, since other flags may be set too.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must go through the app's FileProvider authority, and reading it through the
        // resolver must give the tone's bytes.
        assertEquals("com.ak41.ringtonemaker.fileprovider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(audio.toPath()), in.readAllBytes());
        }
        // Choosing Share also closes the menu.
        assertNull(activity.findViewById(R.id.shareInFeatureDialog));
    }

    @Test
    public void theRenameDialogRefusesAnEmptyName() {
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("AUDIO_PATH_EXTRA_KEY", audio.getAbsolutePath());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        activity.findViewById(R.id.icRename).performClick();
        EditText name = activity.findViewById(R.id.inputNameEditText);
        // The field is prefilled with the file name without its extension: "tone" for tone.m4a.
        assertEquals("tone", name.getText().toString());
        name.setText("");
        activity.findViewById(R.id.okButtonRenameNoDialog).performClick();
        assertEquals(app.getString(R.string.please_enter_audio_name), ShadowToast.getTextOfLatestToast());
        // Finding the field still shows the dialog stayed open, and the file was left in place.
        assertNotNull(activity.findViewById(R.id.inputNameEditText));
        assertTrue(audio.exists());
    }

    @Test
    public void thePermissionDialogsCloseOnEitherAnswer() {
        RecordingsListActivity activity = recordings(audio);
        ViewGroup root = activity.findViewById(R.id.baseRootView);
        // The root's child count before any dialog; each dialog adds one child and closing it
        // removes that child.
        int screen = root.getChildCount();
        List<String> answers = new ArrayList<>();
        for (int button : new int[]{R.id.gotoSettingButton, R.id.cancelButtonInAskPermissionDialog}) {
            for (int twice = 0; twice < 2; twice++) {
                // The first lambda is the cancel callback and the second the confirm one; showing
                // the dialog twice must still add only one child.
                activity.showAskPermissionDialog("", () -> add(answers, "cancel"), () -> add(answers, "ok"));
            }
            assertEquals(screen + 1, root.getChildCount());
            activity.findViewById(button).performClick();
            // gotoSettingButton records "ok" and cancelButtonInAskPermissionDialog records
            // "cancel", each only once despite the double show.
            assertEquals(screen, root.getChildCount());
        }
        // Null cancel and background callbacks are accepted; the confirm button's label becomes
        // the Setting string.
        activity.showYesNoDialogForOpenSetting("", "grant it", () -> add(answers, "settings"), null, null);
        TextView ok = activity.findViewById(R.id.okButtonInYesNoDialog);
        assertEquals(app.getString(R.string.setting), ok.getText().toString());
        ok.performClick();
        assertEquals(screen, root.getChildCount());
        // The cancel button and the dark background both close the dialog, and each runs only its
        // own callback.
        for (int answer : new int[]{R.id.cancelButtonInYesNoDialog, R.id.blackBgViewInYesNoDialog}) {
            activity.showYesNoDialogForOpenSetting("", "grant it", () -> add(answers, "settings"),
                    () -> add(answers, "no"), () -> add(answers, "background"));
            activity.findViewById(answer).performClick();
            assertEquals(screen, root.getChildCount());
        }
        // The exact order proves each tap ran one callback and no other.
        assertEquals(List.of("ok", "cancel", "settings", "no", "background"), answers);
    }

    /**
     * Returns Unit.INSTANCE because the Kotlin function types these lambdas implement return Unit,
     * which Java must supply explicitly.
     */
    private static Unit add(List<String> answers, String answer) {
        answers.add(answer);
        return Unit.INSTANCE;
    }
}
