/*
 * Downloads a URL into a file in a given directory, reporting progress, completion and failure to
 * a DownloadListener. download first checks for a non-empty final file and, if one exists, posts
 * onDownloadFinished without any request. Otherwise it makes sure a ".tmp" file exists, and
 * startDownload sends a GET that resumes from that file's length. The body is streamed into the
 * tmp file, which onResponse then renames to the final name; non-silent ".apk" downloads are then
 * installed. The instance holds one call, listener, directory and name at a time, so a second
 * download replaces the state of the first.
 */
package com.netease.cc.download;

import app.util6.PackageUtil;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.download.DownloadListener;

import app.net.request.GetRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Response;

import executor.ThreadUtil;

public class FileDownloader {

    private RequestCall call;
    private DownloadListener listener;
    private String directory;
    private String fileName;
    private boolean silent;

    private File buildFile(String directory, String fileName, boolean temp) {
        // With temp true, ".tmp" is appended in the same directory, so "a.apk" becomes
        // "a.apk.tmp".
        return new File(directory, temp ? String.format("%s.tmp", fileName) : fileName);
    }

    private boolean isValidCachedFile(File file) {
        if (file == null) {
            return false;
        }

        // A zero-length file does not count as cached, so an empty leftover file is downloaded
        // again.
        return file.exists() && file.isFile() && file.length() > 0;
    }

    private static void notifyFinished(DownloadListener listener, String downloadUrl, File resolvedFile) {
        listener.onDownloadFinished(downloadUrl, resolvedFile);
    }

    private void copyResponseStream(final File tmpFile, Response response, final String url) {
        byte[] data = new byte[4096];
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // The file is appended to only on 206 Partial Content. Any other status, such as 200
            // from a server that ignores Range, truncates the tmp file and the download starts
            // from zero.
            outputStream = new FileOutputStream(tmpFile, response.code() == 206);
            long progress = tmpFile.length();
            // Total is the bytes already on disk plus the remaining body. For example, 1000 bytes
            // on disk and a content length of 500 give a total of 1500.
            long total = progress + response.body().contentLength();
            int offset = 0;
            inputStream = response.body().byteStream();

            while (true) {
                offset = inputStream.read(data);
                if (offset == -1) {
                    break;
                }

                progress += offset;
                outputStream.write(data, 0, offset);

                final long finalProgress = progress;
                // Each chunk posts one progress update. listener and silent are read when the
                // runnable runs, so after cancel() nulls the listener, later updates are dropped.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !silent) {
                            // The fraction is progress divided by total as a float; for example,
                            // 1200 of 1500 gives 0.8.
                            listener.onDownloadProgressUpdate(url, finalProgress * 1.0F / total, finalProgress, total);
                        }
                    }
                });
            }

            outputStream.flush();
        } catch (final Exception e) {
            // Read and write failures are rethrown unchecked. The partly written tmp file is not
            // deleted, so a later download resumes from its length.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            // The two streams are closed in separate try blocks, so a failure closing the input
            // still lets the output be closed; close errors are ignored.
            try {
                response.body().close();

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private void startDownload(final String url, final File tmpFile) throws Exception {
        // The tmp file's current length is the resume point; 2048 bytes on disk produce "Range:
        // bytes=2048-".
        long offset = tmpFile.length();

        GetRequestBuilder builder = HttpClient2.get().url(url);
        if (offset > 0) {
            builder.addHeader("Range", String.format(Locale.getDefault(), "bytes=%d-", offset));
        }

        // The call is kept in a field so cancel() can abort it.
        call = builder.build();
        call.execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object response, int code) {
                Logger.debug("ykts", String.format("startDownload response = %s", code));
                File file = buildFile(directory, fileName, false);

                // The listener is notified only when the rename succeeds. If the rename fails,
                // neither finished nor failed is reported and the tmp file stays in place.
                if (tmpFile.renameTo(file)) {
                    if (listener != null) {
                        listener.onDownloadFinished(url, file);
                    }

                    // Automatic install happens only for non-silent downloads whose URL ends in
                    // ".apk".
                    if (!silent && url.endsWith(".apk")) {
                        PackageUtil.installApk(AppContext2.getApplication(), file);
                    }
                }
            }

            @Override
            public void onError(Exception e, int code) {
                if (listener != null) {
                    listener.onDownloadFailed(url, e.getMessage());
                }

                Logger.error("ykts", String.format("startDownload error code = %s", code), e);
            }

            @Override
            public Object parseNetworkResponse(Response response, int code) throws Exception {
                // Streams the body into tmpFile, appending when the response is 206.
                copyResponseStream(tmpFile, response, url);

                return tmpFile;
            }
        });
    }

    /**
     * Aborts the pending request and drops the listener, which stops progress and finish callbacks
     * that read the field. A cache-hit notification already posted by download uses its own
     * captured listener and is not stopped.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }

        listener = null;
    }

    public void download(final String downloadUrl, final String dir, final String fileName, boolean silent,
                         final DownloadListener listener) throws Exception {

        // An empty URL is rejected before any field is changed.
        if (StringUtils.isEmpty(downloadUrl)) {
            throw new IOException("downloadUrl is null");
        }

        this.listener = listener;
        this.directory = dir;
        this.fileName = fileName;
        this.silent = silent;

        File resolvedFile = buildFile(dir, fileName, false);
        if (isValidCachedFile(resolvedFile)) {
            // On a cache hit, the listener passed in is notified on the posted thread, and no
            // install is triggered.
            ThreadUtil.post(() ->
                    notifyFinished(listener, downloadUrl, resolvedFile)
            );

            return;
        }

        File tmpFile = buildFile(dir, fileName, true);
        // Creating the tmp file up front gives startDownload a file to measure; a new file has
        // length 0, so no Range header is sent.
        if (!tmpFile.exists()) {
            tmpFile.createNewFile();
        }

        startDownload(downloadUrl, tmpFile);
    }

    public File findCachedFile(File dir, String fileName) {
        // Uses the same non-empty rule as download and returns null when no usable file exists; it
        // does not change any instance state.
        File cachedFile = buildFile(dir.getAbsolutePath(), fileName, false);
        return !isValidCachedFile(cachedFile) ? null : cachedFile;
    }
}
