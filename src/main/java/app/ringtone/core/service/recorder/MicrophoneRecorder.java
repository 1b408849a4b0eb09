package app.ringtone.core.service.recorder;

import android.media.MediaRecorder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.playback.Recorder;
import app.ringtone.PathUtils;

/**
 * The Recorder bound in MainApplication's Kodein module: records the microphone with
 * MediaRecorder, one file per segment. prepare (and start or resume, which do the same) begins a
 * new segment file in PathUtils' temporary record folder unless one is recording, and stop ends
 * it; getPaths lists the segments in order.
 */
public final class MicrophoneRecorder implements Recorder {
    /**
     * The recorder of the segment being recorded; null between segments.
     */
    private MediaRecorder mediaRecorder;
    private String currentPath = "";
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    public void prepare() {
        if (this.mediaRecorder != null) {
            return;
        }
        String path = PathUtils.INSTANCE.newTempRecordName();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            throw new IllegalStateException("The microphone could not be started", e);
        }
        this.mediaRecorder = recorder;
        this.currentPath = path;
        this.paths.add(path);
    }

    @Override
    public void start() {
        prepare();
    }

    @Override
    public void resume() {
        start();
    }

    /**
     * Ends the segment being recorded, whose path stays the current path; with none recording
     * the current path becomes "", so a caller that reads it after stop adds no segment twice.
     */
    @Override
    public void stop() {
        if (this.mediaRecorder == null) {
            this.currentPath = "";
            return;
        }
        this.mediaRecorder.stop();
        this.mediaRecorder.release();
        this.mediaRecorder = null;
    }

    @Override
    public void reset() {
        stop();
        this.paths.clear();
        this.currentPath = "";
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    @NotNull
    public String getCurrentPath() {
        return this.currentPath;
    }

    /**
     * The loudest level since the last call while a segment records, 0 otherwise.
     */
    @Override
    public int getPosition() {
        return this.mediaRecorder != null ? this.mediaRecorder.getMaxAmplitude() : 0;
    }

    @Override
    @NotNull
    public ArrayList<String> getPaths() {
        return this.paths;
    }
}
