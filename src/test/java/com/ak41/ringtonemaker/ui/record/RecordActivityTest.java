/*
 * Robolectric tests for the recording screen, each starting from emptied temp and record folders
 * and a screen built in the @Before method. Recording is toggled with one button while Host.runFor
 * advances time, and each recorded stretch leaves a segment file in the temp folder. Saving joins
 * the segments into one file in the record folder. Public static helpers turn the timer label back
 * into ms and drag the wave view to a time, so other test classes can use them too. The tests
 * cover pause and resume with playback and save, the three-second minimum, a pause right after the
 * start, seeking through the wave, back while recording, and the thirty-minute cap.
 */
package com.ak41.ringtonemaker.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.RecordingWaveView;
import com.ak41.ringtonemaker.ui.main.MainActivity;
import com.ak41.ringtonemaker.ui.recording_list.RecordingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.ringtone.AudioFileReader;
import app.ringtone.PathUtils;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * Kept so that a test can destroy the activity and check that it stopped listening for calls.
     */
    private ActivityController<RecordActivity> controller;
    private RecordActivity activity;
    /**
     * The start/pause button toggles recording; its alpha also shows playback, at 0.5 while
     * playing and 1 once playback ends.
     */
    private View record;

    @Before
    public void open() {
        // PathUtils keeps the folders of the first test of the run: empty them.
        for (String dir : new String[]{PathUtils.tempRecordDir, PathUtils.recordDir}) {
            File[] files = new File(dir).listFiles();
            // listFiles returns null when the folder does not exist yet, and an empty array stands
            // in then.
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
        Host.setUp();
        controller = Robolectric.buildActivity(RecordActivity.class).setup();
        activity = controller.get();
        record = activity.findViewById(R.id.startAndPauseRecordButton);
    }

    /** The time a label shows ("mm:ss.t"), in ms. */
    public static int shownMs(TextView label) {
        // Splits on ':' and '.', e.g. "01:23.4" gives 1*60000 + 23*1000 + 4*100 = 83400; the last
        // part is read as tenths, so it must be a single digit.
        String[] parts = label.getText().toString().split("[:.]");
        return Integer.parseInt(parts[0]) * 60000 + Integer.parseInt(parts[1]) * 1000 + Integer.parseInt(parts[2]) * 100;
    }

    /** Drags the wave so that its cursor stands at timeMs, as a finger would. */
    public static void dragWaveTo(RecordingWaveView wave, int timeMs) {
        long now = SystemClock.uptimeMillis();
        // Assumes 200 px per second of wave, with a rightward move going back in time, e.g. a
        // cursor at 4000 ms dragged to 2000 ms gives dx = 2000*200/1000 = 400 px.
        float dx = (wave.getCurrentTimeMs() - timeMs) * 200f / 1000f;
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, dx, 10, 0));
    }

    /**
     * The segment files in the temp folder, or none when the folder does not exist.
     */
    private static File[] segments() {
        File[] files = new File(PathUtils.tempRecordDir).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * The first click starts recording and the second pauses it, so each call adds one stretch of
     * about ms.
     */
    private void recordFor(long ms) {
        record.performClick();
        Host.runFor(ms);
        record.performClick();
    }

    @Test
    public void recordsWithPauseAndResumePlaysBackAndSavesOneFile() {
        TextView timer = activity.findViewById(R.id.timerLabel);
        recordFor(2000);
        // Leaves a gap of over a second between the two stretches before recording resumes.
        Host.runFor(1100);
        recordFor(2000);
        // The timer after both stretches, about 4 s, is the length that playback is measured
        // against.
        int recordedMs = shownMs(timer);
        assertEquals(2, segments().length);

        Host.runFor(100);
        activity.findViewById(R.id.icPlayRecord).performClick();
        // The record button is dimmed to half alpha while playback runs.
        assertEquals(0.5f, record.getAlpha(), 0f);
        int[] lastShown = {0};
        // Polls for up to 8 s and keeps the largest timer value seen, until the button returns to
        // full alpha at the end of playback.
        assertTrue(Host.runUntil(() -> {
            lastShown[0] = Math.max(lastShown[0], shownMs(timer));
            return record.getAlpha() == 1f;
        }, 8000));
        // Going past three quarters of the recorded time, e.g. above 3000 of 4000 ms, means
        // playback crossed from the first segment into the second.
        assertTrue("playback went on into the second segment", lastShown[0] > recordedMs * 3 / 4);

        // With something recorded, this button opens the name dialog.
        activity.findViewById(R.id.icCancelRecordAndMenu).performClick();
        ((EditText) activity.findViewById(R.id.inputNameEditText)).setText("my take");
        activity.findViewById(R.id.okButtonRenameNoDialog).performClick();
        String saved = PathUtils.INSTANCE.getRecordDir() + "/my take.m4a";
        // Saving runs until its path shows up in the main screen's audio list, waited on for up to
        // 20 s.
        assertTrue(Host.runUntil(() -> MainActivity.getAudioFileList().contains(saved), 20000));
        Host.runFor(200);
        int segmentsMs = 0;
        for (File segment : segments()) {
            segmentsMs += AudioFileReader.INSTANCE.getDurationMs(segment.getPath());
        }
        // The segments stay in the temp folder after saving; together they must exceed 3900 ms,
        // and the saved file must match their sum within 150 ms.
        assertTrue(segmentsMs > 3900);
        assertEquals(segmentsMs, AudioFileReader.INSTANCE.getDurationMs(saved), 150);
        // A save raises the recorded count to 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.recordedCountLabel)).getText().toString());

        assertEquals(View.GONE, activity.findViewById(R.id.icPlayRecord).getVisibility());
        // Nothing recorded since the save: the same button opens Recordings with the saved file.
        activity.findViewById(R.id.icCancelRecordAndMenu).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingsListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringArrayListExtra("record-list").contains(saved));
    }

    @Test
    public void underThreeSecondsSaveIsRefusedAndBackClosesWithoutAsking() {
        // 1500 ms is under the 3 s minimum, so the save attempt shows only a toast and never
        // inflates the name dialog.
        recordFor(1500);
        activity.findViewById(R.id.icCancelRecordAndMenu).performClick();
        assertEquals(activity.getString(R.string.minimum_duration_is_3s), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.inputNameEditText));
        // With nothing that can be saved, back closes the screen without the yes/no dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Once gone, the screen no longer listens for calls.
        controller.destroy();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void aPauseRightAfterTheStartLeavesTheTimerStopped() {
        TextView timer = activity.findViewById(R.id.timerLabel);
        String shown = timer.getText().toString();
        // Records for 100 ms and then pauses; running a further second must leave the timer text
        // unchanged.
        recordFor(100);
        Host.runFor(1000);
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void aWavePositionInTheOnlySegmentPlaysFromThere() {
        TextView timer = activity.findViewById(R.id.timerLabel);
        recordFor(4000);
        Host.runFor(100);
        dragWaveTo(activity.findViewById(R.id.recordView), 2000);
        int dragged = shownMs(timer);
        // Dragging to 2000 ms must place the timer between 1000 and 3000 ms.
        assertTrue(dragged > 1000 && dragged < 3000);
        activity.findViewById(R.id.icPlayRecord).performClick();
        // The first place the timer moves to is near the dragged one, not the start.
        assertTrue(Host.runUntil(() -> shownMs(timer) != dragged, 3000));
        // Allows 200 ms before and 700 ms after the dragged spot, since playback moves on while
        // the poll runs.
        assertTrue(shownMs(timer) > dragged - 200 && shownMs(timer) < dragged + 700);
    }

    @Test
    public void backWhileRecordingPausesAndAsksToSave() {
        record.performClick();
        // 3600 ms is past the 3 s minimum, so back asks to save instead of closing.
        Host.runFor(3600);
        activity.onBackPressed();
        assertEquals(1, segments().length);
        // Back pauses the recording and writes it out as one segment longer than 3000 ms.
        assertTrue(AudioFileReader.INSTANCE.getDurationMs(segments()[0].getPath()) > 3000);
        assertEquals(activity.getString(R.string.do_you_want_to_save_recording_file),
                ((TextView) activity.findViewById(R.id.yesNoDialogMessageLabel)).getText().toString());
        // Declining discards the recording: the screen finishes and the record folder stays empty
        // or absent.
        activity.findViewById(R.id.cancelButtonInYesNoDialog).performClick();
        assertTrue(activity.isFinishing());
        String[] saved = new File(PathUtils.recordDir).list();
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void recordingStopsAtThirtyMinutesAndCannotGoOn() {
        record.performClick();
        Host.runFor(600);
        // idleFor moves the main looper's clock thirty minutes ahead, so the limit is reached
        // without real waiting; the toast then reports the limit and the recording is one segment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        String limit = activity.getString(R.string.minimum_duration_in_one_time_record_is_30_minutes);
        assertEquals(limit, ShadowToast.getTextOfLatestToast());
        assertEquals(1, segments().length);
        Host.runFor(1100);
        // Clears past toasts so the next check passes only if the new click shows the limit toast
        // again.
        ShadowToast.reset();
        record.performClick();
        Host.runFor(500);
        assertEquals(limit, ShadowToast.getTextOfLatestToast());
        // Still one segment, so the click started no new recording.
        assertEquals(1, segments().length);
    }
}
