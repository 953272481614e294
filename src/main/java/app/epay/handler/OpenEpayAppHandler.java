/*
 * Opens the payment app through the page's route URL when that app is installed and recent enough.
 * Otherwise it opens the download URL instead. The reply always carries code 0, whether or not
 * anything was launched.
 */
package app.epay.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OpenEpayAppMsg;
import com.netease.epay.sdk.base.util.AppUtils;

import org.json.JSONObject;

/**
 * h5调用打开网易支付app，不满足条件时打开备用地址
 */
public class OpenEpayAppHandler extends FinanceHandler<OpenEpayAppMsg> {

    @Override
    public OpenEpayAppMsg parseMsg(JSONObject json) {
        return new OpenEpayAppMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, OpenEpayAppMsg msg, FinanceHandler2 handler) {
        Intent intent = null;
        // All three conditions must hold for the route URL: the app is installed, its version code
        // is at least 43, and the URL is non-empty. Failing any one falls through to the download
        // URL.
        if(AppUtils.isAppInstalled("com.netease.epay", context)&& AppUtils.getAppVersionCode("com.netease.epay",context)>=43&&!TextUtils.isEmpty(msg.routeUrl)){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.routeUrl));
        }else if(!TextUtils.isEmpty(msg.downloadUrl)){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.downloadUrl));
        }
        // The intent stays null when both URLs are empty, and nothing is started.
        if(intent != null){
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可处理该地址的应用
            }
        }
        // The code is 0 even if no intent was started.
        handler.setRep(createReply(0, null));
    }

}
