/*
 * Obtains a JWT in two stages and hands it to the waiting TokenCallbacks: a user token is
 * requested over TCP (sid 3, cid 28), then that token signs an HTTP request whose response carries
 * the JWT, which is also kept in cachedJwt. fetchJwt queues callbacks on the lazily created
 * singleton. When no round is running, it subscribes to EventBus, resets the retry budget and
 * sends the TCP request. The reply flows through onEvent, handleUserTokenResponse and
 * requestJwtService. Failures spend the shared retryCount through retry, and notifySuccess or
 * notifyError ends the round so the next fetchJwt starts over.
 */
package com.netease.cc.common.jwt;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.utils.HttpException;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.Md5Util;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取JWT采用的是如下的获取方式
 * 1、CC App通过TCP连接服务器 -- 获取 userToken
 * 2、请求http接口签发jwt返回jwt
 */

public class JwtHelper {

    private static final String TAG = "JwtHelper";

    /**
     * Sent as the appid parameter and also used as the first part of the signed string, so both
     * uses must carry the same value.
     */
    private static final String APP_ID = "JWT_ANDROID";
    // 签发JWT的错误代码
    private static final String INVALID_TIMESTAMP_CODE = "INVALID_TIMESTAMP";
    // JsonWebToken
    private static final String CLAIM_EXPIRED_CODE = "JWT_CLAIM_EXPIRED";

    private static JwtHelper instance;

    /**
     * Set from each JWT response and readable from any class; clearCachedJwt resets it to null.
     */
    public static String cachedJwt; // 缓存的jwt

    // 最大重试次数
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Retries left in the current round. fetchJwt sets it to MAX_RETRY_COUNT and retry decrements
     * it; user-token and JWT-service retries share the same budget.
     */
    private int retryCount;
    // 注册状态
    private static boolean registered = false;
    // token返回获取回调
    public interface TokenCallback {
        void onError(String errorMessage);

        void onSuccess(String token);
    }

    private JwtHelper() {}

    /**
     * Callbacks waiting on the round in progress. fetchJwt, notifySuccess and notifyError touch
     * the list only while holding this object's lock.
     */
    private final List<TokenCallback> callbacks = new ArrayList<>();
    private String userToken; // 登录后的用户令牌
    /**
     * Filled by isInvalidTimestampError. It replaces the local clock only on retries, when
     * requestJwtService is called with first=false.
     */
    private String serverTime; // 服务器返回的时间戳
    /**
     * While set, requestUserToken sends nothing further, so a round has at most one TCP request
     * outstanding. The reply handler or the timeout handler clears it.
     */
    private boolean requestingUserToken = false; // TCP请求中标志

    // 重试类型枚举
    public enum RetryType {
        USER_TOKEN, // 重试获取 userToken
        JWT_SERVICE // 重试获取 JWT
    }

    /**
     * Created lazily on the first call. All state is per-instance except registered and cachedJwt,
     * which are static.
     */
    public static JwtHelper getInstance() {
        if (null == instance) {
            instance = new JwtHelper();
        }
        return instance;
    }

    // 获取当前时间戳
    private String getCurrentTimestamp() {
        // For example, 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000); // 秒级时间戳
    }

    // 生成签名
    private String generateSignature(@NonNull String userToken, String timestamp) {
        // For timestamp "12345" and user token "abc" the signed text is "JWT_ANDROID_12345_abc".
        // requestJwtService sends its MD5 in the Authentication header and the same timestamp as a
        // parameter, so both must come from one value.
        String rawString = String.format(Locale.getDefault(), "%s_%s_%s", APP_ID, timestamp, userToken);
        return Md5Util.getStringMd5(rawString); // 使用md5进行签名
    }

