/*
 * Turns an OkHttp response body into a model of the class given at construction, and sends every
 * failure to one onModelError hook together with a category. A parse failure is reported as
 * PARSE_ERROR with status -1 and is posted through ThreadUtil. A transport error is classified by
 * whether any network is connected at the moment onError runs.
 */
package com.netease.cc.base.net;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.NetworkUtil;

import java.io.Serializable;

import executor.ThreadUtil;

import okhttp3.Response;

import app.ui.common.AppContext;

/**
 * 在 {@link com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback} 基础上封装，支持数据model解析
 *
 * <p>
 *     1. 支持数据model解析和回调
 *     2. 支持判断解析错误
 *     3. 支持判断网络是否已连接
 *
 * @param <T> 数据model类型
 */
public abstract class DataModelCallback<T extends Serializable> extends OkHttpResponseCallback<T> {

    private static final String TAG = "OkDataModelCallBack";

    // 网络错误 - 网络已连接
    public static final int NETWORK_CONNECTED = 0;
    // 网络错误 - 网络未连接
    public static final int NETWORK_DISCONNECTED = 1;
    // 网络数据错误
    public static final int PARSE_ERROR = 2;

    /**
     * 数据model类对象
     */
    private Class<T> modelClass;

    /**
     * 使用数据model类对象构建
     *
     * @param model 数据model类对象
     */
    public DataModelCallback(Class<T> model) {
        // parseNetworkResponse uses this as the target type for JSON parsing.
        modelClass = model;
    }

    /**
     * 判断当前是否网络连接
     *
     * @return 网络连接结果
     */
    public static int getNetworkType() {
        // Runs the same connectivity test as onError, for callers that need the category without
        // an error.
        if (NetworkUtil.isAnyNetworkConnected(AppContext.getApplication())) {
            return NETWORK_CONNECTED;
        } else {
            return NETWORK_DISCONNECTED;
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Throwable {
        Logger.info("TAG_DEBUG_NORMAL_HTTP", TAG + " parseNetworkResponse thread = " + Thread.currentThread().getName());
        T model = null;
        try {
            // The body is read once here; an exception from reading or from parsing falls into the
            // catch below.
            String body = response.body().string();
            model = JsonModel.parseObject(body, modelClass);
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
            final Exception exception = ex;
            // The error is posted rather than called directly, so onModelError runs on whatever
            // thread ThreadUtil.post targets instead of the parsing thread.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    onModelError(exception, -1, PARSE_ERROR);
                }
            });
        }
        // Null when parsing failed, after the error callback has been scheduled.
        return model;
    }


    @Override
    public void onError(Exception ex, int statusCode) {
        // Connectivity is checked when the error arrives; for example, a timeout while Wi-Fi is up
        // reports NETWORK_CONNECTED with the given status code.
        if (NetworkUtil.isAnyNetworkConnected(AppContext.getApplication())) {
            onModelError(ex, statusCode, NETWORK_CONNECTED);
        } else {
            onModelError(ex, statusCode, NETWORK_DISCONNECTED);
        }
    }

    /**
     * 此方法会在 {@link #onError(Exception, int)}
     * 或 {@link #parseNetworkResponse(Response, int)} 中调用
     *
     * @param ex 异常
     * @param statusCode onError 传入的参数，解析错误时为 -1
     * @param errType 回调参数，指明异常类型：
     * {@link #NETWORK_CONNECTED} 或
     * {@link #NETWORK_DISCONNECTED} 或
     * {@link #PARSE_ERROR}
     */
    public abstract void onModelError(Exception ex, int statusCode, int errType);
}
