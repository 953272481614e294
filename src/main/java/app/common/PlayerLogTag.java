/*
 * Provides one shared log tag, the simple class name of DownloadPlayer.
 */
package app.common;

public final class PlayerLogTag {

    private static final String TAG = DownloadPlayer.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }

}
