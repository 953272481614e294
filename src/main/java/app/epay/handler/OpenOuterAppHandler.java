/*
 * Opens an external app by URL when its package is installed. If not, it falls back to a backup
 * URL. The intent is started only if some activity can resolve it, and the reply is always code 0.
 */
package app.epay.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OpenOuterAPPMsg;
import com.netease.epay.sdk.base.util.AppUtils;

import epay2.EpayConfig;

import org.json.JSONObject;

/**
 * h5调用打开外部app
 */
public class OpenOuterAppHandler extends FinanceHandler<OpenOuterAPPMsg> {

    @Override
    public OpenOuterAPPMsg parseMsg(JSONObject json) {
        return new OpenOuterAPPMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, OpenOuterAPPMsg msg, FinanceHandler2 handler) {
        Intent intent;
        Uri uri = null;
        // The open URL is used only when the named package is installed and the URL is non-empty.
        // Otherwise a non-empty backup URL is used.
        if(AppUtils.isAppInstalled(msg.packageName, context)&&!TextUtils.isEmpty(msg.openUrl)){
            // The log entry is written only when running inside the payment app itself and the URL
            // starts with "epay163". The URL is still opened afterwards.
            if(AppUtils.isEpayApp(context) && msg.openUrl.startsWith("epay163")){
                EpayConfig.logInfo("FC0000", "用户手动退出该业务");
            }
            uri = Uri.parse(msg.openUrl);
        }else if(!TextUtils.isEmpty(msg.backupUrl)){
            uri = Uri.parse(msg.backupUrl);
        }
        if(uri != null){
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // Checking resolveActivity first means a URL no app can handle is skipped instead of
            // throwing.
            if(intent.resolveActivity(context.getPackageManager())!=null){
                context.startActivity(intent);
            }
        }
        handler.setRep(createReply(0, null));
    }
}
