/*
 * Copies text supplied by the page to the system clipboard as a plain-text clip, then replies with
 * code 0.
 */
package app.epay.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.SetClipboardMsg;

import org.json.JSONObject;

/**
 * h5调用复制到粘贴板
 */
public class SetClipboardHandler extends FinanceHandler<SetClipboardMsg> {

    /**
     * An explicit no-argument constructor with no body.
     */
    public SetClipboardHandler() {
    }

    @Override
    public SetClipboardMsg parseMsg(JSONObject json) {
        return new SetClipboardMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, SetClipboardMsg msg, FinanceHandler2 financeHandler2) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Clipboard" is the clip's visible label; the text copied is msg.data.
        ClipData clip = ClipData.newPlainText("Clipboard",msg.data);
        clipboard.setPrimaryClip(clip);
        // The reply is sent only after setPrimaryClip returns.
        financeHandler2.setRep(createReply(0, null));
    }
}
