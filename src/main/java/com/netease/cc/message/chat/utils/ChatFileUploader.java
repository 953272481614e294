package com.netease.cc.message.chat.utils;

import androidx.annotation.NonNull;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.files.FileUploadLauncher;

import app.chat.ChatAdapterBean;
import app.chat8.ChatMessage;
import app.ui.common.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片、音频、文件上传
 */
public class ChatFileUploader {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;

    private final static String TAG = "ChatFileUploader";
    public static final int IMAGE_MIN_SIZE = 5 * 1024 * 1024;  // 5MB
    public static final int IMAGE_MAX_SIZE = 20 * 1024 * 1024;  // 20MB

    //已上传文件的 URL 缓存, 键为本地路径
    private Map<String, String> uploadedUrls;
    /**
     * Holds the compression tasks so clearAll and cancelPendingTask can dispose them.
     */
    private CompositeDisposable requestManager = new CompositeDisposable();
    /**
     * Maps a message uuid to its compression task, so each message has at most one tracked task.
     */
    @NonNull private final Map<String, Disposable> pendingTasks = new HashMap<>();
    private AbstractChatAdapter messageAdapter;

    public ChatFileUploader(@NonNull AbstractChatAdapter adapter) {
        messageAdapter = adapter;
    }

    /**
     * Uploads already started through FileUploadLauncher and sends started by uploadFile are not
     * in requestManager, so this does not stop them.
     */
    public void clearAll() {
        if( uploadedUrls != null ) {
            uploadedUrls.clear();
        }
        pendingTasks.clear();
        try {
            requestManager.clear();
        }catch( Exception e ) {
            Logger.error(e.getMessage());
        }
    }


    /**
     * 发图片，音频，文件
     */
    public void upload(ChatAdapterBean bean, int type) {
        if (bean == null) {
            return;
        }

        if( type != TYPE_IMAGE ) {
            startUpload(bean, type);
        }else{
            compressAndUpload(bean, type);
        }
    }

    private void compressAndUpload(ChatAdapterBean bean, int type) {
        if (bean.filePath == null) {
            return ;
        }

        if( bean.filePath.startsWith("http://") ) {
            uploadFile(type, bean.filePath, bean);
            return;
        }

        String url = getCachedUrl(bean.filePath);
        if( url != null ) {
            uploadFile(type, url, bean);
            return;
        }


        final String uuid = bean.uuid;
        // Disposes any earlier compression for the same message before a new one is tracked under
        // its uuid.
        cancelPendingTask(uuid);

        // compressImage produces the bean, onCompressed continues with it, and a failure only
        // reaches logCompressError.
        Disposable task = RxUtils.subscribeWithError(() -> compressImage(bean),
                (ChatAdapterBean b) -> onCompressed(type, bean, uuid, b),
                e -> logCompressError(e));
        pendingTasks.put(uuid, task);
        requestManager.add(task);
    }


    private void cancelPendingTask(String uuid) {
        Disposable task = pendingTasks.get(uuid);
        if( task != null ) {
            requestManager.remove(task);
            pendingTasks.remove(uuid);
        }
    }


    private String getCachedUrl(String filePath) {
        String url = null;
        if (uploadedUrls != null && uploadedUrls.containsKey(filePath)) {
            url = uploadedUrls.get(filePath);
        }
        return url;
    }

    /**
     * cacheAndSend runs inside RxUtils.subscribeWithError and onSendDone posts the refresh; this
     * task is not added to requestManager.
     */
    private void uploadFile(final int uploadType, String filePath, ChatAdapterBean message) {
        RxUtils.subscribeWithError(() -> cacheAndSend(uploadType, message, filePath),
                (ChatAdapterBean bean) -> onSendDone(message, bean),
                e -> logUploadError(e));
    }

    /**
     * Changes the passed bean itself and returns it, so in onCompressed the original and the
     * result are the same object. The compressed file path goes into recordFilePath and filePath
     * is left as it was.
     */
    private static ChatAdapterBean compressImage(ChatAdapterBean bean) throws Exception {
        String newPath = ImageUtil.compressAndCacheImg(bean.filePath, IMAGE_MIN_SIZE, IMAGE_MAX_SIZE);
        bean.sendState = 10002;
        bean.recordFilePath = newPath;
        return bean;
    }


