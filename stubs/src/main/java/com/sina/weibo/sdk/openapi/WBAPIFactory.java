package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK's factory (the SDK's native library is built for Android only, so the
 * SDK cannot run on the JVM). There is no Weibo client to hand a request to: the client counts as
 * not installed, a sign-in reports an error to its listener at once, a share is not sent and a
 * result handed back reports the same error.
 */
public class WBAPIFactory {

    /** Code given to listeners: the Weibo client that would carry the request is not there. */
    public static final int ERROR_WEIBO_NOT_AVAILABLE = -1;

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new UnavailableApi();
    }

    private static UiError notAvailable() {
        return new UiError(ERROR_WEIBO_NOT_AVAILABLE, "Weibo is not available", "no Weibo client");
    }

    private static final class UnavailableApi implements IWBAPI {

        private AuthInfo authInfo;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void setLoggerEnable(boolean enable) {
        }

        @Override
        public boolean isWBAppInstalled() {
            return false;
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            if (listener != null) {
                listener.onError(notAvailable());
            }
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
        }

        @Override
        public void doResultIntent(Intent intent, WbShareCallback callback) {
            if (callback != null) {
                callback.onError(notAvailable());
            }
        }
    }
}
