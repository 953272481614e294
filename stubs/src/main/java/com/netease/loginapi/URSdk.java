package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;

import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the account-login (URS) SDK's entry point. Sign-in is an outside service that is
 * not rebuilt: the settings registered by NELoginAPIFactory are kept per product, and a request
 * that would need the sign-in server reports to its callback that the server cannot be reached.
 */
public class URSdk {

    /** Error type given to callbacks: the request could not reach the sign-in server. */
    public static final int ERROR_TYPE_NETWORK = 1;
    /** Error code given to callbacks: there is no sign-in server behind this stand-in. */
    public static final int ERROR_CODE_UNREACHABLE = -1;

    private static final Map<String, NEConfig> CONFIGS = new HashMap<>();
    private static Context context;

    private final URSAPIBuilder builder;

    public URSdk(URSAPIBuilder builder) {
        this.builder = builder;
    }

    static synchronized void register(Context appContext, NEConfig config) {
        context = appContext.getApplicationContext();
        CONFIGS.put(config.getProduct(), config);
    }

    public static Context getContext() {
        return context;
    }

    /** The settings registered for product; a fresh, empty one when none was. */
    public static synchronized NEConfig getConfig(String product) {
        NEConfig config = CONFIGS.get(product);
        return config != null ? config : new NEConfig.NEConfigBuilder().product(product).build();
    }

    public static URSAPIBuilder customize(String product, URSAPICallback callback) {
        return new URSAPIBuilder(product, callback).config(getConfig(product));
    }

    /** Registering the app with the sign-in server: that server cannot be reached. */
    public void requestInitMobApp() {
        unreachable(URSAPI.SDK_INIT);
    }

    /** Signing in with an account name and password: the sign-in server cannot be reached. */
    public void requestURSLogin(String account, String password, LoginOptions options,
            URSCaptchaConfiguration captcha) {
        unreachable(options != null && options.getAccountType() == LoginOptions.AccountType.MOBILE
                ? URSAPI.MOBILE_LOGIN : URSAPI.LOGIN);
    }

    /** Sending a login code by SMS: the sign-in server cannot be reached. */
    public void aquireSmsCode(String mobile, URSCaptchaConfiguration captcha) {
        unreachable(URSAPI.AQUIRE_SMS_CODE);
    }

    /** Checking an SMS login code: the sign-in server cannot be reached. */
    public void vertifySmsCode(String mobile, String code, LoginOptions options) {
        unreachable(URSAPI.VERTIFY_SMS_CODE);
    }

    /** Asking for a web ticket: the sign-in server cannot be reached. */
    public void aquireWebTicket(String url, String targetUrl, String extra) {
        unreachable(URSAPI.AQUIRE_WEB_TICKET);
    }

    /** Asking for a web ticket for a given token: the sign-in server cannot be reached. */
    public void aquireWebTicket(String url, String targetUrl, String extra, String token) {
        unreachable(URSAPI.AQUIRE_WEB_TICKET);
    }

    /** Exchanging another app's ticket for a token: the sign-in server cannot be reached. */
    public void exchangeTokenByCrossAppTicket(String productId, String ticket) {
        unreachable(URSAPI.EXCHANGE_TOKEN_BY_TICKET);
    }

    /** Confirming a QR-code login URL with a token: the sign-in server cannot be reached. */
    public void requestQRCodeLogin(String url, String token) {
        unreachable(URSAPI.QR_AUTH_VERIFY);
    }

    /**
     * The SDK's own handling of an error it reported (for some codes it shows its own screens):
     * there are none behind this stand-in, so the error goes back to the callback, if any.
     */
    public void processAllError(Activity activity, URSAPI api, int type, int code, String msg, Object result) {
        URSAPICallback callback = builder.getCallback();
        if (callback != null) {
            callback.onError(api, type, code, msg, result, null);
        }
    }

    private void unreachable(URSAPI api) {
        Progress progress = builder.getProgress();
        if (progress != null) {
            progress.onProgress();
        }
        URSAPICallback callback = builder.getCallback();
        if (callback != null) {
            callback.onError(api, ERROR_TYPE_NETWORK, ERROR_CODE_UNREACHABLE,
                    "sign-in server not available", null, null);
        }
        if (progress != null) {
            progress.onDone(false);
        }
    }
}
