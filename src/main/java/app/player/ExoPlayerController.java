/*
 * Implements AudioPlayer on ExoPlayer. Each load releases any current player and builds a fresh
 * one set to play as soon as it is ready. Repeat is off, and the media source is built from a URI
 * for http paths or from a file otherwise. A player listener forwards every state change to the
 * play-state callback and sends the loaded path to the end callback when playback ends. Before the
 * first load or after stop there is no player. Controls then do nothing, and getters return
 * fallbacks: -1 for session and duration, 0 for position, false for playing.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import com.ak41.ringtonemaker.application.MainApplication;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public final class ExoPlayerController implements AudioPlayer {
    /**
     * Built once and shared through the data source factory, so every media source created by load
     * uses this meter.
     */
    public final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(MainApplication.Companion.getAppContext()).build();
    @Nullable
    public Function1<? super String, Unit> endListener;
    public SimpleExoPlayer player;
    public final DefaultDataSourceFactory dataSourceFactory;
    public String path;
    @Nullable
    public Function1<? super Boolean, Unit> playStateListener;

    public ExoPlayerController() {
        Context context = MainApplication.Companion.getAppContext();
        // "ringtone_maker" is the user-agent string passed for network reads of http paths.
        this.dataSourceFactory = new DefaultDataSourceFactory(context, "ringtone_maker", this.bandwidthMeter);
        // The path stays empty until the first load.
        this.path = "";
    }

    @Override
    public void setPlayStateListener(@Nullable Function1<? super Boolean, Unit> listener) {
        this.playStateListener = listener;
    }

    @Override
    public int getAudioSessionId() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        return simpleExoPlayer != null ? simpleExoPlayer.getAudioSessionId() : -1;
    }

    @Override
    public void togglePlayback() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            boolean playing = false;
            if (simpleExoPlayer != null) {
                playing = simpleExoPlayer.getPlayWhenReady();
            }
            // This inverts the current play-when-ready flag, so a paused player resumes and a
            // playing one pauses.
            simpleExoPlayer.setPlayWhenReady(!playing);
        }
    }

    @Override
    public void playFrom(@NotNull String path, int position) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // Load must come first because it replaces the player. A seek done before it would act on
        // the old player, or on none at all.
        load(path);
        // The int is widened to float by seekTo's parameter and cast back to long, so a position
        // of 1500 seeks to 1500 ms.
        seekTo(position);
    }

    @Override
    public void setVolume(float volume) {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(volume);
        }
    }

    @Override
    @Nullable
    public Function1<String, Unit> getEndListener() {
        return (Function1<String, Unit>) this.endListener;
    }

    @Override
    public void seekTo(float position) {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            // The cast truncates the fraction, so 1234.9 seeks to 1234.
            simpleExoPlayer.seekTo((long) position);
        }
    }

    @Override
    public long getCurrentPosition() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        return simpleExoPlayer != null ? simpleExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        return simpleExoPlayer != null ? simpleExoPlayer.getDuration() : -1;
    }

    @Override
    @Nullable
    public Function1<Boolean, Unit> getPlayStateListener() {
        return (Function1<Boolean, Unit>) this.playStateListener;
    }

    @Override
    public void load(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The path is stored before the player is rebuilt, so getPath reports the new path from
        // here on.
        this.path = path;
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            // The old player is released before the replacement is built.
            simpleExoPlayer.release();
        }
        this.player = new SimpleExoPlayer.Builder(MainApplication.Companion.getAppContext()).build();
        SimpleExoPlayer simpleExoPlayer2 = this.player;
        if (simpleExoPlayer2 != null) {
            simpleExoPlayer2.setPlayWhenReady(true);
        }
        SimpleExoPlayer simpleExoPlayer3 = this.player;
        if (simpleExoPlayer3 != null) {
            // With repeat off, playback reaches STATE_ENDED instead of looping.
            simpleExoPlayer3.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        ProgressiveMediaSource mediaSource;
        // Any path starting with "http" is parsed as a URI. Every other string is treated as a
        // local file path.
        if (StringsKt.startsWith(path, "http", false)) {
            mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.parse(path));
            Intrinsics.checkExpressionValueIsNotNull(mediaSource, "ExtractorMediaSource.Fac…iaSource(Uri.parse(path))");
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.fromFile(new File(path)));
            Intrinsics.checkExpressionValueIsNotNull(mediaSource, "ExtractorMediaSource.Fac…Uri.fromFile(File(path)))");
        }
        SimpleExoPlayer simpleExoPlayer4 = this.player;
        if (simpleExoPlayer4 != null) {
            simpleExoPlayer4.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The callback is read at event time, not at load time, so a listener set or
                    // replaced after load still receives events.
                    Function1<Boolean, Unit> stateListener = ExoPlayerController.this.getPlayStateListener();
                    if (stateListener != null) {
                        stateListener.invoke(playWhenReady);
                    }
                    // Notify the end listener once playback has finished
                    if (playbackState == Player.STATE_ENDED) {
                        Function1<String, Unit> finishListener = ExoPlayerController.this.getEndListener();
                        if (finishListener != null) {
                            // This passes the path given to this load call, which is the media
                            // this player was built for.
                            finishListener.invoke(path);
                        }
                    }
                }
            });
        }
        SimpleExoPlayer simpleExoPlayer5 = this.player;
        if (simpleExoPlayer5 != null) {
            // Both reset flags are true, so playback starts from the beginning with fresh state.
            // Because play-when-ready is already on, audio starts once the source is ready.
            simpleExoPlayer5.prepare(mediaSource, true, true);
        }
    }

    @Override
    public boolean isPlaying() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        // This reports play-when-ready rather than actual output, so it is also true while
        // buffering.
        return simpleExoPlayer != null ? simpleExoPlayer.getPlayWhenReady() : false;
    }

    @Override
    @NotNull
    public String getPath() {
        return this.path;
    }

    @Override
    public void setEndListener(@Nullable Function1<? super String, Unit> listener) {
        this.endListener = listener;
    }

    @Override
    public void pause() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void play() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        // Clearing the field makes later controls do nothing until the next load. The last path is
        // kept.
        this.player = null;
    }
}
