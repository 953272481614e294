/*
 * Shows a toast with the title from the page's message, then replies with code 0.
 */
package app.epay.handler;

import android.content.Context;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;
import app.util4.ToastUtils;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.ShowToastMsg;

import org.json.JSONObject;

/**
 * h5调用弹出消息提示
 *
 */
public class ShowToastHandler extends FinanceHandler<ShowToastMsg> {

    @Override
    public ShowToastMsg parseMsg(JSONObject json) {
        return new ShowToastMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, ShowToastMsg msg, FinanceHandler2 handler) {
        ToastUtils.showToastMessage(context, msg.title);
        // The reply is sent right after the toast call, without waiting for it to be shown.
        handler.setRep(createReply(0, null));
    }
}
