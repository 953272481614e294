/*
 * Checks a server for a newer app version, shows or skips the update prompt, and downloads and
 * installs the APK, either with the user or silently on Wi-Fi. One static instance is live at a
 * time: createInstance cancels the previous one and builds a fresh one whose UpdateDisplay acts as
 * both display and download listener. Control runs from startCheckAppUpdate to the HTTP request,
 * then to handleUpdateResponse, then to DownloadDisplayCallback.onNotify. On a background thread,
 * onNotify checks storage, reuses an existing APK, checks the network and starts the download.
 * Entering the finished state drops the callbacks.
 */
package com.netease.cc.update;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.config5.AppConfig2;
import app.util6.PackageUtil;
import app.util6.ResHelper;
import app.download.DownloadListener;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.ui.UpdateModel;
import com.netease.cc.download.FileDownloader;
import com.netease.cc.fenrinor.R;
import com.netease.cc.update.display.UpdateDisplay;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;

import listener.UpdateCallback;

import executor.BackgroundExecutor;
import executor.ThreadUtil;

import java.io.File;
import java.util.Date;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class UpdateManager {

    public static final String TAG = "UpdateManager";

    /**
     * States run from 0 to 4; isIdle treats idle, prompt and finished as free to start a new
     * check.
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_CHECKING = 1;

    private static final int STATE_PROMPT = 2;

    private static final int STATE_DOWNLOADING = 3;

    private static final int STATE_FINISHED = 4;

    public static final int CHECK_MODE_START_APP = 1;

    public static final int CHECK_MODE_CLICK = 2;

    private static UpdateManager instance;

    private int state;

    private RequestCall checkUpdateCall;

    private UpdateDisplay displayCallback;

    /**
     * The same UpdateDisplay object as displayCallback after init; clearCallbacks sets it to null,
     * so several steps below check it before use.
     */
    private DownloadListener downloadListener;

    private FileDownloader downloader;

    /**
     * Kept so a silent check can go straight to onNotify without a prompt.
     */
    private DownloadDisplayCallback downloadDisplayCallback;

    private int checkMode;
    // 是否静默更新
    private boolean silentUpdate = false;

    /**
     * Replaces the instance with a start-app one that is silent only when an earlier silent
     * download was left unfinished and the device is on Wi-Fi, then marks it as checking; no
     * request is sent here.
     */
    public static void startSilentCheck() {
        boolean shouldCheckUpdate = AppConfig.getUpdateSilentNotFinishedFlag() && NetworkUtil.isWifi(
                AppContext2.getApplication());
        createInstance(UpdateManager.CHECK_MODE_START_APP, shouldCheckUpdate);
        getInstance().setState(STATE_CHECKING);
    }

    public static void markUpdatePrompted() {
        getInstance().setState(STATE_PROMPT);
    }

    private void clearCallbacks() {
        displayCallback = null;
        downloadListener = null;
    }

    /**
     * Called on the old instance before it is replaced, so its work is stopped and it keeps no
     * display or listener.
     */
    private void cancelUpdate() {
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
        if (checkUpdateCall != null) {
            checkUpdateCall.cancel();
        }
        clearCallbacks();
        silentUpdate = false;
    }

    private void sendCheckUpdateRequest() {
        Logger.info(TAG, "sendCheckUpdateRequest 发起请求检查更新");
        // Set before the request so that isIdle reports busy while the request is pending.
        setState(STATE_CHECKING);
        checkUpdateCall = HttpApi.checkAppUpdate(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int statusCode) {
                Logger.error(TAG, "Check Update Error,[" + statusCode + "]", e);
                // Only a click-started check shows a failure dialog; a start-up check fails
                // quietly.
                if (checkMode == CHECK_MODE_CLICK && displayCallback != null) {
                    UpdateDisplay.showUpdateFailedDialog(AppContext2.getTopActivity());
                }
                setState(STATE_FINISHED);
            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                JSONObject data = response.optJSONObject("data");
                // Missing data or a missing code field both count as code 0, meaning no update.
                int code = 0;
                if (data != null) {
                    code = data.optInt("code", 0);
                }
                Logger.info(TAG, String.format("check update onResponse response = %s", response.toString()));
                // Recorded for any parsed response; this is the stamp isFirstLaunchToday compares
                // against on the next start.
                AppConfig.setLastCheckUpdateStamp(System.currentTimeMillis());
                // code 为 1 表示有更新
                if (code != 1) {
                    // As with errors, the no-update message appears only for checks the user
                    // started.
                    if (displayCallback != null && checkMode == CHECK_MODE_CLICK) {
                        displayCallback.onNoUpdate();
                    }
                    setState(STATE_FINISHED);
                    return;
                }
                handleUpdateResponse(data);
            }
        });
    }

    private void setState(int state) {
        this.state = state;
        // Reaching the finished state drops the display and listener, so later async steps that
        // check for null stop quietly.
        if (state == STATE_FINISHED) {
            clearCallbacks();
        }
    }

    public static void startCheckAppUpdate(int mode) {
        if (mode == CHECK_MODE_CLICK) {
            Logger.info(TAG, "startCheckAppUpdate 开始检查更新 checkMode：CHECK_MODE_CLICK");
            // A click during a silent update restarts as a click check, which dismisses the old
            // dialog and clears the unfinished-silent flag.
            if (instance != null && instance.silentUpdate) {
                startCheckUpdate(CHECK_MODE_CLICK, false);
                Logger.info(TAG, "startCheckAppUpdate 正在进行静默检查更新，切换为手动检查更新模式");
            } else if (isIdle()) {
                startCheckUpdate(CHECK_MODE_CLICK, false);
                Logger.info(TAG, "startCheckAppUpdate 正在进行手动检查更新");
            } else {
                ToastUtil.show(AppContext2.getApplication(), R.string.text_update_is_updating, 0);
            }
        } else if (mode == CHECK_MODE_START_APP) {
            Logger.info(TAG, "startCheckAppUpdate 开始检查更新 checkMode：CHECK_MODE_START_APP");
            if (AppConfig.getUpdateSilentNotFinishedFlag() && NetworkUtil.isWifi(AppContext2.getApplication())) {
                // 之前未完成的静默下载，且处于wifi环境下
                startCheckUpdate(CHECK_MODE_START_APP, true);
                Logger.info(TAG, "startCheckAppUpdate 有未完成的静默检查更新 直接开始");
                return;
            }

            // Otherwise a start-up check runs at most once per calendar day, judged by the stamp
            // written on each response.
            if (isFirstLaunchToday()) {
                startCheckUpdate(CHECK_MODE_START_APP, false);
                Logger.info(TAG, "startCheckAppUpdate 启动App检查更新 每天第一次启动才触发");
            }
        }
    }

    private static void startCheckUpdate(int checkMode, boolean isSilentUpdate) {
        Logger.info(TAG, "startCheckUpdate checkMode: " + checkMode + " isSilent: " + isSilentUpdate);
        // Read before createInstance, because cancelUpdate on the old instance clears
        // displayCallback.
        UpdateDisplay oldDisplay = instance != null ? instance.displayCallback : null;
        createInstance(checkMode, isSilentUpdate);
        if (checkMode == CHECK_MODE_CLICK) {
            if (oldDisplay != null) {
                UpdateDisplay.dismissDialog(oldDisplay);
            }
            // A user-started check supersedes any silent download left over from before.
            AppConfig.setUpdateSilentNotFinishedFlag(false);
        }
        instance.sendCheckUpdateRequest();
    }

    private static boolean isFirstLaunchToday() {
        long lastCheckUpdateThreshold = AppConfig.getLastCheckUpdateStamp();
        long todayLaunchThreshold = System.currentTimeMillis();

        // A stored stamp at or after the current time, as after the clock is set back, counts as a
        // new day; for example, stamp 2000 with now 1000 returns true.
        if (lastCheckUpdateThreshold >= todayLaunchThreshold) {
            return true;
        }

        Date threshold = new Date(lastCheckUpdateThreshold);
        Date today = new Date(todayLaunchThreshold);
        // Otherwise both times become Date objects and are compared by calendar day, so a check
        // late yesterday followed by a launch early today gives true.
        return !DateUtils2.isSameDay(threshold, today);
    }

    private static boolean isIdle() {
        return instance == null || instance.state == STATE_IDLE || instance.state == STATE_PROMPT
                || instance.state == STATE_FINISHED;
    }

    /**
     * An inner, non-static class, so setState, silentUpdate and the listener fields it uses belong
     * to the manager that created it.
     */
    public class DownloadDisplayCallback implements UpdateCallback {
        @Override
        public void onCancel() {
            setState(STATE_FINISHED);
            // Cancelling also drops the unfinished-silent flag, so the next start-up will not
            // resume a silent download.
            AppConfig.setUpdateSilentNotFinishedFlag(false);
        }

        @Override
        public void onSuccess() {
            if (checkUpdateCall != null) {
                checkUpdateCall.cancel();
            }
            // Cancels the downloader of the current static instance, which after a re-creation may
            // differ from the outer manager.
            if (instance != null && instance.downloader != null) {
                instance.downloader.cancel();
            }
            setState(STATE_FINISHED);
        }

        @Override
        public void onNotify(final UpdateModel model, boolean isSilentUpdate) {
            Logger.info(TAG, "onStartDownload isSilent: " + isSilentUpdate);
            // The state and silent flag are set on the calling thread before the background work
            // starts.
            setState(STATE_DOWNLOADING);
            silentUpdate = isSilentUpdate;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Storage and file work run on the background executor; results that touch
                        // the listener are posted through ThreadUtil.
                        boolean dirValid = ensureDownloadDir();
                        if (!dirValid) {
                            // In silent mode, a missing download directory ends the work here with
                            // no message.
                            if (!silentUpdate) {
                                ThreadUtil.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (downloadListener == null) {
                                            return;
                                        }
                                        downloadListener.onDownloadFailed(model.getDownloadUrl(),
                                                ResHelper.getString4(R.string.text_notice_nosd));
                                        setState(STATE_FINISHED);
                                    }
                                });
                            }
                        } else {
                            checkToDownloadApk(model);
                        }
                    } catch (final Exception e) {
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadListener == null) {
                                    return;
                                }
                                // Failures in silent mode are not shown, but the state still goes
                                // to finished.
                                if (!silentUpdate) {
                                    downloadListener.onDownloadFailed(model.getDownloadUrl(),
                                            ResHelper.getString4(R.string.text_notice_updatefail));
                                }
                                setState(STATE_FINISHED);
                                Logger.error(TAG, "DownloadDisplayCallBack.onStartDownload", e);
                            }
                        });
                    }
                }
            });
        }
    }

    private boolean tryInstallDownloadedApk(final UpdateModel model) {
        // The APK is named from the version, so version 5.2.0 maps to 5.2.0.apk in the download
        // directory.
        final File apkFile = new File(AppConfig2.DOWNLOAD_DIR, model.getVersionName() + ".apk");
        if (BitmapFileUtils.isFileExists(apkFile.getPath())) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // A silent run does not start installation; it only reports the file to the
                    // listener and finishes.
                    if (!silentUpdate) {
                        PackageUtil.installApk(AppContext2.getApplication(), apkFile);
                        Logger.info(TAG, "checkToDownloadApk 已下载更新文件 直接安装");
                    }
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(model.getDownloadUrl(), apkFile);
                    }
                    setState(STATE_FINISHED);
                    Logger.info(TAG, "checkToDownloadApk apk下载完成");
                }
            });
            return true;
        }
        return false;
    }

    private boolean ensureDownloadDir() {
        boolean isDirValid = false;
        // Valid only when external storage is mounted and the directory either exists or mkdirs
        // succeeds.
        if (DeviceInfo.isExternalStorageMounted()) {
            File downloadFile = new File(AppConfig2.DOWNLOAD_DIR);
            if (!downloadFile.exists()) {
                isDirValid = downloadFile.mkdirs();
            } else {
                isDirValid = true;
            }
        }
        return isDirValid;
    }

    private boolean handleNetworkError() {
        // Returns true when there is no network so the caller stops; the finish and the failure
        // dialog are posted through ThreadUtil, and the dialog is skipped in silent mode.
        if (!NetworkUtil.isNetworkAvailable(AppContext2.getApplication())) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "checkToDownloadApk 网络连接异常" + " " + " mIsSilentUpdate: " +
                            silentUpdate);
                    setState(STATE_FINISHED);
                    if (!silentUpdate) {
                        UpdateDisplay.showUpdateFailedDialog(AppContext2.getTopActivity());
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void downloadIfWifi(final UpdateModel model) throws Exception {
        // 网络类型 1 为 wifi
        if (NetworkUtil.getNetworkType(AppContext2.getApplication()) != 1) {
            Logger.info(TAG, "checkToDownloadApk 当前连接的是非wifi网络" + "  mIsSilentUpdate: " + silentUpdate);
            // On a mobile network a silent update does nothing, while a user update asks first
            // through DownloadApkTask and its dialog.
            if (!silentUpdate) {
                ThreadUtil.execute(new DownloadApkTask(this, model));
            }
        } else {
            // Set before downloading so that, if the download does not complete, the next start on
            // Wi-Fi resumes it silently through startCheckAppUpdate.
            AppConfig.setUpdateSilentNotFinishedFlag(true);
            startDownload(model);
        }
    }

    private void checkToDownloadApk(final UpdateModel model) throws Exception {
        Logger.info(TAG, "checkToDownloadApk");

        // Order matters: an existing APK is installed without needing a network, and only after
        // that is connectivity checked before choosing the download path.
        boolean hasInstalled = tryInstallDownloadedApk(model);
        if (hasInstalled) {
            return;
        }

        boolean hasError = handleNetworkError();
        if (hasError) {
            return;
        }

        downloadIfWifi(model);

    }

    private void startDownload(UpdateModel model) throws Exception {
        Logger.info(TAG, "startDownloadApk mIsSilentUpdate: " + silentUpdate);
        // Removes older packages first so the directory keeps only files for this version.
        deleteOtherApks(model.getVersionName());
        // Copied to locals because setState can clear the fields while this runs on the background
        // thread.
        final DownloadListener listener = downloadListener;
        final FileDownloader fileDownloader = downloader;
        // With no listener, because the update was already finished or cancelled, nothing is
        // downloaded.
        if (listener == null) {
            return;
        }
        if (fileDownloader != null) {
            Logger.info(TAG, "开始下载apk " + " mIsSilentUpdate: " + silentUpdate);
            if (silentUpdate) {
                // 静默下载
                listener.onStartDownloadSilent(model.getDownloadUrl());
                // The boolean passed to download is the silent flag, and the listener gets
                // onStartDownloadSilent instead of onDownloadStart.
                fileDownloader.download(
                        model.getDownloadUrl(), AppConfig2.DOWNLOAD_DIR,
                        model.getVersionName() + ".apk", true, listener);
            } else {
                listener.onDownloadStart(model.getDownloadUrl());
                // Only a user-visible download shows the background-download toast.
                ThreadUtil.execute(() -> {
                    showStartDownloadToast();
                });
                fileDownloader.download(
                        model.getDownloadUrl(), AppConfig2.DOWNLOAD_DIR,
                        model.getVersionName() + ".apk", false, listener);
            }
        }
    }

    /**
     * Static bridges that the download task classes use to reach private members.
     */
    public static void changeState(UpdateManager manager, int state) {
        manager.setState(state);
    }

    public static void beginDownload(UpdateManager manager, UpdateModel model) throws Exception {
        manager.startDownload(model);
    }

    public static DownloadListener getDownloadListener(UpdateManager manager) {
        return manager.downloadListener;
    }

    private void deleteOtherApks(String currentVersionName) {
        if (StringUtils.isEmpty(currentVersionName)) {
            return;
        }
        File downloadDir = new File(AppConfig2.DOWNLOAD_DIR);
        if (!downloadDir.exists() || !downloadDir.isDirectory()) {
            return;
        }
        File[] files = downloadDir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // Keeps any file whose name contains the version: for 5.2.0, the file 5.2.0.apk stays
            // and 5.1.0.apk is deleted. Any other file in the directory is deleted too, and the
            // result of delete is ignored.
            if (!files[i].getName().contains(currentVersionName)) {
                files[i].delete();
            }
        }
    }

    public UpdateManager() {
    }

    @Nullable
    public synchronized static UpdateManager getInstance() {
        return instance;
    }

    private void init(int checkMode, boolean isSilent) {
        UpdateDisplay updateDisplay = new UpdateDisplay();
        // One UpdateDisplay serves as both display callback and download listener, and it receives
        // the DownloadDisplayCallback that the silent path also calls directly.
        updateDisplay.setDownloadCallback(downloadDisplayCallback = new DownloadDisplayCallback());
        displayCallback = updateDisplay;
        downloadListener = updateDisplay;
        downloader = new FileDownloader();
        this.checkMode = checkMode;
        this.silentUpdate = isSilent;
    }

    /**
     * Holds the same class lock as getInstance, so a caller of getInstance never sees the new
     * instance before init has run.
     */
    private synchronized static void createInstance(int checkMode, boolean isSilent) {
        Logger.info(TAG, "initUpdateManager:  " + checkMode + "    " + isSilent);
        UpdateManager manager = instance;
        if (manager != null) {
            manager.cancelUpdate();
        }
        manager = instance = new UpdateManager();
        manager.init(checkMode, isSilent);
    }

    /**
     * 提示已开始后台下载apk。
     */
    private static void showStartDownloadToast() {
        ToastUtil.show(AppContext2.getApplication(),
                ResHelper.getString4(R.string.app_update_start_download_background), 0);
    }

    // 根据检查更新结果，决定是否下载更新
    /** return true表示已经展示更新弹窗（或正在下载），
     * 否则返回false */
    public boolean handleUpdateResponse(JSONObject response) {
        // The prompt state counts as idle, so a new check may start while the dialog is shown.
        setState(STATE_PROMPT);
        UpdateModel createUpdateModelFromJson = UpdateModel.createUpdateModelFromJson(response);
        if (!silentUpdate) {
            // A start-up check skips a version the user rejected before, while a click check
            // always shows it.
            if (checkMode == CHECK_MODE_START_APP &&
                    StringUtils.isSameVersion(AppConfig.getRejectUpdateVersion(), createUpdateModelFromJson.getVersionName())) {
                return false;
            }
            if (displayCallback != null) {
                return displayCallback.onUpdateAvailable(createUpdateModelFromJson);
            }
        } else {
            // 静默下载
            if (downloadDisplayCallback != null) {
                // Silent updates skip the dialog and go straight to the download path.
                downloadDisplayCallback.onNotify(createUpdateModelFromJson, true);
                return true;
            }
        }
        return false;
    }


    public int getCheckMode() {
        return checkMode;
    }
}
