/*
 * OkHttp interceptor that handles requests tagged with an EpayRequest whose path is allowed. For
 * these it sends an encrypted, signed form instead of the plain body, and it turns the signed
 * reply back into plain JSON. Allowed paths and the on/off switch come from updateConfig or the
 * setters. Paths that fail are added to failedPaths. A caught SecurityException, or any failed
 * path other than the seeded one, makes the next check call resetSecurity. That call clears the
 * allowed list, disables the channel and stores the version with the current time in preferences.
 * All other requests pass through unchanged.
 */
package com.netease.epay.sdk.base.network.security;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.security.channel.SecurityChannel;

import app.util4.ErrorReporter;
import com.netease.epay.sdk.base.util.JsonUtils;
import app.util4.PreferenceUtils;
import epay.net.EpayRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求安全通道拦截器
 * 基于请求路径匹配实现，根据后端返回的安全通道接口列表进行匹配，仅匹配到的接口进行安全通道加密
 */
public class SecurityInterceptor implements Interceptor {

    public static final String SECURITY_HEADER = "X-Epay-Security";
    public static final String CONTENT_LENGTH_HEADER = "Content-Length";
    public static final String USE_SECURITY_KEY = "useSecurity";
    public static final String SECURITY_KEY = "security";

    // X-Epay-Security: v2/{version}/3
    public static final String VERSION = "android7.9.5".replace("android", "");
    public static final String SECURITY_HEADER_VALUE = "v2/" + VERSION + "/3";

    /**
     * Paths excluded from encryption, seeded with one entry; shouldEncrypt resets the channel once
     * the set grows past that single entry.
     */
    private final Set<String> failedPaths;
    private final List<String> allowedPaths = new CopyOnWriteArrayList<>();
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Counts exceptions caught in encryptedProceed; any non-zero value resets the channel on the
     * next check.
     */
    private final AtomicInteger failureCount;

    private final Application application;

    public SecurityInterceptor(Application application) {
        this.application = application;
        boolean isDebug = !SdkConfig.isOnline();

        SecurityChannel.init(VERSION, isDebug ? 1 : 0);

        failedPaths = new CopyOnWriteArraySet<>();
        failedPaths.add("query_config.data");
        failureCount = new AtomicInteger(0);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (request.tag() instanceof EpayRequest) {
            EpayRequest telsaTo = (EpayRequest) request.tag();

            if (shouldEncrypt(telsaTo)) {
                return encryptedProceed(request, telsaTo, chain);
            }
        }

        return chain.proceed(request);
    }

    private Response encryptedProceed(Request request, EpayRequest telsaTo, Interceptor.Chain chain) throws IOException {
        String path = telsaTo.path;
        String sessionId = null;
        if (telsaTo.params != null) {
            sessionId = telsaTo.params.optString("sessionId");
        }

        try {
            // The timestamp, nonce and fresh symmetric key are made once per request and reused
            // later to verify and decrypt the reply.
            long timestamp = SecurityChannel.getT();
            String nonce = SecurityChannel.getN();
            byte[] aesKey = SecurityChannel.genSymmetricEncryptKey();
            Pair<Request, String> encryptPair = SecurityRequestInfo.encryptRequest(request, sessionId, nonce, timestamp, aesKey);

            // When the body cannot be encrypted (there is no body or no form parameters), the
            // original request is sent and the path is marked failed.
            if (encryptPair == null || encryptPair.first == null) {
                failedPaths.add(path);
                return chain.proceed(request);
            }

            Response response = chain.proceed(encryptPair.first);
            ResponseBody body = response.body();
            if (body == null) {
                failedPaths.add(path);
                return response;
            }

            // string() consumes the body, so the response is rebuilt with the resulting text
            // before it is returned.
            String bodyStr = body.string();
            String unzipBody = bodyStr;
            // Only a reply carrying the same X-Epay-Security value is treated as encrypted. Its
            // JSON is parsed into a SecurityResponse, verified against this sessionId and nonce,
            // and then decrypted with aesKey.
            if (SECURITY_HEADER_VALUE.equals(response.header(SECURITY_HEADER))) {
                SecurityResponse securityResponse = JsonUtils.fromJson(bodyStr, SecurityResponse.class);
                if (securityResponse == null) {
                    // 安全通道接口返回空数据，不符合预期
                    ErrorReporter.reportBusinessError("EP0137_P");
                    failedPaths.add(path);
                    throw new SecurityChannelException("FC0011", "sce empty response");
                }
                if (!securityResponse.verify(sessionId, nonce)) {
                    // 安全通道接口返回了，但是验签失败
                    ErrorReporter.reportBusinessError("EP0138_P");
                    failedPaths.add(path);
                    throw new SecurityChannelException("FC0011", String.format("sce verify failed(%s)", securityResponse.getCode()));
                }
                unzipBody = securityResponse.decryptData(sessionId, nonce, aesKey);
            } else {
                // A reply with a plain header whose JSON still has both c and t keys looks
                // encrypted, so the path is excluded from future encryption; the body is returned
                // unchanged.
                if (isEncryptedBody(bodyStr)) {
                    failedPaths.add(path);
                }
            }

            return rebuildResponse(response, body, unzipBody);
        } catch (SecurityException e) {
            // 记录失败次数，之后的请求不再走安全通道
            ErrorReporter.report(e, "EP0139");
            // Marks the path and increments failureCount, which makes the next shouldEncrypt call
            // reset the channel; the caller receives a SecurityChannelException with code FC0011.
            failedPaths.add(path);
            failureCount.incrementAndGet();
            throw new SecurityChannelException("FC0011", e.getMessage());
        }
    }

