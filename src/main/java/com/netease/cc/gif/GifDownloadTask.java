/*
 * Downloads one GIF over HTTP on a background thread, decodes the bytes into a GifDrawable,
 * optionally writes them to a file, and hands the result to a GifLoadCallback on the main thread.
 * onPreExecute cancels any task the callback still holds and registers itself there.
 * doInBackground fetches and buffers the body while reporting progress. onPostExecute either fills
 * GifUtil.cache and calls onLoaded or calls onError, then clears the callback's task slot. An
 * exception caught in the background is kept in a field so the main-thread step can pass it on.
 */
package com.netease.cc.gif;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.utils.IOUtils;

import app.ui.common.AppContext2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.annotation.Nonnull;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

import pl.droidsonroids.gif.GifDrawable;

public class GifDownloadTask extends AsyncTask<String, Void, Pair<GifDrawable, File>> {

    /**
     * When true, a decoded drawable is stored in GifUtil.cache under the request URL after a
     * successful load.
     */
    private final boolean cacheEnabled;
    /**
     * When true, the downloaded bytes are also written through BaseImgUtils.saveBytes, and the
     * resulting File is delivered with the drawable; otherwise the File half of the pair is null.
     */
    private final boolean saveToFile;
    private final GifLoadCallback listener;
    private final GifUtil.ProgressListener progressListener;
    /**
     * Set from the first execute argument in doInBackground, then used later as the cache key, in
     * the failure log and in onLoaded.
     */
    private String url;
    /**
     * Written on the worker thread and read in onPostExecute; it stays null when the request only
     * returned a non-200 status.
     */
    private Exception error;

    public GifDownloadTask(boolean cacheEnabled, boolean saveToFile, GifUtil.ProgressListener progressListener, @Nonnull GifLoadCallback loadCallback) {
        this.cacheEnabled = cacheEnabled;
        this.saveToFile = saveToFile;
        this.listener = loadCallback;
        this.progressListener = progressListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Pair<GifDrawable, File> doInBackground(String... urls) {
        // Only the first URL is used; an empty argument array throws here, before the try block
        // can catch it.
        url = urls[0];

        InputStream is = null;
        HttpURLConnection urlConnection = null;
        ByteArrayOutputStream os = null;
        File file = null;
        try {
            URL url = new URL(this.url);
            // Uses the shared OkHttp client through its HttpURLConnection adapter when one exists,
            // and falls back to the platform connection otherwise.
            OkHttpClient okHttpClient = HttpClient2.getInstance().getOkHttpClient();
            if (okHttpClient != null) {
                OkUrlFactory factory = new OkUrlFactory(okHttpClient);
                urlConnection = factory.open(url);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection(); // will be used to read image file
            }
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            int status = urlConnection.getResponseCode();
            // Any other status returns null without setting error.
            if (status == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the server sends no length, and progress
                // callbacks then receive -1 as the total.
                int contentLength = urlConnection.getContentLength();
                is = urlConnection.getInputStream();
                os = new ByteArrayOutputStream();
                byte[] buff = new byte[1024 * 10];
                int count;
                int loadedBytes = 0;
                // Reads in 10 KiB chunks and reports the running total after each one, on this
                // worker thread; a 25000-byte body gives callbacks at 10240, 20480 and 25000.
                while ((count = is.read(buff)) != -1) {
                    os.write(buff, 0, count);
                    loadedBytes += count;
                    if (progressListener != null) {
                        progressListener.onProgress(loadedBytes, contentLength);
                    }
                }
                byte bytes[] = os.toByteArray();
                if (saveToFile) {
                    file = BaseImgUtils.saveBytes(this.url, bytes);
                }
                // A decoding failure in GifDrawable lands in the catch block, just as a network
                // failure does.
                return new Pair<>(new GifDrawable(bytes), file);
            }
            return null;
        } catch (Exception e) {
            error = e;
            // The failure is reported with -1 as the status and the exception message.
            ReportUtil.reportHttpFailed(AppContext2.getContext(), url, -1, e.getMessage());
        } finally {
            // Cleanup runs on every path, including the early returns inside try.
            IOUtils.closeQuietly(os);
            IOUtils.closeQuietly(is);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Pair<GifDrawable, File> gifPair) {
        super.onPostExecute(gifPair);
        // A null pair and a null drawable both go to the listener as an error: the exception
        // caught in the background if there was one, otherwise the same NullPointerException.
        if (gifPair == null || gifPair.first == null) {
            NullPointerException throwable = new NullPointerException("GifImageLoader error gifDrawable is null");
            this.listener.onError(error != null ? error : throwable);
            Logger.logFailure("GifImageLoader error url: " + this.url, throwable);
        } else {
            // Only a weak reference is cached, so the entry no longer yields a drawable once
            // nothing else holds it.
            if (cacheEnabled) {
                GifUtil.cache.put(url, new WeakReference<>(gifPair.first));
            }
            this.listener.onLoaded(gifPair.first, gifPair.second, this.url);
        }
        // Clearing the slot leaves nothing for a later onPreExecute on the same callback to
        // cancel.
        this.listener.setTask(null);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // A callback holds at most one task. The previous task is cancelled without interrupting
        // its thread, so its doInBackground may still run, but AsyncTask then calls onCancelled
        // instead of onPostExecute.
        AsyncTask task = this.listener.getTask();
        if (task != null) {
            task.cancel(false);
        }
        this.listener.setTask(this);
    }

    /**
     * Holds the task currently bound to this callback; subclasses supply onLoaded and onError.
     */
    public abstract static class GifLoadCallback implements GifUtil.LoadListener {

        private GifDownloadTask task;

        public GifDownloadTask getTask() {
            return task;
        }

        public void setTask(GifDownloadTask task) {
            this.task = task;
        }
    }
}
