package com.downloader;

/**
 * Stands in for PRDownloader's OnProgressListener (com.downloader): told on the main thread how
 * far a download has come.
 */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
