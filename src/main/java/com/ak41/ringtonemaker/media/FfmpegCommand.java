package com.ak41.ringtonemaker.media;

import com.arthenica.mobileffmpeg.FFmpeg;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One ffmpeg run: the argument array goes to the ffmpeg engine on the calling thread.
 */
public final class FfmpegCommand implements Runnable {
    @NotNull
    private final String[] arguments;
    private int returnCode = -1;

    public FfmpegCommand(@NotNull String[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public void run() {
        this.returnCode = FFmpeg.execute(this.arguments);
    }

    /**
     * Runs the command, then the completion.
     */
    public final void execute(@NotNull Function0<Unit> onComplete) {
        run();
        onComplete.invoke();
    }

    public final int getReturnCode() {
        return this.returnCode;
    }
}
