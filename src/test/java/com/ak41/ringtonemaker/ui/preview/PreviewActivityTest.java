/*
 * Robolectric tests that drive the preview screen through its buttons and dialogs, launching it
 * with an intent that carries a file path. The first test builds a trimmed audio file and waits
 * for the media index to give it an id. It then sets the file as the default ringtone, checks that
 * the contact picker receives the media URI, and tries the rename dialog with an empty name, a
 * clashing name and a valid name, before leaving to the main screen. The second test checks that a
 * path with no file behind it closes the screen. Each test calls Host.setUp before it touches
 * paths or launches anything.
 */
package com.ak41.ringtonemaker.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.base.SharedActionsTest;
import com.ak41.ringtonemaker.helper.rate.AdController;
import com.ak41.ringtonemaker.ui.contact_list.ContactActivity;
import com.ak41.ringtonemaker.ui.cut_audio.CutAudioActivityTest;
import com.ak41.ringtonemaker.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ringtone.PathUtils;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Builds the activity through create, start and resume with setup(), so the returned screen is
     * already resumed and its views exist; the path goes under the audio-path extra key.
     */
    private static PreviewActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("AUDIO_PATH_EXTRA_KEY", path);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view, so the id must name a TextView or the cast throws.
     */
    private static String text(PreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setsTheSavedCutAsRingtoneAndRenamesIt() throws Exception {
        Host.setUp();
        File cut = CutAudioActivityTest.makeAudio("RingtoneMaker/Trim/song_trimmed_1.m4a", 4);
        AdController.instance.increment(); // a sound was set before, so no rate prompt comes up
        // Creates the trim folder up front because other.m4a is later written straight into it
        // with Files.write, which does not create parent folders.
        new File(PathUtils.INSTANCE.getTrimDir()).mkdirs();
        PreviewActivity activity = open(cut.getPath());
        // The label shows the bare file name with its extension, not the full path.
        assertEquals("song_trimmed_1.m4a", text(activity, R.id.musicNameLabel));
        // The media row comes once the file is indexed; each lookup's cursor is closed.
        Host.runFor(300);
        // Asks for the file to be indexed; the poll below waits up to 5 s for mediaId to stop
        // being empty.
        activity.doSendBroadcast(cut.getPath());
        assertTrue(Host.runUntil(() -> !activity.mediaId.isEmpty(), 5000));
        assertTrue(Host.runUntil(() -> SharedActionsTest.leftOpenBy(PreviewActivity.class) == 0, 1000));

        // Setting the ringtone goes through a yes/no dialog, and its OK click confirms it; the
        // default ringtone URI is then polled for up to 5 s.
        activity.findViewById(R.id.setAsRingtoneButton).performClick();
        activity.findViewById(R.id.okButtonInYesNoDialog).performClick();
        assertTrue(Host.runUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE) != null, 5000));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = activity.getContentResolver().query(ringtone, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The row the default points at must last 4000 ms within 100 ms, which ties it to this
            // cut rather than another sound.
            assertEquals(4000, row.getLong(row.getColumnIndex("duration")), 100);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iconSelectedRingtone).getVisibility());

        activity.findViewById(R.id.setAsContactRingtoneSoundButton).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("content://media/external/audio/media/" + activity.mediaId, contacts.getStringExtra("CUSTOM_AUDIO_URI_EXTRA_KEY"));

        activity.findViewById(R.id.icRename).performClick();
        TextView name = activity.findViewById(R.id.inputNameEditText);
        // The rename field starts with the current name without its extension.
        assertEquals("song_trimmed_1", name.getText().toString());
        name.setText("");
        activity.findViewById(R.id.okButtonRenameNoDialog).performClick();
        // An empty name is refused with this toast, and the file is left as it was.
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // Another file's name is refused, and both files stay.
        File other = new File(PathUtils.INSTANCE.getTrimDir(), "other.m4a");
        // Three bytes, so a length of 3 afterwards shows it was not overwritten by the refused
        // rename.
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        name.setText("other");
        activity.findViewById(R.id.okButtonRenameNoDialog).performClick();
        assertEquals("The file could not be renamed", ShadowToast.getTextOfLatestToast());
        assertEquals(3, other.length());
        assertTrue(cut.exists());
        assertEquals("song_trimmed_1.m4a", text(activity, R.id.musicNameLabel));
        activity.findViewById(R.id.icRename).performClick();
        name = activity.findViewById(R.id.inputNameEditText);
        name.setText("my tone");
        activity.findViewById(R.id.okButtonRenameNoDialog).performClick();
        // The new name gets the .m4a extension and stays in the trim folder, while the old path
        // disappears.
        File renamed = new File(PathUtils.INSTANCE.getTrimDir(), "my tone.m4a");
        assertTrue(renamed.isFile());
        assertFalse(cut.exists());
        assertEquals("my tone.m4a", text(activity, R.id.musicNameLabel));
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast());

        // The end icon leaves the screen by starting MainActivity.
        activity.findViewById(R.id.icEnd).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closesWhenTheFileIsMissing() {
        Host.setUp();
        // A path with no file behind it makes the screen finish during setup.
        assertTrue(open(new File(PathUtils.INSTANCE.getTrimDir(), "gone.m4a").getPath()).isFinishing());
    }
}
