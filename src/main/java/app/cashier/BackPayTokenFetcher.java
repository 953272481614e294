/*
 * Requests a back-pay token from get_back_pay_token.htm and passes it to a TokenCallback.
 * buildRequestParams is public and not final, so subclasses can change the common parameters that
 * fetchBackPayToken posts.
 */
package app.cashier;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.model.CommonParams;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import epay2.EpayConfig;
import org.json.JSONObject;
import pay.home2.TokenHolder;
import wallet.WalletRequest;

/**
 * Token 请求器，请求 get_back_pay_token.htm 接口。
 */
public abstract class BackPayTokenFetcher {
    public interface TokenCallback {
        void onToken(TokenHolder holder);
    }


    public JSONObject buildRequestParams() {
        JSONObject jsonObject = new CommonParams().build();
        // EpayConfig.sessionId is sent under "appName" and EpayConfig.initialized under
        // "invokeByH5".
        JsonUtils.put(jsonObject, "appName", EpayConfig.sessionId);
        JsonUtils.put(jsonObject, "invokeByH5", EpayConfig.initialized);
        return jsonObject;
    }

    /**
     * 请求 Token，仅在返回的 token 非空时回调
     */
    public void fetchBackPayToken(FragmentActivity activity, final TokenCallback callback) {
        JSONObject jsonObject = buildRequestParams();
        HttpClient.sendPost("get_back_pay_token.htm", jsonObject, false, activity, new WalletRequest<TokenHolder>() {
            @Override
            public void success(FragmentActivity activity, TokenHolder result) {
                // Only success is handled here. A null callback, a null result or an empty token
                // means onToken never fires, so the caller gets no signal on that path.
                if (callback != null && result != null && !TextUtils.isEmpty(result.token)) {
                    callback.onToken(result);
                }
            }
        });
    }
}
