/*
 * Runs a serial download queue for arbitrary URLs through a lazy singleton. download() asks for
 * consent on mobile data, and after the first consent the static flag skips the prompt. doDownload
 * then appends the URL to pendingUrls, and only the head of that list downloads at a time, guarded
 * by the downloading flag. The FileDownloader reports back through this object's DownloadListener
 * methods, which drive a ThirdPartyDownloadNotifyManager notification and fan out to registered
 * listeners. On finish or failure, startNextDownload drops the head and starts the next URL. A
 * file already in the cache skips the network and finishes at once; an APK is installed first.
 */
package com.netease.cc.update.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.download.FileDownloader;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.utils.NetworkUtil;

import listener.BooleanResultListener;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.download.DownloadListener;

import app.config5.AppConfig2;

import app.util6.PackageUtil;
import app.util6.ResHelper;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThirdPartyDownloadManager implements DownloadListener {
    private static final String TAG = "ThirdPartyDownloadManager";

    private static ThirdPartyDownloadManager instance;

    /**
     * 下载文件目录
     */
    private static final String fileDownloadDir = AppConfig2.fileDownloadDir;

    /**
     * 待下载的文件列表
     */
    private List<String> pendingUrls;

    /**
     * 文件下载器
     */
    private FileDownloader fileDownloader;

    /**
     * Created on the first download start and reused for later queue items. It is destroyed when
     * the queue empties or on destroy().
     */
    private ThirdPartyDownloadNotifyManager notifyManager;

    /**
     * True from the moment a download begins until startNextDownload runs. destroy() sets it to
     * null.
     */
    private AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * A HashSet, so adding the same listener twice has no effect. Every callback iterates over it.
     */
    private final Set<DownloadListener> listeners = new HashSet<>();

    /**
     * 用于标识当前是否允许移动网络下载
     */
    private static boolean mobileDownloadAllowed = false;
    /**
     * The name of the file now downloading, shown in the notification. It is cleared to "" between
     * items.
     */
    private String currentFileName;

    private ThirdPartyDownloadManager() {
        pendingUrls = new LinkedList<>();
        fileDownloader = new FileDownloader();
    }

    public static boolean setMobileDownloadAllowed(boolean mobileDownloadAllowed) {
        return ThirdPartyDownloadManager.mobileDownloadAllowed = mobileDownloadAllowed;
    }

    /**
     * The head of pendingUrls is always the download that just ended, so removing index 0 drops
     * it. The next URL is started with isFromNext=true, which skips the duplicate check and the
     * re-adding. An empty queue tears down the notification manager.
     */
    private synchronized void startNextDownload() {
        String url;
        if (pendingUrls.size() > 0) {
            //Remove the element from pendingUrls list if the download has been finished or failed!
            pendingUrls.remove(0);
        }
        downloading.set(false);
        currentFileName = "";
        if (!pendingUrls.isEmpty()) {
            //Next pending url can be downloaded now
            url = pendingUrls.get(0);
            doDownload(url, true);
        } else {
            Logger.info(TAG, "nothing for download.");
            if (notifyManager != null) {
                notifyManager.onDestroy();
                notifyManager = null;
            }
        }
    }

    /**
     * Cancels the downloader, removes the notification and drops the singleton. The next
     * getInstance() builds a fresh instance with an empty queue.
     */
    public static void destroy() {
        if (instance != null) {
            Logger.info(TAG, StringUtils.format("destroy() cancel %s file(s) download.", instance.pendingUrls == null ? 0 : instance.pendingUrls.size()), true);
            if (instance.fileDownloader != null) {
                instance.fileDownloader.cancel();
                instance.fileDownloader = null;
            }
            if (instance.notifyManager != null) {
                instance.notifyManager.onDestroy();
                instance.notifyManager = null;
            }
            if (instance.downloading != null) {
                instance.downloading = null;
            }
            instance = null;
        }
    }

    private synchronized void doDownload(@NonNull String url, boolean isFromNext) {
        try {
            // A URL that is already queued is ignored. The from-next path bypasses this check
            // because its URL is the head.
            if (!isFromNext && pendingUrls.contains(url)) {
                Logger.info(TAG, StringUtils.format("repeat download url:%s!", url), true);
                return;
            }

            String fileName = getFileName(url);
            if (TextUtils.isEmpty(fileName)) {
                Logger.warn(TAG, StringUtils.format("download url:%s failed because of fileName is empty!", url), true);
                return;
            }

            if (!isFromNext) {
                Logger.info(TAG, StringUtils.format("add download url:%s ..., mIsDownloading:%s", url, downloading.get()), true);
                // A new URL joins the tail. If another download is active it only waits, and the
                // else-branch toast tells the user it was queued.
                pendingUrls.add(url);
            }
            if (!downloading.get()) {
                downloading.set(true);
                currentFileName = fileName;

                FType fType = getFileType(url);
                String savePath = getDirectoryFor(fType);

                //做一次存在检查，防止目录被删除!
                File dir = new File(savePath);
                // The directory is recreated if it is missing. If that fails, this URL is the
                // head, so startNextDownload drops it and moves on.
                if (!dir.exists() && !dir.mkdirs()) {
                    Logger.warn(TAG, StringUtils.format("make download dir failed! dir:%s", dir.getAbsolutePath()), true);
                    startNextDownload();
                    return;
                }

                // For a cached file, onDownloadFinished runs synchronously inside this call and
                // advances the queue. Java monitors are reentrant, so the nested synchronized call
                // works.
                File file = fileDownloader.findCachedFile(dir, fileName);  // 当文件存在的时候，直接启动安装
                if (file != null) {
                    if (fType == FType.APK) {
                        Logger.info(TAG, StringUtils.format("apk url:%s has downloaded.", url), true);
                        PackageUtil.installApk(AppContext2.getApplication(), file);
                    }
                    onDownloadFinished(url, file);
                } else {
                    Logger.info(TAG, StringUtils.format("download url:%s ...", url), true);
                    ToastUtil.showToast(AppContext2.getContext(), ResHelper.getString4(R.string.text_file_downloading_begin, fileName), 0);

                    fileDownloader.download(url, dir.getAbsolutePath(), fileName, false, this);
                    // This object raises the start event itself, which creates the notification
                    // manager and informs the listeners.
                    onDownloadStart(url);
                }
            } else {
                ToastUtil.showToast(AppContext2.getContext(), ResHelper.getString4(R.string.text_file_downloading_add_url, fileName), 0);
            }
        } catch (Exception e) {
            Logger.warn(TAG, StringUtils.format("download url: %s exception!", url), e, true);
        }
    }

    @NonNull
    private String getDirectoryFor(FType fType) {
        // MP4 files go to the video directory and everything else to the file directory.
        return FType.MP4 == fType ? AppConfig2.videoDownloadDir : fileDownloadDir;
    }

    /**
     * The type comes from a case-sensitive suffix test on the whole URL, so ".APK" counts as
     * OTHER.
     */
    private FType getFileType(@NonNull String url) {
        FType fType = FType.OTHER;
        if (url.endsWith(".apk")) {
            fType = FType.APK;
        } else if (url.endsWith(".mp4")) {
            fType = FType.MP4;
        }
        return fType;
    }

    private String getFileName(@NonNull String url) {
        String[] urlArray = url.split("/");
        if (urlArray.length > 0) {
            return urlArray[urlArray.length - 1];
        }
        return "";
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ThirdPartyDownloadManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyDownloadManager();
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public void download(@NonNull final String url) {
        // On mobile data without prior consent, the confirm dialog decides. Only a false result
        // starts the download, and it also sets the static flag so later downloads skip the
        // prompt. The call goes through getInstance(), so it targets whichever singleton exists
        // when the user answers.
        if (!mobileDownloadAllowed && NetworkUtil.isMobile(AppContext2.getApplication())) {
            DialogHelper.showConfirmDialog(AppContext2.getTopActivity(), R.string.text_file_download_network_tips, new BooleanResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (!result) {
                        setMobileDownloadAllowed(true);
                        getInstance().doDownload(url, false);
                    }
                }
            }).setButtonTexts(R.string.text_cancel, R.string.text_continue)
                    .setNegativeTextColorDefault()
                    .setCancelableAll(false)
                    .show();
        } else {
            doDownload(url, false);
        }
    }

    public void removeListener(DownloadListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    /**
     * Order: notification, then listeners, then advancing the queue. Listeners therefore see the
     * failure before the next URL starts.
     */
    @Override
    public void onDownloadFailed(String url, String errorMessage) {
        Logger.debug(TAG, "onDownloadFailed() errorMessage:" + errorMessage);

        if (notifyManager != null) {
            notifyManager.onFailed(errorMessage);
        }
        for (DownloadListener listener : listeners) {
            if (null != listener) {
                listener.onDownloadFailed(url, errorMessage);
            }
        }
        startNextDownload();
    }

    @Override
    public void onDownloadFinished(String url, File file) {
        Logger.debug(TAG, String.format("onDownloadFinished(): %s", url));
        // A finished MP4 that exists on disk is passed to ImageUtil.scanPhoto.
        if (FType.MP4 == getFileType(url) && file != null && file.exists()) {
            ImageUtil.scanPhoto(AppContext2.getApplication(), file.getAbsolutePath());
        }
        if (notifyManager != null) {
            notifyManager.onFinished();
        }
        for (DownloadListener listener : listeners) {
            if (null != listener) {
                listener.onDownloadFinished(url, file);
            }
        }
        startNextDownload();
    }

    @Override
    public void onDownloadProgressUpdate(String url, float progress, long sizeHasDownloaded, long sizeTotal) {
        if (notifyManager != null) {
            notifyManager.onProgress(progress, sizeTotal);
        }
        for (DownloadListener listener : listeners) {
            if (null != listener) {
                listener.onDownloadProgressUpdate(url, progress, sizeHasDownloaded, sizeTotal);
            }
        }
    }

    @Override
    public void onDownloadStart(String url) {
        Logger.debug(TAG, "onDownloadStart()");
        if (notifyManager == null) {
            notifyManager = new ThirdPartyDownloadNotifyManager();
        }
        // fileName receives the full URL, whose ".apk" suffix picks the notification title. The
        // display name is the bare file name.
        notifyManager.setFileName(url);
        notifyManager.setDisplayName(currentFileName);
        notifyManager.onStart();
        for (DownloadListener listener : listeners) {
            if (null != listener) {
                listener.onDownloadStart(url);
            }
        }
    }

    @Override
    public void onStartDownloadSilent(String url) {
        Logger.debug(TAG, String.format("onStartDownloadSilent(): %s", url));
    }

    public enum FType {
        APK, MP4, OTHER
    }
}
