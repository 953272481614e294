/*
 * Collects device, app and view details into one JSON object and hands it back to the page as the
 * reply data. The message argument is ignored, so parseMsg returns null.
 */
package app.epay.handler;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;

import epay2.EpayConfig;

import org.json.JSONObject;

/**
 * h5获取当前设备信息
 */
public class DeviceInfoHandler extends FinanceHandler<BaseMsg> {

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 financeHandler2) {
        FinanceRep rep = FinanceRep.create(0,pageUrl);
        JSONObject res = new JSONObject();
        JSONObject antiInfo = EpayConfig.antiSpamInfo;
        // A missing anti-spam object is sent as an empty string, so the page always gets an
        // "antiInfo" key.
        if(antiInfo!= null) {
            JsonUtils.put(res, "antiInfo", antiInfo.toString());
        }else{
            JsonUtils.put(res, "antiInfo", "");
        }
        // Strips the "android" prefix, so "android7.9.5" is sent as "7.9.5".
        JsonUtils.put(res, "sdkVersion", "android7.9.5".replace("android",""));
        JsonUtils.put(res, "sysVersion", String.valueOf(Build.VERSION.SDK_INT));
        // Without a context, the "appId" and "appVersion" keys are left out entirely.
        if(context!=null) {
            JsonUtils.put(res, "appId", context.getPackageName());
            JsonUtils.put(res, "appVersion", AppUtils.getAppVersionCode(context.getPackageName(), context));
        }
        String model = Build.MODEL;
        JsonUtils.put(res, "model", model);
        // The same model string fills both "model" and "modelDesc".
        JsonUtils.put(res, "modelDesc", model);
        // The size keys are added only when a WebView is present. Measured sizes read 0 if the
        // view has not been measured yet.
        if(webView!=null) {
            JsonUtils.put(res, "width", String.valueOf(webView.getMeasuredWidth()));
            JsonUtils.put(res, "height", String.valueOf(webView.getMeasuredHeight()));
            // Density is the display scale factor, for example 2.0 or 3.0, sent as a string.
            JsonUtils.put(res, "scale", String.valueOf(webView.getResources().getDisplayMetrics().density));
        }
        JsonUtils.put(res, "deviceUUID", EpayConfig.deviceId);
        rep.data = res;
        financeHandler2.setRep(rep);
    }

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        return null;
    }
}
