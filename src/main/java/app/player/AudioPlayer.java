/*
 * Playback contract keyed by a path. It covers loading, transport control, position and volume,
 * plus two optional callbacks. One receives the play-state Boolean and the other the finished
 * path.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AudioPlayer {
    int getAudioSessionId();

    long getCurrentPosition();

    long getDuration();

    @Nullable
    Function1<String, Unit> getEndListener();

    @NotNull
    String getPath();

    @Nullable
    Function1<Boolean, Unit> getPlayStateListener();

    boolean isPlaying();

    void load(@NotNull String path);

    void pause();

    void play();

    /**
     * The position is in the same units as seekTo.
     */
    void playFrom(@NotNull String path, int position);

    void seekTo(float position);

    void setEndListener(@Nullable Function1<? super String, Unit> listener);

    void setPlayStateListener(@Nullable Function1<? super Boolean, Unit> listener);

    void setVolume(float volume);

    void stop();

    void togglePlayback();
}
