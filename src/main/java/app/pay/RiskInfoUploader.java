/*
 * Builds a risk-info JSON object from device timings, battery level, the pay type, the order id
 * and lists held in PayState and EpayConfig. It nests that object under "riskInfo" in the common
 * request parameters and posts them to upload_risk_info.htm. The success callback is empty, so the
 * response is not used.
 */
package app.pay;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.provider.EpayInitProvider;

import app.controller.ServiceLocator;
import app.model.CommonParams;
import app.util4.DeviceUtils;
import app.util4.ErrorReporter;
import epay.base.PayState;
import epay2.EpayConfig;
import wallet.WalletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskInfoUploader {
    public void uploadRiskInfo(Activity context, String payType) {
        CommonParams commonParams = new CommonParams();
        JSONObject params = commonParams.build();
        JSONObject riskInfo = new JSONObject();
        try {
            // Timestamps become strings by concatenation with "", while the battery level is
            // stored as returned.
            riskInfo.put("cold_start_time", EpayInitProvider.getColdTimeStamp() + "");
            riskInfo.put("recent_sys_start_time", DeviceUtils.getBootTimeMillis() + "");
            riskInfo.put("current_battery", DeviceUtils.getBatteryLevel(context));
            riskInfo.put("pay_type", payType);
            riskInfo.put("orderId", ServiceLocator.getPayInfo().orderId);

            // Each list is added only when it is non-null and has at least one entry. An empty
            // list leaves its key out instead of sending an empty array.
            if (PayState.bankCardList != null && PayState.bankCardList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String s : PayState.bankCardList) {
                    jsonArray.put(s);
                }
                // bankCardList is sent under "enter_pwd_time" and cardTypeList under
                // "delete_pwd_time". These key names are what goes out in the request.
                riskInfo.put("enter_pwd_time", jsonArray);
            }

            if (PayState.cardTypeList != null && PayState.cardTypeList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String s : PayState.cardTypeList) {
                    jsonArray.put(s);
                }
                riskInfo.put("delete_pwd_time", jsonArray);
            }

            if (EpayConfig.channelList != null) {
                riskInfo.put("click_records", EpayConfig.channelList);
            }

            riskInfo.put("type", "PayOpt");
            params.put("riskInfo", riskInfo);
        } catch (JSONException e) {
            // A failed put is reported, and the upload still goes ahead with whatever params holds
            // at that point.
            ErrorReporter.report(e, "EP1910");
        }

        HttpClient.sendPostWithLoading("upload_risk_info.htm", params, false, null, new WalletRequest<Object>() {
            @Override
            public void success(FragmentActivity context, Object data) {
            }
        }, false);

    }
}
