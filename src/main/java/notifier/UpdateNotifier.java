package notifier;

import com.netease.cc.common.ui.UpdateModel;

/**
 * Shows the results of an update check.
 */
public interface UpdateNotifier {

    void onNoUpdate();

    /**
     * @return true when the update was shown to the user
     */
    boolean onUpdateAvailable(UpdateModel data);

    void onLastVersion();

    void onSilentUpdateDone();
}
