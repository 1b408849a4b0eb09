/*
 * Each method passes its arguments unchanged to the matching builder of the shared
 * FfmpegCommandBuilder and returns that array, so the command text, including how milliseconds
 * become seconds, is decided there.
 */
package com.ak41.ringtonemaker.media;

import org.jetbrains.annotations.NotNull;

import app.ffmpeg.FfmpegCommandBuilder;

/**
 * The ffmpeg arguments for cutting start..end (milliseconds) of an audio file into output, with
 * or without fades; FfmpegCommand runs them.
 */
public final class FfmpegCutter {
    /**
     * Holds no state; one instance serves every caller.
     */
    public static final FfmpegCutter INSTANCE = new FfmpegCutter();

    @NotNull
    public final String[] cut(@NotNull String input, long start, long end, @NotNull String output) {
        return FfmpegCommandBuilder.instance.buildCutCommand(input, start, end, output);
    }

    @NotNull
    public final String[] cutWithFadeIn(@NotNull String input, long start, long end, @NotNull String output) {
        // With start 1500 and end 6800 the fade-in filter starts at second 1 and lasts 2 s.
        return FfmpegCommandBuilder.instance.buildFadeInCommand(input, start, end, output);
    }

    @NotNull
    public final String[] cutWithFadeOut(@NotNull String input, long start, long end, @NotNull String output) {
        // With the same times the fade-out starts at second 4 and lasts 2 s.
        return FfmpegCommandBuilder.instance.buildFadeOutCommand(input, start, end, output);
    }

    @NotNull
    public final String[] cutWithFadeInOut(@NotNull String input, long start, long end, @NotNull String output) {
        return FfmpegCommandBuilder.instance.buildFadeInOutCommand(input, start, end, output);
    }
}