    /**
     * Static bridge used by the anonymous upload callback to reach uploadFile.
     */
    public static void sendUploadedFile(ChatFileUploader uploader, int uploadType, String filePath, ChatAdapterBean message) {
        uploader.uploadFile(uploadType, filePath, message);
    }

    /**
     * Static bridge used by the anonymous upload callback to reach the failure handling.
     */
    public static void onUploadFailed(ChatFileUploader uploader, ChatAdapterBean message, int uploadType) {
        uploader.sendMessageAfterUpload(message, uploadType);
    }


    /**
     * sendState is set and a refresh posted before the path check, so a bean with an empty path
     * still gets a refresh but no upload. The returned upload task is kept on the bean.
     */
    public void startUpload(ChatAdapterBean item, final int uploadType) {
        item.sendState = 10002;
        postUploadEvent(item);
        String filePath = item.filePath;
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        FileUploadLauncher.UploadCallback uploadCallback = new FileUploadLauncher.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                sendUploadedFile(ChatFileUploader.this, uploadType, url, item);
            }

            @Override
            public void onFailed(int error) {
                String typeStr = uploadType == TYPE_IMAGE ? "image" : uploadType == TYPE_AUDIO ? "audio" : "file";
                Logger.error(TAG, "upload " + typeStr + " failed (error: " + error + ") !", Boolean.TRUE);
                onUploadFailed(ChatFileUploader.this, item, uploadType);
            }
        };
        item.fileUploadTask = FileUploadLauncher.startUploadWithProgress(filePath, "", uploadCallback, progress -> postUploadStatus(item, progress));
    }


    /**
     * Each progress tick posts the same refresh event for the bean.
     */
    private void postUploadStatus(ChatAdapterBean bean, int progress) {
        postUploadEvent(bean);
    }

    private void postUploadEvent(ChatAdapterBean bean) {
        if( bean == null ) {
            return;
        }
        EventBus.getDefault().post(new ChatMessage(1, bean.uuid));
    }

    private void cacheUploadedUrl(String localPath, String url) {
        if (uploadedUrls == null) {
            uploadedUrls = new HashMap<>();
        }
        uploadedUrls.put(localPath, url);
    }

    /**
     * 执行发送消息
     *
     * @param uploadType 上传的文件类型
     * @param bean 消息bean
     * @param url   上传后的URL
     */
    private ChatAdapterBean cacheAndSend(int uploadType, ChatAdapterBean bean, String url) {
        // An image URL is cached under the bean's filePath; on the compressed path onCompressed
        // has already replaced filePath with the compressed file, so the key is the compressed
        // path that onCompressed looks up next time. Audio goes to onItemAction, and other types
        // only return the bean.
        switch (uploadType) {
            case TYPE_IMAGE:
                cacheUploadedUrl(bean.filePath, url);
                messageAdapter.onItemStatusAction(bean, url);
                break;
            case TYPE_AUDIO:
                messageAdapter.onItemAction(bean, url);
                break;
            default:
                break;
        }
        return bean;
    }

    private void onSendDone(ChatAdapterBean original, ChatAdapterBean bean) throws Exception{
        postUploadEvent(original);
    }

    /**
     * A failed image goes to onItemRetry and failed audio to onItemLongClick; every type then gets
     * a refresh event.
     */
    private void sendMessageAfterUpload(ChatAdapterBean message, final int uploadType) {
        switch (uploadType) {
            case TYPE_IMAGE:
                messageAdapter.onItemRetry(message);
                break;
            case TYPE_AUDIO:
                messageAdapter.onItemLongClick(message);
                break;
        }

        postUploadEvent(message);
    }


    private static void logCompressError(Throwable e) throws  Exception{
        Logger.error("error --- compressAndUploadImage");
    }

    private static void logUploadError(Throwable e) throws  Exception{
        Logger.error("error --- handleUploadFileSuccess");
    }

    /**
     * If the compressed file has no cached URL, the bean's filePath becomes the compressed path
     * and the upload starts; otherwise the cached URL is sent for the original bean. The finished
     * task is then removed from tracking.
     */
    private void onCompressed(int uploadType, ChatAdapterBean original, String uuid, ChatAdapterBean bean) throws Exception {
        String cachedUrl = getCachedUrl(bean.recordFilePath);
        if( StringUtils.isEmpty(cachedUrl) ) {
            bean.filePath = bean.recordFilePath;
            startUpload(bean, uploadType);
        }else {
            uploadFile(uploadType, cachedUrl, original);
        }
        cancelPendingTask(uuid);
    }

}
