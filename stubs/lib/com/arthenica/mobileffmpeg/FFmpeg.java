package com.arthenica.mobileffmpeg;

/**
 * Stands in for mobile-ffmpeg's FFmpeg (its Android binaries cannot run here): runs Debian's ffmpeg
 * with the same arguments and returns its exit code.
 */
public final class FFmpeg {
    public static int execute(String[] arguments) {
        String[] command = new String[arguments.length + 2];
        command[0] = "ffmpeg";
        command[1] = "-nostdin";
        System.arraycopy(arguments, 0, command, 2, arguments.length);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
