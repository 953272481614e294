/*
 * Applies page-requested options to the WebViewFragment hosted in the current activity's fragment
 * container. It can hide the left buttons and set the page title, and it replies with code 0 in
 * every case.
 */
package app.epay.handler;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.SetWebViewOptionMsg;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;

import org.json.JSONObject;

/**
 * h5调用设置webView的属性
 */
public class SetWebViewOptionHandler extends FinanceHandler<SetWebViewOptionMsg> {

    @Override
    public SetWebViewOptionMsg parseMsg(JSONObject json) {
        return new SetWebViewOptionMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, SetWebViewOptionMsg msg, FinanceHandler2 handler) {
        // A null message or a context that is not a FragmentActivity skips straight to the reply.
        if(msg != null && context instanceof FragmentActivity){
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager()
                    .findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
            if(fragment instanceof WebViewFragment){
                // This only ever hides the left buttons; a false flag does not show them again.
                if(msg.hideLeftBtns){
                    ((WebViewFragment) fragment).hideLeftButtons();
                }
                ((WebViewFragment) fragment).setPageTitle(msg.title);
            }
        }
        handler.setRep(createReply(0, null));
    }
}
