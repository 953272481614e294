package listener;

/**
 * Progress of one file download, shown as a notification.
 */
public interface ProgressListener {

    void onStart();

    /** percent from 0 to 1 of total bytes. */
    void onProgress(float percent, long total);

    void onFailed(String errorMessage);

    void onFinished();

    /** Removes the notification and stops the listener's thread. */
    void onDestroy();
}
