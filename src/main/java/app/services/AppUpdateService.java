/*
 * Declares update-check and APK download operations, paired add and remove methods for
 * DownloadListener, and a JSONObject response handler that returns a boolean.
 */
package app.services;

import app.download.DownloadListener;

import org.json.JSONObject;

public interface AppUpdateService {
    void addDownloadApkListener(DownloadListener listener);

    void download(String path);

    void initTinker();

    boolean isShowingUpdateMsg();

    void onStartCcCheckUpdate();

    void onStartCcCheckUpdateFinsh();

    boolean onUpdateRespond(JSONObject json);

    void removeDownloadApkListener(DownloadListener listener);

    void startCheckAppUpdate(int type);
}
