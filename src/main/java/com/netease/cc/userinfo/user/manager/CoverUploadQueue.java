/*
 * Uploads cover photos one at a time with progress reporting, updating each UserCoverModel's
 * status, progress and server URL as it goes. enqueue appends models to a FIFO queue and starts
 * the chain when nothing is uploading. startUpload runs the current item, and each success
 * advances through startNextItem until the queue empties, which reports onFinished. A failed
 * upload retries the same item until the retry budget is spent, then every remaining item is
 * marked failed. cancel stops the running task and sets a flag that halts the chain.
 */
package com.netease.cc.userinfo.user.manager;

import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.userinfo.user.model.UserCoverModel;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CoverUploadQueue {

    public interface CoverUploadListener {
        void onProgress();

        void onFinished();//上传完成

        void onFailure();//上传失败
    }

    private FileUploadTask upload;

    private boolean cancelled;

    private Queue<UserCoverModel> pending = new LinkedList<>();

    private UserCoverModel currentCover;

    private CoverUploadListener callback;

    /**
     * One budget for the whole queue: it is decremented on each failure and not restored between
     * items, so three failures in total, across any items, exhaust it.
     */
    private int retryCount = 3;

    private void dispatchProgress() {
        if (callback != null) {
            callback.onProgress();
        }
    }

    private void dispatchFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    private void startNextItem() {
        if (cancelled) {
            return;
        }

        if (pending.isEmpty()) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }

        // poll removes the head, so enqueue order is upload order.
        this.currentCover = pending.poll();
        startUpload();
    }

    /**
     * Drains the queue while marking each item failed, so a later enqueue starts with only the new
     * items.
     */
    private void markAllFailed() {
        if (pending != null) {
            while (!pending.isEmpty()) {
                pending.poll().mUploadStatus = UserCoverModel.UPLOAD_STATUS_FAIL;
            }
        }
        if (currentCover != null) {
            currentCover.mUploadStatus = UserCoverModel.UPLOAD_STATUS_FAIL;
        }
        if (callback != null) {
            callback.onFailure();
        }

    }

    private void startUpload() {
        // Reports failure without advancing, so items left in the queue wait for the next enqueue
        // to start them.
        if (currentCover == null) {
            dispatchFailure();
            return;
        }

        Photo photo = currentCover.mLocalPhoto;
        if (photo == null) {
            dispatchFailure();
            return;
        }

        currentCover.mUploadStatus = UserCoverModel.UPLOAD_STATUS_UPLOADING;

        upload = FileUploadLauncher.startUploadWithProgress(photo.getPath(),
                "custom_personal_cover", new FileUploadLauncher.UploadCallback() {
            @Override
            public void onFailed(int code) {
                if (retryCount > 0) {//重试机会用完后，标记所有的失败
                    retryCount --;
                    startUpload();
                } else {
                    if (!cancelled) {
                        markAllFailed();
                    }
                }
            }

            @Override
            public void onSuccess(String urlServer) {
                if (currentCover != null && !cancelled) {
                    currentCover.mUploadSuccessUrl = urlServer;
                    currentCover.mUploadStatus = UserCoverModel.UPLOAD_STATUS_SUCCESS;
                    dispatchProgress();
                }
                // Called even when cancelled; startNextItem then returns at its cancelled check.
                startNextItem();
            }
        }, new FileUploadLauncher.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (currentCover != null) {
                    currentCover.mUploadProgress = progress;
                }
                dispatchProgress();
            }
        });
    }

    public void enqueue(List<UserCoverModel> toUpload, CoverUploadListener listener) {
        if (toUpload != null && toUpload.size() != 0) {
            this.pending.addAll(toUpload);
            this.callback = listener;
            // If an item is uploading, its success will poll the newly added items, so starting
            // here as well would run two uploads at once.
            if (currentCover == null
                    || currentCover.mUploadStatus != UserCoverModel.UPLOAD_STATUS_UPLOADING) {
                startNextItem();
            }
        }
    }

    public void cancel() {

        if (upload != null) {
            upload.cancel();
            this.cancelled = true;
        }

    }

}
