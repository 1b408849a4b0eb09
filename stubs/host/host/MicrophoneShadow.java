package host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * Stands in for the microphone: under Robolectric MediaRecorder writes nothing and hears nothing.
 * This shadow (every run gets it through robolectric.properties) writes, at stop, a real recording
 * as long as the wall time between start and stop to the output file: a tone made by the host's
 * ffmpeg, AAC (ffmpeg has no AMR encoder) in the container the output format names. While it
 * records, getMaxAmplitude gives varying levels.
 */
@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {
    private final Random levels = new Random();
    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        boolean wasRecording = getState() == STATE_RECORDING;
        super.stop();
        if (!wasRecording || getOutputPath() == null) {
            return;
        }
        String seconds = String.format(Locale.ROOT, "%.3f", (System.currentTimeMillis() - startedAt) / 1000.0);
        String container = getOutputFormat() == MediaRecorder.OutputFormat.THREE_GPP ? "3gp"
                : getOutputFormat() == MediaRecorder.OutputFormat.AAC_ADTS ? "adts" : "mp4";
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                    "-i", "sine=frequency=440:sample_rate=16000:duration=" + seconds,
                    "-c:a", "aac", "-f", container, getOutputPath())
                    .redirectInput(new File("/dev/null"))
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            if (ffmpeg.waitFor() != 0) {
                throw new RuntimeException("stop failed: ffmpeg could not write " + getOutputPath());
            }
        } catch (IOException e) {
            throw new RuntimeException("stop failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("stop failed", e);
        }
    }

    /**
     * The loudest level since the last call: a varying level while recording, 0 otherwise.
     */
    @Implementation
    protected int getMaxAmplitude() {
        return getState() == STATE_RECORDING ? 2000 + levels.nextInt(28000) : 0;
    }
}
