package com.arthenica.mobileffmpeg;

/**
 * Stands in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg), whose served packages hold
 * only Android binaries: the return codes FFmpeg.execute gives.
 */
public final class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private Config() {
    }
}