    private Response rebuildResponse(Response response, ResponseBody body, String unzipBody) {
        return response.newBuilder()
                .body(ResponseBody.create(body.contentType(), unzipBody))
                .build();
    }

    public static String encodeBase64(byte[] bytes) {
        return bytes != null && bytes.length != 0 ? Base64.encodeToString(bytes, Base64.NO_WRAP) : null;
    }

    private void resetSecurity() {
        allowedPaths.clear();
        enabled.set(false);
        PreferenceUtils.putString(application, "epaysdk_security_channel", VERSION + ":" + System.currentTimeMillis());
    }

    /**
     * Reads the "security" string list and the "useSecurity" flag. A malformed or missing flag
     * throws and falls back to resetSecurity, while setAllowedPaths ignores a null list.
     */
    private void applyConfig(@NonNull JsonObject obj) {
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            setAllowedPaths(JsonUtils.getGson().fromJson(obj.get(SECURITY_KEY), type));
            this.enabled.set(obj.getAsJsonPrimitive(USE_SECURITY_KEY).getAsBoolean());
        } catch (Exception e) {
            resetSecurity();
        }
    }

    /**
     * Checks run in this order: API level 18 or higher, enabled, no counted failure, a non-empty
     * allowed list, the path not already failed, no failed path beyond the seeded one, and then
     * "*" or an exact path match. With allowedPaths ["*"] and only the seed in failedPaths, any
     * other path returns true.
     */
    private boolean shouldEncrypt(EpayRequest telsaTo) {
        // check os version
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        // check enabled
        if (!enabled.get()) {
            return false;
        }
        // check failureCount
        if (failureCount.intValue() >= 1) {
            resetSecurity();
            return false;
        }
        // check path
        String path = telsaTo.path;
        if (allowedPaths.isEmpty()) {
            return false;
        }
        if (failedPaths.contains(path)) {
            return false;
        }
        if (failedPaths.size() > 1) {
            resetSecurity();
            return false;
        }
        if (allowedPaths.contains("*")) {
            return true;
        }
        return allowedPaths.contains(path);
    }

    public static byte[] decodeBase64(String text) {
        return android.text.TextUtils.isEmpty(text) ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * A body counts as encrypted when it parses as a JSON object with both c and t keys, the names
     * SecurityResponse uses for code and timestamp.
     */
    private boolean isEncryptedBody(String bodyStr) {
        JsonObject jo = JsonUtils.parseJsonObject(bodyStr);
        if (jo == null) {
            return false;
        }
        return jo.has("c") && jo.has("t");
    }

    public void setEnabled(boolean enabled) {
        this.enabled.set(enabled);
    }

    public void setAllowedPaths(List<String> paths) {
        if (paths == null) {
            return;
        }
        this.allowedPaths.clear();
        this.allowedPaths.addAll(paths);
    }

    public void updateConfig(@Nullable JsonObject jo) {
        if (jo == null) {
            resetSecurity();
            return;
        }
        applyConfig(jo);
    }
}
