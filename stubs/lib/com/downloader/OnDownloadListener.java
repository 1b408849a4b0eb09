package com.downloader;

/**
 * Stands in for PRDownloader's OnDownloadListener (com.downloader): told on the main thread how a
 * download ended.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
