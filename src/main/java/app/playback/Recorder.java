/*
 * Declares calls to prepare, start, resume, stop, reset and release an audio recorder, plus its
 * current path, position and recorded paths.
 */
package app.playback;


import java.util.ArrayList;
import org.jetbrains.annotations.NotNull;

/**
 *  Controls the audio recording.
 */
public interface Recorder {

    void start();

    void resume();
    
    void stop();

    void prepare();

    void reset();
    
    void release();

    @NotNull
    String getCurrentPath();

    int getPosition();

    @NotNull
    ArrayList<String> getPaths();
}
