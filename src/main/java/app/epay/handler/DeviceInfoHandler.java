package app.epay.handler;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.c_2;

import epay2.EpayConfig;

import org.json.JSONObject;

/**
 * h5获取当前设备信息
 */
public class DeviceInfoHandler extends FinanceHandler<BaseMsg> {

    @Override
    public void e(WebView webView, Context context, BaseMsg msg, FinanceHandler2 financeHandler2) {
        FinanceRep rep = FinanceRep.a(0,d_4);
        JSONObject res = new JSONObject();
        JSONObject antiInfo = EpayConfig.antiSpamInfo;
        if(antiInfo!= null) {
            c_2.w(res, "antiInfo", antiInfo.toString());
        }else{
            c_2.w(res, "antiInfo", "");
        }
        c_2.w(res, "sdkVersion", "android7.9.5".replace("android",""));
        c_2.w(res, "sysVersion", String.valueOf(Build.VERSION.SDK_INT));
        if(context!=null) {
            c_2.w(res, "appId", context.getPackageName());
            c_2.w(res, "appVersion", AppUtils.getAppVersionCode(context.getPackageName(), context));
        }
        String model = BaseConstants.a;
        c_2.w(res, "model", model);
        c_2.w(res, "modelDesc", model);
        if(webView!=null) {
            c_2.w(res, "width", String.valueOf(webView.getMeasuredWidth()));
            c_2.w(res, "height", String.valueOf(webView.getMeasuredHeight()));
            c_2.w(res, "scale", String.valueOf(webView.getResources().getDisplayMetrics().density));
        }
        c_2.w(res, "deviceUUID", EpayConfig.deviceId);
        rep.f = res;
        financeHandler2.setRep(rep);
    }

    @Override
    public BaseMsg a(JSONObject json) {
        return null;
    }
}
