/*
 * Turns a millisecond time range and two file paths into ffmpeg argument arrays that cut an audio
 * segment, plain or with a two-second fade-in, fade-out or both. All four builders share one
 * layout: overwrite the output, read the input, seek to the start, keep the range's length, drop
 * video and encode audio as AAC. The fade builders only add an -af filter value. A shared instance
 * is exposed as a static field.
 */
package app.ffmpeg;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FfmpegCommandBuilder {

    // Build cut command
    public @NotNull String[] buildCutCommand(@NotNull String input, long start, long end,@NotNull String outputPath) {
        // Both paths are checked first, so a null throws before any array is built.
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
        // Times become whole seconds by integer division: start 1500 and end 4700 give -ss 1 and
        // -t 3, because the difference 3200 is truncated rather than the two truncated ends.
        return new String[]{
                "-y",
                "-i", input,
                "-ss", String.valueOf(start / 1000),
                "-t", String.valueOf((end - start) / 1000),
                "-vn",
                "-c:a", "aac",
                outputPath
        };
    }

    // Build Fade out command
    public @NotNull String[] buildFadeOutCommand(@NotNull String input, long start, long end,@NotNull String outputPath) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
        // The fade-out starts two seconds before the truncated end: end 9800 gives st=7 with d=2.
        return new String[]{
                "-y",
                "-i", input,
                "-ss", String.valueOf(start / 1000),
                "-t", String.valueOf((end - start) / 1000),
                "-af", "afade=t=out:st=" + ((end / 1000) - 2) + ":d=2",
                "-vn",
                "-c:a", "aac",
                outputPath
        };
    }

    // Fade in
    public @NotNull String[] buildFadeInCommand(@NotNull String input, long start, long end,@NotNull String outputPath) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
        // The fade-in start reuses the truncated start second, so start 1500 gives st=1, again
        // lasting two seconds.
        return new String[]{
                "-y",
                "-i", input,
                "-ss", String.valueOf(start / 1000),
                "-t", String.valueOf((end - start) / 1000),
                "-af", "afade=t=in:st=" + (start / 1000)  + ":d=2",
                "-vn",
                "-c:a", "aac",
                outputPath
        };
    }

    // fade in out
    public @NotNull String[] buildFadeInOutCommand(@NotNull String input, long start, long end,@NotNull String outputPath) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(outputPath, "outputPath");
        // Both filters are chained with a comma inside one -af value, fade-in first, using the
        // same st values as the single-fade builders.
        return new String[]{
                "-y",
                "-i", input,
                "-ss", String.valueOf(start / 1000),
                "-t", String.valueOf((end - start) / 1000),
                "-af", "afade=t=in:st=" + (start / 1000)  + ":d=2,afade=t=out:st=" + ((end / 1000) - 2) + ":d=2",
                "-vn",
                "-c:a", "aac",
                outputPath
        };
    }

    // Shared singleton instance
    public static final FfmpegCommandBuilder instance = new FfmpegCommandBuilder();
}
