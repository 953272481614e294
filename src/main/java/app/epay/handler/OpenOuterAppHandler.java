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
    public OpenOuterAPPMsg a(JSONObject json) {
        return new OpenOuterAPPMsg(json);
    }

    @Override
    public void e(WebView webView, Context context, OpenOuterAPPMsg msg, FinanceHandler2 handler) {
        Intent intent;
        Uri uri = null;
        if(AppUtils.f(msg.e, context)&&!TextUtils.isEmpty(msg.c)){
            if(AppUtils.c(context) && msg.c.startsWith("epay163")){
                EpayConfig.logInfo("FC0000", "用户手动退出该业务");
            }
            uri = Uri.parse(msg.c);
        }else if(!TextUtils.isEmpty(msg.d)){
            uri = Uri.parse(msg.d);
        }
        if(uri != null){
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if(intent.resolveActivity(context.getPackageManager())!=null){
                context.startActivity(intent);
            }
        }
        handler.setRep(d(0, null));
    }
}
