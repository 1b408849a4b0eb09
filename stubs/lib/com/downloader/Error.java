package com.downloader;

/**
 * Stands in for PRDownloader's Error (com.downloader): why a download failed, the HTTP status the
 * server answered or the connection's exception.
 */
public final class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
