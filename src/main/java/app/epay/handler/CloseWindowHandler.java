/*
 * Handles the page's request to close itself by finishing the hosting Activity, then returning a
 * reply built from the current page URL.
 */
package app.epay.handler;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import org.json.JSONObject;

/**
 * h5调用关闭当前页面
 */
public class CloseWindowHandler extends FinanceHandler<BaseMsg> {
    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 financeHandler2) {
        // The reply is built before the Activity is finished.
        FinanceRep rep = FinanceRep.create(0, pageUrl);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // The reply is set even when the context is not an Activity and nothing was closed.
        financeHandler2.setRep(rep);
    }

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        // No message object is needed because handle never reads msg.
        return null;
    }
}
