package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg), whose served packages hold
 * only Android binaries: execute runs the host's ffmpeg program with the same arguments, waits for
 * it and returns its exit code. Its output goes to the log under the tag "mobile-ffmpeg".
 */
public final class FFmpeg {
    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        String[] command = new String[arguments.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        try {
            // No input: ffmpeg would otherwise wait on a question such as "Overwrite? [y/N]".
            Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            int code = process.waitFor();
            Log.d("mobile-ffmpeg", output.toString("UTF-8"));
            return code;
        } catch (IOException e) {
            Log.e("mobile-ffmpeg", "ffmpeg could not run", e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        }
    }
}
