/*
 * Opens a URL from the page in a new WebViewActivity. parseMsg stores the URL in an instance field
 * and returns null, so handle depends on parseMsg having been called first on the same instance.
 */
package app.epay.handler;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.ui.WebViewActivity;

import org.json.JSONObject;

/**
 * h5调用打开新的webView页面
 * 格式：
 * {
 *     "url": ""
 * }
 */
public class OpenWebViewHandler extends FinanceHandler<BaseMsg> {

    /**
     * Set by parseMsg and read by handle. It is left unchanged when parseMsg receives null.
     */
    private String url;

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        if(json != null) {
            url =  json.optString("url");
        }
        return null;
    }

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 handler) {
        FinanceRep rep;
        if(TextUtils.isEmpty(url)||context ==null){
            // An empty URL or a null context produces a reply with code 3, and nothing is
            // launched.
            rep = FinanceRep.create(3,pageUrl);
        }else{
            WebViewActivity.launch(context ,url);
            // Code 0 is set only after the launch call returns.
            rep = FinanceRep.create(0,pageUrl);
        }
        handler.setRep(rep);
    }
}
