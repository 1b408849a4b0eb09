package com.downloader;

/**
 * Stands in for PRDownloader's Progress (com.downloader): the bytes received so far and the total
 * the server announced (-1 when it announced none).
 */
public final class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
