/*
 * Sends chat image messages. A local image is compressed in an Rx task and uploaded, and the
 * resulting URL goes to the PhotoSendController. URLs already obtained are cached, so a resend
 * skips that work. upload hands work to compressImage and then onCompressed, which either calls
 * uploadPhoto or reuses a cached URL; each successful path ends in uploadImage and onUploaded,
 * which caches the URL and sends. Compression tasks are tracked by file name in pendingTasks and
 * requestQueue, so a newer upload of the same file cancels the older one and clear cancels them
 * all.
 */
package com.netease.cc.activity.channel.game.util;

import androidx.annotation.NonNull;

import app.audio.PhotoSendController;
import app.face3.FaceDownloadEntry;
import app.ui.common.StringUtils;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.files.FileUploadLauncher;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传
 */
public class ChatFileUploader {

    private static final String TAG = "ChatFileUploader";

    /**
     * Passed as bounds to ImageUtil.compressAndCacheImg: 5*1024*1024 = 5,242,880 and 20*1024*1024
     * = 20,971,520.
     */
    public static final int MIN_SIZE = 5 * 1024 * 1024;
    public static final int MAX_SIZE = 20 * 1024 * 1024;

    private final Map<String, io.reactivex.disposables.Disposable> pendingTasks = new HashMap<>();

    private io.reactivex.disposables.CompositeDisposable requestQueue;
    private final PhotoSendController sender;

    /**
     * Keyed by whatever entry.key holds when a send completes, which can be a file path, an md5 or
     * an http URL; created lazily by cacheUrl.
     */
    private Map<String, String> uploadedUrls;

    public ChatFileUploader(@NonNull PhotoSendController sender) {
        this.sender = sender;
        requestQueue = new io.reactivex.disposables.CompositeDisposable();
    }

    private String getCachedUrl(String filePath) {
        if (uploadedUrls != null && uploadedUrls.containsKey(filePath)) {
            return uploadedUrls.get(filePath);
        }
        return null;
    }

    /**
     * 取消所有压缩任务并清空已上传地址的缓存
     */
    public void clear() {
        if (requestQueue != null) {
            requestQueue.clear();
        }
        if (uploadedUrls != null) {
            uploadedUrls.clear();
        }
        if (pendingTasks.size() > 0) {
            for (io.reactivex.disposables.Disposable disposable : pendingTasks.values()) {
                RxUtils.disposeAll(disposable);
            }
            pendingTasks.clear();
        }
        if (requestQueue != null) {
            requestQueue.clear();
        }
    }


    /**
     * 压缩图片
     */
    public void upload(final FaceDownloadEntry entry) {
        if (entry.key == null) {
            return;
        }
        // A key that is already an http URL counts as an uploaded image and is sent directly,
        // without compression.
        if (entry.key.startsWith("http://")) {
            // 已上传的图片消息重新发送的逻辑
            uploadImage(entry.key, entry);
            return;
        }

        String url = getCachedUrl(entry.key);
        // 如果 url 有值，说明图片已经上传过
        if (url != null) {
            uploadImage(url, entry);
            return;
        }

        final String fileName = entry.fileName;
        // 执行图片压缩
        io.reactivex.disposables.Disposable preTask = pendingTasks.get(fileName);
        if (preTask != null) {
            RxUtils.disposeAll(preTask);
            pendingTasks.remove(fileName);
            requestQueue.delete(preTask);
        }
        final ChatFileUploader uploader = this;

        io.reactivex.disposables.Disposable compress = RxUtils.subscribeSingle(
                () -> compressImage(entry),
                FaceDownloadEntry -> uploader.onCompressed(entry,fileName, FaceDownloadEntry));

        pendingTasks.put(fileName, compress);
        requestQueue.add(compress);
    }

    /**
     * 图片压缩处理
     */
    private static FaceDownloadEntry compressImage(FaceDownloadEntry entry) throws Exception {
        String md5 = ImageUtil.compressAndCacheImg(entry.key, MIN_SIZE, MAX_SIZE);
        entry.md5 = md5;
        return entry;
    }

    /**
     * 压缩完成，开始上传图片
     */
    private void onCompressed(final FaceDownloadEntry entry, String fileName,  FaceDownloadEntry imgEntry) throws Exception {
        // The cache is looked up by md5, so an image whose compressed form was already uploaded is
        // sent without another upload. Replacing key with the md5 makes uploadPhoto use that value
        // and makes onUploaded cache the URL under the md5.
        String imgUrl = getCachedUrl(imgEntry.md5);
        if (StringUtils.isEmpty(imgUrl)) {
            imgEntry.key = imgEntry.md5;
            // 文件未上传
            uploadPhoto(imgEntry);
        } else {
            // 文件已经上传过
            uploadImage(imgUrl, entry);
        }
        // The finished task is removed from both pendingTasks and requestQueue.
        io.reactivex.disposables.Disposable PendingTask = pendingTasks.get(fileName);
        // 从任务集删除并释放该任务
        RxUtils.disposeAll(PendingTask);
        pendingTasks.remove(fileName);
        requestQueue.delete(PendingTask);
    }

    /**
     * 上传
     */
    public void uploadPhoto(final FaceDownloadEntry entry) {
        // An empty key stops here, and upload failures are ignored, so no message is sent in
        // either case.
        if (StringUtils.isEmpty(entry.key)) {
            return;
        }

        FileUploadLauncher.ProgressCallback progressCallback = percent -> onProgress(percent);
        FileUploadLauncher.UploadCallback callback = new FileUploadLauncher.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                uploadImage(url,entry);
            }

            @Override
            public void onFailed(int errorCode) {
                // 上传失败不做任何操作
            }
        };
        String bizName = "room_photo_msg";
        // The handle returned by the launcher is kept on the entry.
        entry.fileHandle = FileUploadLauncher.startUploadWithProgress(
                entry.key
                , bizName
                , callback
                , progressCallback);
    }


    private static void onProgress(int progress) {
    }

    /**
     * 上传完成
     */
    private void uploadImage(String imgUrl, final FaceDownloadEntry entry) {
        final ChatFileUploader uploader = this;
        RxUtils.subscribeSingle(() -> uploader.onUploaded(entry,imgUrl)
                , sent -> {
                });
    }

    /**
     * Runs inside the Rx task that uploadImage starts. The URL is cached before sending, so a
     * later upload with the same key reuses it.
     */
    private FaceDownloadEntry onUploaded(FaceDownloadEntry entry, String imgUrl) throws Exception {
        cacheUrl(entry.key, imgUrl);

        sender.sendImageMessage(entry,imgUrl);
        return entry;
    }


    private void cacheUrl(String filePath, String url) {
        if (uploadedUrls == null) {
            uploadedUrls = new HashMap<>();
        }
        uploadedUrls.put(filePath, url);
    }
}
