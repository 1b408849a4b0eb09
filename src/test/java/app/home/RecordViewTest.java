/*
 * Builds MainActivity under Robolectric after Host.setUp and lets time pass with Host.runFor; the
 * setup leaves two recorded segments of about 2 s each. The tests read the elapsed time from the
 * timer label and drag the wave through RecordActivityTest's helpers, and they treat the record
 * button's alpha returning to 1 as the end of playback.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.RecordingWaveView;
import com.ak41.ringtonemaker.ui.main.MainActivity;
import com.ak41.ringtonemaker.ui.record.RecordActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/**
 * The Recorder tab of the main screen: two segments of about 2 s, then playback from a place the
 * user drags the wave to.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordViewTest {
    private MainActivity activity;
    private View record;
    private TextView timer;
    private RecordingWaveView wave;

    @Before
    public void recordTwoSegments() {
        Host.setUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.recorderBottomItem).performClick();
        record = activity.findViewById(R.id.startAndPauseRecordButton);
        timer = activity.findViewById(R.id.timerLabel);
        wave = activity.findViewById(R.id.recordView);
        record.performClick();
        Host.runFor(2000);
        record.performClick();
        record.performClick();
        // A tap right after pausing is refused with this toast, so no third segment starts here.
        assertEquals(activity.getString(R.string.wait_1_s_and_try_again), ShadowToast.getTextOfLatestToast());
        // 1100 ms is just past the one-second wait, so the next tap starts the second segment.
        Host.runFor(1100);
        record.performClick();
        Host.runFor(2000);
        activity.findViewById(R.id.icCancelRecordAndMenu).performClick();
        Host.runFor(100);
    }

    private int shownMs() {
        return RecordActivityTest.shownMs(timer);
    }

    @Test
    public void playsBothSegmentsBackFromTheStart() {
        int recordedMs = shownMs();
        // 3800 leaves 200 ms of slack under the two 2000 ms segments.
        assertTrue(recordedMs >= 3800);
        RecordActivityTest.dragWaveTo(wave, 0);
        assertEquals(0, shownMs());
        activity.findViewById(R.id.icPlayRecord).performClick();
        // A one-element array, since the lambda can only change a captured variable through an
        // object.
        int[] lastShown = {0};
        assertTrue(Host.runUntil(() -> {
            lastShown[0] = Math.max(lastShown[0], shownMs());
            return record.getAlpha() == 1f;
        }, 8000));
        // With recordedMs 4000 the highest time shown must pass 3000, beyond the end of the first
        // segment near 2000.
        assertTrue("playback went on into the second segment", lastShown[0] > recordedMs * 3 / 4);
    }

    @Test
    public void aWavePositionInTheSecondSegmentPlaysFromThere() {
        RecordActivityTest.dragWaveTo(wave, 3000);
        int dragged = shownMs();
        activity.findViewById(R.id.icPlayRecord).performClick();
        // The first place the timer moves to is near the dragged one, not the second segment's start.
        assertTrue(Host.runUntil(() -> shownMs() != dragged, 3000));
        // Dragged to about 3000, the accepted window is 2801 to 3699, well clear of the second
        // segment's start near 2000.
        assertTrue(shownMs() > dragged - 200 && shownMs() < dragged + 700);
        // About 1 s of the second segment is left to play, not the whole 4 s.
        assertTrue(Host.runUntil(() -> record.getAlpha() == 1f, 2000));
    }
}
