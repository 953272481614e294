package app.download;

import java.io.File;

/**
 * Every callback names its task by the url string, so one listener can follow several downloads at
 * once.
 */
public interface DownloadListener {
    void onStartDownloadSilent(String url);
    /**
     * callback when download start
     */
    void onDownloadStart(String url);

    /**
     * callback when download progress update
     */
    void onDownloadProgressUpdate(String url, float speed, long currentBytes, long totalBytes);

    /**
     * callback when download finished
     */
    void onDownloadFinished(String url, File file);

    /**
     * callback when download failed
     * @param url the url string of the fail download task
     */
    void onDownloadFailed(String url, String message);
}
