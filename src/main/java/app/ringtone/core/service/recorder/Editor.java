package app.ringtone.core.service.recorder;

import android.media.MediaRecorder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.playback.Recorder;
import app.ringtone.PathUtils;

/**
 * The Recorder bound in MainApplication's Kodein module: records the microphone with
 * MediaRecorder, one file per segment. Each start or resume begins a new segment file in
 * PathUtils' temporary record folder, and stop ends it; getPaths lists the segments in order.
 */
public final class Editor implements Recorder {
    private MediaRecorder mediaRecorder;
    private boolean recording;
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
        } catch (Exception e) {
            recorder.release();
            throw new IllegalStateException("The microphone could not be prepared", e);
        }
        this.mediaRecorder = recorder;
        this.currentPath = path;
    }

    @Override
    public void start() {
        prepare();
        this.mediaRecorder.start();
        this.recording = true;
        this.paths.add(this.currentPath);
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void stop() {
        if (this.mediaRecorder == null) {
            return;
        }
        if (this.recording) {
            this.mediaRecorder.stop();
            this.recording = false;
        }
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
        return this.recording ? this.mediaRecorder.getMaxAmplitude() : 0;
    }

    @Override
    @NotNull
    public ArrayList<String> getPaths() {
        return this.paths;
    }
}
