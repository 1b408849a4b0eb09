/*
 * Checks all four FfmpegCommandBuilder arrays by joining each into one line; the four share a
 * prefix and a tail and differ only in the -af filter.
 */
package app.ffmpeg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class FfmpegCommandBuilderTest {
    /**
     * Single spaces join the arguments, so a whole command compares as one string.
     */
    private static String line(String[] arguments) {
        return String.join(" ", Arrays.asList(arguments));
    }

    @Test
    public void theFourCommandsCutWholeSecondsAndPlaceTheFadesOnTheSourcesTimeline() {
        FfmpegCommandBuilder builder = FfmpegCommandBuilder.instance;
        // 1500 ms and 6800 ms show as -ss 1 and -t 5: only whole seconds reach ffmpeg.
        String cut = "-y -i in.m4a -ss 1 -t 5 ";
        assertEquals(cut + "-vn -c:a aac out.m4a", line(builder.buildCutCommand("in.m4a", 1500, 6800, "out.m4a")));
        assertEquals(cut + "-af afade=t=in:st=1:d=2 -vn -c:a aac out.m4a",
                line(builder.buildFadeInCommand("in.m4a", 1500, 6800, "out.m4a")));
        assertEquals(cut + "-af afade=t=out:st=4:d=2 -vn -c:a aac out.m4a",
                line(builder.buildFadeOutCommand("in.m4a", 1500, 6800, "out.m4a")));
        // Both fades go in one filter, separated by a comma.
        assertEquals(cut + "-af afade=t=in:st=1:d=2,afade=t=out:st=4:d=2 -vn -c:a aac out.m4a",
                line(builder.buildFadeInOutCommand("in.m4a", 1500, 6800, "out.m4a")));
    }
}
