/*
 * Runs a RequestTask through ThreadUtil and, as a lifecycle observer, cancels it on ON_DESTROY.
 * start installs tokenCallback into the JwtJsonObjectCallBack, so after each JWT refresh the same
 * request runs again, at most four times per start. A further refresh, or a failed one, reports
 * onFailure to the callback.
 */
package com.netease.cc.common.jwt;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.common.log.Logger;

import task.RequestTask;
import executor.ThreadUtil;

public class NetBase implements LifecycleObserver {

    private static final String TAG = "NetBase";
    private RequestTask request;
    private JwtJsonObjectCallBack callback;
    private int retryCount = 4;
    public final JwtHelper.TokenCallback tokenCallback = new JwtHelper.TokenCallback() {
        @Override
        public void onSuccess(String token) {
            if (retryCount > 0) {
                retryCount--;
                Logger.info(TAG, "令牌获取成功，重新请求");
                ThreadUtil.execute(request);
            } else {
                Logger.info(TAG, "令牌获取失败");
                if (null != callback) {
                    callback.onFailure(new Exception("令牌获取失败"), -1, null);
                }
            }
        }

        @Override
        public void onError(String errorMessage) {
            Logger.error(TAG, String.format("令牌获取失败: %s", errorMessage));
            if (null != callback) {
                callback.onFailure(new Exception("令牌获取失败"), -1, null);
            }
        }
    };

    public void start(@NonNull RequestTask request, @NonNull JwtJsonObjectCallBack callBack) {
        callBack.setTokenCallback(tokenCallback);
        this.callback = callBack;
        // Each start gets a fresh budget of four reruns.
        this.retryCount = 4;
        this.request = request;

        ThreadUtil.execute(request);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // With the budget at zero, a JWT arriving after destruction reports failure instead of
        // rerunning the cancelled request.
        retryCount = 0;
        if (null != request) {
            request.cancel();
            ThreadUtil.cancel(request);
        }
    }
}
