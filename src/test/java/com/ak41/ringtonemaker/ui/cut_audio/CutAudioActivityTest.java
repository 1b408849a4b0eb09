/*
 * Tests the trimmer screen on a 10 s tone made with ffmpeg. The start and end buttons step the
 * range, playback stops at the range end, and saving writes a trimmed file into the trim folder
 * and opens Preview on it. Saving is refused when free space is short, the preview volume ramps
 * inside the fade windows, and wave lines are sized to the view's width. openOnSong resets Host
 * state, fakes the app folder's free space with ShadowStatFs, and waits for a positive end time
 * before a test touches the screen.
 */
package com.ak41.ringtonemaker.ui.cut_audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.custom_view.TrimAudioView;
import com.ak41.ringtonemaker.ui.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.player.ExoPlayerController;
import app.ringtone.AudioFileReader;
import app.ringtone.PathUtils;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CutAudioActivityTest {
    /** A real AAC tone of the given length under external storage. */
    public static File makeAudio(String path, int seconds) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Output and errors are merged and sent to /dev/null, so ffmpeg cannot stall on a full,
        // unread pipe; only its exit code is checked.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:a", "aac", file.getPath()).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** Opens the trimmer on a 10 s song as the audio menu's Trim does, with freeMb of storage. */
    private static CutAudioActivity openOnSong(int freeMb) throws Exception {
        File song = makeAudio("Music/song.m4a", 10);
        Host.setUp();
        // ShadowStatFs uses 4096-byte blocks, so freeMb * 256 blocks is freeMb MiB free and
        // available: 49 gives 12,544 blocks and 1000 gives 256,000, out of 1 << 20 blocks (4 GiB)
        // in all.
        ShadowStatFs.registerStats(PathUtils.INSTANCE.getAppDir(), 1 << 20, freeMb * 256, freeMb * 256);
        Intent trim = new Intent(RuntimeEnvironment.getApplication(), CutAudioActivity.class)
                .putExtra("AUDIO_PATH_EXTRA_KEY", song.getPath());
        CutAudioActivity activity = Robolectric.buildActivity(CutAudioActivity.class, trim).setup().get();
        // Waits up to 5 s for mEndTime to become positive, so the taps below act on a loaded
        // range.
        assertTrue(Host.runUntil(() -> activity.mEndTime > 0, 5000));
        return activity;
    }

    private static String text(CutAudioActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(CutAudioActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void cutsTheChosenRangeIntoTheTrimFolderAndOpensThePreviewOnIt() throws Exception {
        CutAudioActivity activity = openOnSong(1000);
        TrimAudioView wave = activity.findViewById(R.id.trimAudioView);
        // The wave view must draw as many lines as the activity computed.
        assertEquals(activity.mNumberLine, wave.mCurrentNumberLine);
        assertEquals("00:03.0", text(activity, R.id.timeTrimRightLabel));
        // Each end-time tap moves 0.1 s: from 00:03.0, twelve up and two down is a net ten taps,
        // ending at 00:04.0.
        click(activity, R.id.increaseEndTimeButton, 12);
        click(activity, R.id.deIncreaseEndTimeButton, 2);
        // The start steps by the same 0.1 s: five taps give 00:00.5, and five back return to
        // 00:00.0, leaving a 4 s range.
        click(activity, R.id.increaseStartTimeButton, 5);
        assertEquals("00:00.5", text(activity, R.id.timeTrimLeftLabel));
        click(activity, R.id.deIncreaseStartTimeButton, 5);
        assertEquals("00:00.0", text(activity, R.id.timeTrimLeftLabel));
        assertEquals("00:04.0", text(activity, R.id.timeTrimRightLabel));
        assertEquals("00:04.0", text(activity, R.id.currentTimeInTrimLabel));
        click(activity, R.id.fadeInButton, 1);
        click(activity, R.id.fadeOutButton, 1);

        click(activity, R.id.playAndPauseButton, 1);
        ExoPlayerController player = (ExoPlayerController) CutAudioActivity.access$getMAudioPlayer(activity);
        // A position past 1000 ms shows playback began; it must then stop by itself within 6 s at
        // the range end and rewind to 0.
        assertTrue(Host.runUntil(() -> player.getCurrentPosition() > 1000, 5000));
        assertTrue(Host.runUntil(() -> !player.isPlaying(), 6000));
        assertEquals(0, player.getCurrentPosition());

        click(activity, R.id.icEnd, 1);
        // The next started activity is only peeked, for up to 20 s, so getNextStartedActivity
        // below still takes it.
        assertTrue(Host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File cut = new File(preview.getStringExtra("AUDIO_PATH_EXTRA_KEY"));
        assertEquals(PathUtils.INSTANCE.getTrimDir(), cut.getParent());
        assertTrue(cut.getName().startsWith("song_trimmed_"));
        // The cut must last the 4 s range within 100 ms.
        assertEquals(4000, AudioFileReader.INSTANCE.getDurationMs(cut.getPath()), 100);
        // One run: a second one rewrote the file while the provider scanned it, and left it unindexed.
        assertEquals(1, ShadowLog.getLogsForTag("mobile-ffmpeg").size());
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // A non-empty mediaId on the Preview screen shows it found the cut in the media store.
        assertTrue(Host.runUntil(() -> !previewActivity.mediaId.isEmpty(), 5000));
    }

    @Test
    public void saveIsRefusedWhenStorageIsShort() throws Exception {
        // 49 MiB free is below what saving needs, while the 1000 MiB of the other tests is enough.
        CutAudioActivity activity = openOnSong(49);
        click(activity, R.id.icEnd, 1);
        // After 500 ms the refusal toast must be showing, and no Preview start may follow.
        Host.runFor(500);
        assertEquals("Not enough free storage", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void previewVolumeRampsInsideTheFadeWindows() throws Exception {
        CutAudioActivity activity = openOnSong(1000);
        ExoPlayerController player = (ExoPlayerController) CutAudioActivity.access$getMAudioPlayer(activity);
        // The range and fade flags are written straight into the activity's fields; onTick(0) then
        // makes the listener apply the volume for the position just sought.
        activity.mStartTime = 1000;
        click(activity, R.id.playAndPauseButton, 1);
        // position, fade in, fade out, end of the range
        int[][] cases = {{1500, 1, 1, 7000}, {4000, 1, 1, 7000}, {6000, 1, 1, 7000}, {1500, 0, 1, 7000},
                {6000, 1, 0, 7000}, {1500, 1, 1, 3000}, {1500, 0, 1, 3000}};
        float[] volumes = new float[cases.length];
        // From the expected list: at 1500, 500 ms after the start with fade-in, the volume is
        // 0.25. At 6000, 1000 ms before an end of 7000 with fade-out, it is 0.5. At 4000, in
        // neither window, it is 1.0, and a disabled fade also leaves 1.0.
        for (int i = 0; i < cases.length; i++) {
            activity.mFadeInEnable = cases[i][1] == 1;
            activity.mFadeOutEnable = cases[i][2] == 1;
            activity.mEndTime = cases[i][3];
            player.seekTo(cases[i][0]);
            activity.mAudioListener.onTick(0);
            // Reads the volume from the wrapped player that ExoPlayerController exposes.
            volumes[i] = player.player.getVolume();
        }
        // Where the two windows overlap the fade-in window is tested first.
        assertEquals("[0.25, 1.0, 0.5, 1.0, 1.0, 0.25, 1.0]", Arrays.toString(volumes));
    }

    @Test
    public void waveLinesFillTheWidthAndSamplesAreResampledToTheirCount() {
        // Built but not created, since only calculations are checked.
        CutAudioActivity activity = Robolectric.buildActivity(CutAudioActivity.class).get();
        assertEquals(1.5f, TrimAudioView.Companion.getBarWidth(), 0);
        // A 300 px width gives 100 lines of bar width 1.5; the remaining 150 px is shared by the
        // 99 gaps, hence mSpace of 150/99.
        assertEquals(100, CutAudioActivity.access$calculateNumberLine(activity, 300));
        assertEquals(150f / 99, activity.mSpace, 1e-5);
        int[] samples = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
        // Eleven samples reduce to four values taken in order; a count of 0 gives an empty list,
        // and a count equal to the input size keeps all 53.
        assertEquals(Arrays.asList(10, 13, 15, 18), CutAudioActivity.access$getOutDataList(activity, samples, 4));
        assertEquals(0, CutAudioActivity.access$getOutDataList(activity, samples, 0).size());
        assertEquals(53, CutAudioActivity.access$getOutDataList(activity, AudioFileReader.INSTANCE.generateRandomSamples(53), 53).size());
    }
}
