package urs;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

/**
 * The default handling of the URS callback's coded results, for implementations that override
 * them and still want the plain handling: a coded result goes on without its code.
 */
public final class UrsCallbackDefaults {
    private UrsCallbackDefaults() {
    }

    public static void onSuccess(URSAPICallback callback, URSAPI api, int code, Object result, Object tag) {
        callback.onSuccess(api, result, tag);
    }

    public static void onError(URSAPICallback callback, URSAPI api, int errorType, int code,
            int detailCode, String message, Object result, Object tag) {
        callback.onError(api, errorType, code, message, result, tag);
    }
}
