/*
 * Runs each started download on a new thread named after its id, streams the response into
 * dirPath/fileName, and posts progress after every buffer and then the outcome to the main looper;
 * unlike PRDownloader, this stub offers no pause, resume or cancel and no builder settings beyond
 * build.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for PRDownloader's download request and its builder (com.downloader): start fetches
 * the url with HttpURLConnection on a thread of its own into dirPath/fileName, and the progress
 * and the outcome reach the listeners on the main thread. A failed download leaves no file.
 */
public final class DownloadRequest {
    private static final AtomicInteger lastId = new AtomicInteger();

    private final String url;
    private final File file;
    private OnProgressListener progressListener;
    private Handler mainThread;

    private DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * Returns the id of this download.
     */
    public int start(final OnDownloadListener listener) {
        int id = lastId.incrementAndGet();
        mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Error error = download();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private Error download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                return new Error("HTTP " + status);
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    report(new Progress(done, total));
                }
            } finally {
                out.close();
                in.close();
            }
            return null;
        } catch (IOException e) {
            file.delete();
            return new Error(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(final Progress progress) {
        final OnProgressListener listener = progressListener;
        if (listener != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                }
            });
        }
    }

    /**
     * What PRDownloader.download gives: build makes the request.
     */
    public static final class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, new File(dirPath, fileName));
        }
    }
}
