/*
 * Posts get_pay_method.htm with the common parameters and the caller's login credentials. When a
 * pay controller is registered, its bill info and amount are added too. onBodyJson rewrites the
 * response body and stores it in the payMethodJson field. success reads that stored JSON to set
 * account ids on the customer data bus, then passes both the parsed HomeData and the JSON to the
 * PayMethodCallback. Unhandled failures reach onFail with the response's operation code and detail
 * message.
 */
package app.cashier;

import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import app.model.AccountInfo2;
import app.model.CommonParams;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.PayController;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import org.json.JSONObject;
import wallet.WalletRequest;

/**
 * 支付方式加载器。
 * 请求 get_pay_method.htm 接口，并保存处理后的返回 JSON。
 */
public class PayMethodLoader {

    public interface PayMethodCallback {
        void onSuccess(HomeData homeData, String payMethodJson);

        void onFail(String resultCode, String detailMsg);
    }

    private String payMethodJson;

    private JSONObject buildRequestParams() {
        JSONObject json = new CommonParams().build();
        JSONObject loginParamJson = new JSONObject();
        // Login parameters depend on the credential type. COOKIE sends the cookie name and value,
        // TOKEN sends the user id, access token and sign, and ACCOUNT sends the account as
        // "outerAccountId" with type "OUTER". With no credentials or another type, an empty
        // loginParamDto is still sent.
        UserCredentialsInternal userCredentials = ServiceLocator.getCustomerDataBus().userCredentials;
        if (userCredentials != null) {
            if (userCredentials.getLoginType() == UserCredentialsInternal.LoginType.COOKIE) {
                JsonUtils.put(loginParamJson, "cookieType", userCredentials.cookieName);
                JsonUtils.put(loginParamJson, "cookieVal", userCredentials.cookieValue);
                JsonUtils.put(loginParamJson, "type", "COOKIE");
            } else if (userCredentials.getLoginType() == UserCredentialsInternal.LoginType.TOKEN) {
                JsonUtils.put(loginParamJson, "loginId", userCredentials.userId);
                JsonUtils.put(loginParamJson, "loginToken", userCredentials.accessToken);
                JsonUtils.put(loginParamJson, "loginTokenKey", userCredentials.sign);
                JsonUtils.put(loginParamJson, "type", "TOKEN");
            } else if (userCredentials.getLoginType() == UserCredentialsInternal.LoginType.ACCOUNT) {
                JsonUtils.put(loginParamJson, "outerAccountId", userCredentials.account);
                JsonUtils.put(loginParamJson, "type", "OUTER");
            }
        }
        JsonUtils.put(json, "loginParamDto", loginParamJson);
        JsonUtils.put(json, "invokeByH5", EpayConfig.initialized);
        // billInfo and amount are included only when a controller is registered under "pay".
        PayController pay = (PayController) ServiceLocator.getController("pay");
        if (pay != null) {
            JsonUtils.put(json, "billInfo", pay.billInfo);
            JsonUtils.put(json, "amount", pay.amount);
        }
        // payType is sent only when the package name is "preAuth".
        if ("preAuth".equals(EpayConfig.packageName)) {
            JsonUtils.put(json, "payType", EpayConfig.packageName);
        }
        return json;
    }

    /**
     * 请求支付方式。
     */
    public void loadPayMethods(FragmentActivity activity, PayMethodCallback callback) {
        JSONObject json = buildRequestParams();
        HttpClient.sendPost("get_pay_method.htm", json, true, activity, new WalletRequest<HomeData>() {
            @Override
            public HomeData onBodyJson(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // The two account-switch fields are removed only from the stored JSON.
                    // HomeData is still produced by super.onBodyJson from the unmodified body.
                    jsonObject.remove("hasChangeAccountPower");
                    jsonObject.remove("changeAccountDisableReason");
                    String defaultPayMethod = jsonObject.optString("defaultPayMethod");
                    if ("ebank".equals(defaultPayMethod) || "precard".equals(defaultPayMethod)) {
                        // 网银、预付卡不作为默认支付方式
                        jsonObject.remove("defaultPayMethod");
                    }
                    payMethodJson = jsonObject.toString();
                } catch (Exception e) {
                    ErrorReporter.report(e, "EP1201_P");
                    payMethodJson = body;
                }
                return super.onBodyJson(body);
            }

            @Override
            public void success(FragmentActivity activity, HomeData result) {
                // The answer of the sign-in (loginParamDto) names the account that pays, which the
                // switch-account rows show.
                AccountInfo2 account = JsonUtils.fromJson(payMethodJson, AccountInfo2.class);
                // Both ids come from the rewritten payMethodJson. They are written before the
                // callback runs, so the callback already sees them.
                ServiceLocator.getCustomerDataBus().accountId = account.accountId;
                ServiceLocator.getCustomerDataBus().displayAccountId = account.displayAccountId;
                if (callback != null) {
                    callback.onSuccess(result, payMethodJson);
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                if (callback != null) {
                    // The response's operationResp is passed as the result code.
                    callback.onFail(response.operationResp, response.detailMsg);
                }
            }
        });
    }

}
