/*
 * Decides whether app parameters allow a pre-auth payment and reports a data point when they do
 * not. A string that is empty, or that never contains "merchantWalletPayStrategy", passes as true.
 * Otherwise the nested payType must equal "preAuth".
 */
package epay.wrapper;

import android.text.TextUtils;

import app.datacollect.CommonDataPoint;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import org.json.JSONObject;

public class PreAuthChecker {

    public static boolean checkPreAuth(String appParams) {
        // contains is a plain substring test, so the key appearing anywhere in the text sends the
        // string into JSON parsing. If the key is not a top-level object, optJSONObject returns
        // null and optString throws. The catch turns that into a report and false.
        if (!TextUtils.isEmpty(appParams) && appParams.contains("merchantWalletPayStrategy")) {
            try {
                JSONObject jo = new JSONObject(appParams);
                JSONObject josp = jo.optJSONObject("merchantWalletPayStrategy");

                String payType  = josp.optString("payType");
                boolean isPreAuth = "preAuth".equals(payType);
                if (!isPreAuth) {
                    reportPreAuthError(appParams);
                }
                return isPreAuth;
            } catch (Exception e) {
                reportPreAuthError(appParams);
                Logger.error(e.getMessage());
            }
            return false;
        }
        return true;
    }

    private static void reportPreAuthError(String params) {
        SoldierEvent.EventBuilder eb = new CommonDataPoint();
        eb.setAction("preAuthAction")
                .setErrorCode("FC1804")
                .setErrorDes("appParam中payType参数不合法，请检查")
                .putExtra("rawAppParam", params);
        SoldierManager.report(eb.build());
    }
}
