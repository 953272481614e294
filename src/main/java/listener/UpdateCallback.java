package listener;

import com.netease.cc.common.ui.UpdateModel;

/**
 * What the update dialog hands back to the update flow.
 */
public interface UpdateCallback {

    /**
     * The user chose the update; delay is true when the dialog was left without confirming, so
     * the download runs silently in the background.
     */
    void onNotify(UpdateModel data, boolean delay);

    /** The download failed or its dialog was dismissed. */
    void onCancel();

    /** The apk was downloaded. */
    void onSuccess();
}
