package com.downloader;

/**
 * Stands in for PRDownloader (com.downloader), which no registry serves: only the calls the app
 * makes. download(url, dirPath, fileName) gives a builder whose request, once started, fetches
 * url over HTTP into dirPath/fileName. No initialisation is needed.
 */
public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