    /***
     * 解析判断异常是否为签发jwt请求的时间戳错误
     */
    private boolean isInvalidTimestampError(Exception e) {
        // Besides answering the question, this stores the body's time field in serverTime. A body
        // without time stores an empty string, and the retry then falls back to the local clock.
        if (e instanceof HttpException) {
            String body = ((HttpException) e).body();
            if (StringUtils.isNotEmpty(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (INVALID_TIMESTAMP_CODE.equals(jsonObject.optString("code"))) {
                        // 尝试使用服务器返回的时间戳重试
                        serverTime = jsonObject.optString("time");
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /***
     * 解析判断异常是否为jwt过期
     */
    public static boolean isClaimExpiredError(Exception e) {
        if (e instanceof HttpException) {
            String body = ((HttpException) e).body();
            return isClaimExpired(body);
        }
        return false;
    }

    /**
     * A plain substring test: any text containing JWT_CLAIM_EXPIRED anywhere counts as expired.
     * Null or empty text does not.
     */
    public static boolean isClaimExpired(String text) {
        if (StringUtils.isNotEmpty(text)) {
            try {
                return text.contains(CLAIM_EXPIRED_CODE);
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }

    // 处理尝试重新获取 UserToken
    private boolean retry(RetryType type) {
        // fetchJwt sets the shared budget to 3, so a round tolerates three failures, and on the
        // fourth this returns false and the caller calls notifyError. A true result means a new
        // attempt has started, and the caller must not report the error.
        if (retryCount <= 0) {
            return false;
        }
        retryCount--;
        switch (type) {
            case USER_TOKEN: {
                requestUserToken();
            }
            break;
            case JWT_SERVICE: {
                requestJwtService(false);
            }
            break;
            default: {
            }
            break;
        }
        return true;
    }

    // TCP > APP请求获取UserToken
    private void requestUserToken() {
        // Without a TCP login, the round fails at once instead of spending a retry.
        if (!UserConfig.isTcpLogin()) {
            String errorMsg = "requestUserToken > not login";
            Logger.error(TAG, errorMsg);
            notifyError(errorMsg);
            return;
        }
        // Sends nothing while a request is already out; the reply to that earlier request is still
        // handled.
        if (!requestingUserToken) {
            requestingUserToken = true;
            // sid 3, cid 28：请求 userToken
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(3, 28, 3, 28, JsonData.obtain(), true, false);
        }
    }

    /**
     * Requires a TCP login plus a UID and an EID that are non-empty and not "0". For example, UID
     * "0" fails even while logged in.
     */
    private boolean isLoginValid() {
        // 验证是否已登录
        String userUid = UserConfig.getUserUID();
        boolean isUidVerified = StringUtils.isNotEmpty(userUid) && !"0".equals(userUid);
        // 验证用户eid是否有效
        String userEid = UserConfig.getUserEID();
        boolean isEidVerified = StringUtils.isNotEmpty(userEid) && !"0".equals(userEid);

        return UserConfig.isTcpLogin() && isUidVerified && isEidVerified;
    }

    /**
     * Copies and clears the queue under the lock, then invokes the copies outside it. A callback
     * that calls fetchJwt again therefore starts a fresh round, since registered is already false,
     * and its new callback is not swept up by this loop.
     */
    private void notifySuccess(String token) {
        List<TokenCallback> pending;
        synchronized (this) {
            EventBusRegisterUtil.unregister(this);
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
            registered = false;
        }
        for (TokenCallback callback : pending) {
            if (null != callback) {
                Logger.info(TAG, "令牌获取成功");
                callback.onSuccess(token);
            }
        }
    }

    /**
     * Failure counterpart of notifySuccess. It is also called directly, with no retry, on a
     * timeout, a missing TCP login or an invalid login.
     */
    private void notifyError(String error) {
        List<TokenCallback> pending;
        synchronized (this) {
            EventBusRegisterUtil.unregister(this);
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
            registered = false;
        }
        for (TokenCallback callback : pending) {
            if (null != callback) {
                Logger.info(TAG, "令牌获取失败");
                callback.onError(error);
            }
        }
    }

    /**
     * Each of the three failure cases (an unsuccessful event, missing data, an empty token) first
     * tries another user-token request and reports an error only when retries are spent. A usable
     * token is kept in userToken, and the JWT request is then signed with the local clock.
     */
    private void handleUserTokenResponse(SID3Event event) {
        if (!event.isSuccessful()) {
            String errorMsg = String.format("onRecvUserToken > failed to get user token > %s", event.reason);
            Logger.error(TAG, errorMsg);
            if (!retry(RetryType.USER_TOKEN)) {
                notifyError(errorMsg);
            }
            return;
        }
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (null == data) {
            Logger.error(TAG, "onRecvUserToken > data is null");
            if (!retry(RetryType.USER_TOKEN)) {
                notifyError("onRecvUserToken > data is null");
            }
            return;
        }
        userToken = data.optString("token");
        if (StringUtils.isEmpty(userToken)) {
            Logger.error(TAG, "onRecvUserToken > token is null");
            if (!retry(RetryType.USER_TOKEN)) {
                notifyError("onRecvUserToken > token is null");
            }
            return;
        }
        // 验证服务获取JWT
        requestJwtService(true);
    }

    // 验证服务获取JWT
    private void requestJwtService(boolean first) {
        if (!isLoginValid()) {
            String errorMsg = "requestJwtService > is not valid login";
            Logger.error(TAG, errorMsg);
            notifyError(errorMsg);
            return;
        }

        if (null == userToken) {
            String errorMsg = "requestJwtService > user token is null";
            Logger.error(TAG, errorMsg);
            if (!retry(RetryType.USER_TOKEN)) {
                notifyError(errorMsg);
            }
            return;
        }

        // 生成时间戳
        String timestamp = getCurrentTimestamp();
        // The first attempt signs with the local clock. A later attempt, such as the JWT_SERVICE
        // retry after INVALID_TIMESTAMP, uses the server time when one was stored.
        if (!first && StringUtils.isNotEmpty(serverTime)) {
            timestamp = serverTime;
        }
        // 生成签名authentication
        final String authentication = generateSignature(userToken, timestamp);
        // An empty MD5 counts as a failure and spends a retry on a new user token.
        if (StringUtils.isEmpty(authentication)) {
            String errorMsg = "requestJwtService > md5 signature error";
            Logger.error(TAG, errorMsg);
            if (!retry(RetryType.USER_TOKEN)) {
                notifyError(errorMsg);
            }
            return;
        }
        // 获取eid
        String eid = UserConfig.getUserEID();

        String url = ApiUrls.apiUrl(ApiConstants.jwtPath);
        // 请求头
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication", authentication);
        // 请求参数
        Map<String, String> params = new HashMap<>();
        params.put("appid", APP_ID); // 请使用已申请的appid,请勿随意填写
        params.put("uid", UserConfig.getUserUID()); // 请使用当前登录用户的UID,请勿随意填写
        params.put("eid", eid); // 请使用当前登录用户的eid,请勿随意填写
        params.put("timestamp", timestamp);

        // Captured for the callback so the error log shows the timestamp that was actually signed.
        final String lastTimestamp = timestamp;
        HttpClient2.request(url, headers, params, new StringCallback() {
            private void logRequestError(String token, String lastTimestamp, String authentication, String eid) {
                // 令牌与签名不写入日志，只记录是否存在
                String format = String.format(
                        "requestJwtService onError: token=%s, timestamp=%s, authentication=%s, eid=%s",
                        token == null ? "null" : "***", lastTimestamp, authentication == null ? "null" : "***", eid);
                Logger.error(TAG, format);
            }

            @Override
            public void onResponse(String response, int tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Each failure in the response path retries from the user-token step, so the
                    // next attempt uses a new token and a new signature.
                    if (null == data) {
                        String errorMsg = "requestJwtService > data is null";
                        Logger.error(TAG, errorMsg);
                        if (!retry(RetryType.USER_TOKEN)) {
                            notifyError(errorMsg);
                        }
                        return;
                    }
                    cachedJwt = data.optString("jwt");
                    if (StringUtils.isEmpty(cachedJwt)) {
                        String errorMsg = "requestJwtService > jwt is null";
                        Logger.error(TAG, errorMsg);
                        if (!retry(RetryType.USER_TOKEN)) {
                            notifyError(errorMsg);
                        }
                        return;
                    }
                    notifySuccess(cachedJwt);
                } catch (JSONException e) {
                    Logger.error(TAG, e);
                    if (!retry(RetryType.USER_TOKEN)) {
                        notifyError("requestJwtService > invalid json response");
                    }
                }
            }

            @Override
            public void onError(Exception e, int code) {
                // Only an INVALID_TIMESTAMP body retries the HTTP call directly, keeping the
                // current user token and switching to serverTime; every other error restarts from
                // the user-token request. Request details are logged only once retries are spent.
                if (isInvalidTimestampError(e)) {
                    Logger.error(TAG, "requestJwtService > INVALID_TIMESTAMP");
                    if (!retry(RetryType.JWT_SERVICE)) {
                        notifyError("requestJwtService > INVALID_TIMESTAMP");
                        logRequestError(userToken, lastTimestamp, authentication, eid);
                    }
                } else {
                    String errorMsg = String.format(Locale.getDefault(),
                            "requestJwtService > failed to request jwt token > %d", code);
                    Logger.error(TAG, errorMsg);
                    if (!retry(RetryType.USER_TOKEN)) {
                        notifyError(errorMsg);
                        logRequestError(userToken, lastTimestamp, authentication, eid);
                    }
                    Logger.error(TAG, e);
                }
            }
        });
    }

    /**
     * Runs on a background thread. The flag is cleared before handling so that a USER_TOKEN retry
     * inside handleUserTokenResponse can send a new TCP request. Replies for other cids, or
     * replies arriving when no request is out, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SID3Event event) {
        // 登录验证服务
        if (event.cid == 28 && requestingUserToken) {
            requestingUserToken = false;
            handleUserTokenResponse(event);
        }
    }

    /**
     * 获取JWT令牌
     */
    public synchronized void fetchJwt(TokenCallback callback) {
        // A null callback is not queued, but it still starts a round when none is running.
        if (null != callback) {
            callbacks.add(callback);
        }
        // registered marks a round in progress. Later calls only queue their callback and receive
        // the same result.
        if (!registered) {
            EventBusRegisterUtil.register(this);
            registered = true;
            retryCount = MAX_RETRY_COUNT;
            requestUserToken();
        }
    }

    public static void clearCachedJwt() {
        cachedJwt = null;
    }

    // 主线程处理超时事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout of the sid 3, cid 28 request ends the round at once, without any retry.
        if (event.sid == 3 && event.cid == 28) {
            String errorMsg = "onEvent(TCPTimeoutEvent event) > request user token timeout";
            Logger.error(TAG, errorMsg);
            requestingUserToken = false;
            notifyError(errorMsg);
        }
    }
}
