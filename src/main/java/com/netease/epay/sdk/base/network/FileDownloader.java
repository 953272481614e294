/*
 * Starts asynchronous file downloads over one OkHttp client that all instances share, created
 * lazily under a class lock with connection retry and a 15 second connect timeout. Each call
 * enqueues a request whose FileDownloadCallback writes the body to the given file and reports to
 * the listener on a chosen looper, which is the main looper by default.
 */
package com.netease.epay.sdk.base.network;

import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FileDownloader {

    private static OkHttpClient client;
    private int bufferSize;

    public interface DownloadListener {
        void onSuccess(File file);

        void onFailure(String msg);
    }

    public FileDownloader(int bufferSize) {
        if (client == null) {
            synchronized (FileDownloader.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectTimeout(15L, TimeUnit.SECONDS);
                    client = builder.build();
                }
            }
        }

        this.bufferSize = bufferSize;
        // Sizes below 1024 are raised to 1024, so new FileDownloader(0) still copies in 1024-byte
        // chunks.
        if (this.bufferSize < 1024) {
            this.bufferSize = 1024;
        }
    }

    public static int getBufferSize(FileDownloader downloader) {
        return downloader.bufferSize;
    }

    public void download(String url, File file, DownloadListener downloadListener) {
        downloadOn(url, file, downloadListener, Looper.getMainLooper());
    }

    public void downloadOn(String url, File file, DownloadListener downloadListener, Looper looper) {
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new FileDownloadCallback(this, url, downloadListener, looper, file));

    }
}
