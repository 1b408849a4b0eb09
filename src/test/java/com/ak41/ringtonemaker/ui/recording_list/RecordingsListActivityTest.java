/*
 * Exercises the recordings list screen end to end under Robolectric, using two real 3-second AAC
 * files made by the host's ffmpeg. It lists them, plays one, pauses and resumes, steps next and
 * previous, opens an item's menu and backs out one layer at a time. Host.setUp must run before the
 * activity is built. Host.runUntil and runFor move Robolectric's clock with wall time so that
 * playback progress advances.
 */
package com.ak41.ringtonemaker.ui.recording_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.ProgressLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordingsListActivityTest {
    /** A real 3 s recording in the record folder, modified at the given time. */
    private static String recording(String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "RingtoneMaker/Record/" + name + ".m4a");
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", "-c:a", "aac", file.getPath())
                .redirectInput(new File("/dev/null")).start();
        // A non-zero exit means ffmpeg failed or is absent, so the test stops here rather than
        // later on a missing file.
        assertEquals(0, ffmpeg.waitFor());
        // This is set after ffmpeg writes, since writing resets the time; "new" is 60_000 ms newer
        // than "old", and the order checks below rely on that gap.
        file.setLastModified(modified);
        return file.getPath();
    }

    @Test
    public void listsPlaysAndMovesNextAndPrevious() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(recording("old", 1_000_000_000_000L));
        paths.add(recording("new", 1_000_000_060_000L));
        Host.setUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingsListActivity.class)
                .putStringArrayListExtra(RecordingsListActivity.KEY_RECORD_LIST, paths);
        RecordingsListActivity activity = Robolectric.buildActivity(RecordingsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recordingsListView);
        // Rows are bound after setup, so this polls for both of them for up to 5000 ms of wall
        // time.
        assertTrue(Host.runUntil(() -> list.getChildCount() == 2, 5000));

        View bar = activity.findViewById(R.id.nowPlayingArea);
        TextView title = bar.findViewById(R.id.nowPlayingAudioTitleLabel);
        ProgressLineView progress = bar.findViewById(R.id.audioProgressLineView);
        list.getChildAt(0).performClick();
        assertTrue(Host.runUntil(() -> progress.getProgress() > 0.1f, 5000));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The first row plays "new.m4a", so the list puts the newer file first.
        assertEquals("new.m4a", title.getText().toString());

        bar.findViewById(R.id.playPauseBtn).performClick();
        // The first 300 ms lets the pause take hold; over the next 700 ms progress must stay
        // within 0.01 of that value.
        Host.runFor(300);
        float paused = progress.getProgress();
        Host.runFor(700);
        assertEquals(paused, progress.getProgress(), 0.01f);
        bar.findViewById(R.id.playPauseBtn).performClick();
        assertTrue(Host.runUntil(() -> progress.getProgress() > paused, 3000));

        bar.findViewById(R.id.nextBtn).performClick();
        // Next moves to the second row ("old.m4a"), and previous moves back to the first.
        assertEquals("old.m4a", title.getText().toString());
        bar.findViewById(R.id.previousBtn).performClick();
        assertEquals("new.m4a", title.getText().toString());

        list.getChildAt(1).findViewById(R.id.moreButton).performClick();
        assertEquals("old.m4a", ((TextView) activity.findViewById(R.id.audioNameInFeature)).getText().toString());
        // Each back press unwinds one layer: first the item view, then the playing bar (hidden
        // after the 500 ms run), and only then does the activity finish.
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.audioNameInFeature));
        activity.onBackPressed();
        Host.runFor(500);
        assertEquals(View.GONE, bar.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
