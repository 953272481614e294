package com.netease.cc.imgloader.picasso;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets Picasso download through the app's own OkHttp client, so images share its disk cache and
 * its interceptors (progress reports). The client belongs to the app and is not shut down here.
 */
public class CcOkHttpDownloader implements Downloader {

    /** Download progress of one image url: bytes read so far and the total (-1 when unknown). */
    public interface PicassoProgressListener {
        void onProgress(long done, long total, String url);
    }

    private final OkHttpClient client;

    public CcOkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @NonNull
    @Override
    public Response load(@NonNull Request request) throws IOException {
        return client.newCall(request).execute();
    }

    @Override
    public void shutdown() {
        // the shared client stays open for the rest of the app
    }
}
