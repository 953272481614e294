/*
 * Passes the page's close-prompt setting and title to the WebView so it can prompt before the page
 * closes. The reply is always code 0.
 */
package app.epay.handler;

import android.content.Context;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.SetPageClosePromptMsg;
import com.netease.epay.sdk.base.view.BaseWebView;

import org.json.JSONObject;

/**
 * h5通过webView的接口委托方法把提示内容传递给native
 */
public class SetPageClosePromptHandler extends FinanceHandler<SetPageClosePromptMsg> {

    @Override
    public SetPageClosePromptMsg parseMsg(JSONObject json) {
        return new SetPageClosePromptMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, SetPageClosePromptMsg msg, FinanceHandler2 handler) {
        // Only BaseWebView supports the prompt; any other WebView is left unchanged.
        if(webView instanceof BaseWebView){
            ((BaseWebView) webView).setClosePrompt(msg.status==1, msg.title);
        }
        handler.setRep(createReply(0, null));
    }
}
