/*
 * Receives the OkHttp result of one download and turns it into listener calls. A transport failure
 * goes straight to an ErrorNotifier. A response is streamed into the target file through a buffer
 * sized by the owning FileDownloader, after which a SuccessNotifier or ReadErrorNotifier is handed
 * to MainThreadCallbacks.runOnLooper with the stored looper. Each notifier reads the listener back
 * from this object, which is why every hand-off is skipped when the listener is null.
 */
package com.netease.epay.sdk.base.network;

import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util4.DirectoryUtils;
import app.util4.ErrorReporter;
import app.util4.MainThreadCallbacks;

import com.netease.epay.sdk.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadCallback implements Callback {

    public final FileDownloader downloader;
    public final String url;
    public final FileDownloader.DownloadListener listener;
    public final Looper looper;
    public final File file;

    public FileDownloadCallback(FileDownloader downloader, String url, FileDownloader.DownloadListener listener, Looper looper, File file) {
        this.downloader = downloader;
        this.url = url;
        this.listener = listener;
        this.looper = looper;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.logException("FileDownloader IOException " + url, e);
        if (listener != null) {
            MainThreadCallbacks.runOnLooper(
                null,
                new ErrorNotifier(this, e),
                looper);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The buffer is never smaller than 1024 bytes, because FileDownloader raises smaller sizes
        // when it is constructed.
        byte[] buff = new byte[FileDownloader.getBufferSize(downloader)];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Logger.log("lic file size:" + response.body().contentLength());
            is = response.body().byteStream();
            // A non-2xx status is thrown as an IOException so that it reaches the same catch block
            // as read and write errors; the file is not opened in that case.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            // FileOutputStream truncates any existing content of the file before the copy starts.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.flush();

            // SUCCESS.
            if (listener != null) {
                MainThreadCallbacks.runOnLooper(
                    null,
                    new SuccessNotifier(this),
                    looper);
            }
        } catch (IOException e) {
            ErrorReporter.report(e,"EP0146");
            Logger.logException("FileDownloader IOException " + url, e);
            if (listener != null) {
                MainThreadCallbacks.runOnLooper(
                    null,
                    new ReadErrorNotifier(this, e),
                    looper);
            }
        } finally {
            // Both streams are closed whether or not the copy succeeded; either one may still be
            // null if an exception came before it was opened.
            DirectoryUtils.closeQuietly(fos);
            DirectoryUtils.closeQuietly(is);
        }
    }
}
