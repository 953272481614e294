/*
 * Uploads a small and a large avatar image in parallel under the same upload type and reports one
 * combined result. startUpload cancels any uploads still running from a previous call, clears the
 * stored URLs and launches both tasks. Each task's success stores its URL and checks whether both
 * are set. Either task's failure reports failure, then reset cancels both tasks and drops the
 * callback, so a later failure or success from the other task reaches no one.
 */
package com.netease.cc.userinfo.user.manager;

import app.ui.common.StringUtils;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;

public class AvatarUploader {

    public interface AvatarUploadCallback {
        void onSuccess(String smallUrl, String largeUrl);
        void onFailure();
    }

    private FileUploadTask firstUpload;
    private FileUploadTask secondUpload;

    private AvatarUploadCallback callback;

    private String firstUrl;
    private String secondUrl;

    public void startUpload(String smallAvatar, String bigAvatar, AvatarUploadCallback cb) {

        if (firstUpload != null) {
            firstUpload.cancel();
        }

        callback = cb;
        // Cleared before launching so that a URL from an earlier call cannot pair with a new one.
        firstUrl = "";
        secondUrl = "";
        firstUpload = FileUploadLauncher.startUpload(smallAvatar, "custom_avatar", new FileUploadLauncher.UploadCallback() {
            @Override
            public void onFailed(int code) {
                notifyFailure();
            }

            @Override
            public void onSuccess(String url) {
                firstUrl = url;
                notifyIfBothReady();
            }
        });

        if (secondUpload != null) {
            secondUpload.cancel();
        }


        secondUpload = FileUploadLauncher.startUpload(bigAvatar, "custom_avatar", new FileUploadLauncher.UploadCallback() {
            @Override
            public void onFailed(int code) {
                notifyFailure();
            }

            @Override
            public void onSuccess(String url) {
                secondUrl = url;
                notifyIfBothReady();
            }
        });

    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
        // Clearing the callback here means only the first failure is reported.
        reset();
    }

    // Reports success only once both uploads have returned a URL
    private void notifyIfBothReady() {
        if (callback == null) {
            return;
        }

        // The URLs come back in the order small then large, whichever upload finished first.
        if (StringUtils.isNotEmpty(secondUrl) && StringUtils.isNotEmpty(firstUrl)) {
            callback.onSuccess(firstUrl, secondUrl);
        }

    }

    public void reset() {

        if (firstUpload != null) {
            firstUpload.cancel();
        }

        if (secondUpload != null) {
            secondUpload.cancel();
        }

        firstUrl = "";
        secondUrl = "";

        callback = null;

    }

}
