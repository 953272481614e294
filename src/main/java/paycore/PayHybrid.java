package paycore;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.pay.ui.ChangeAccountPayActivity;

import org.json.JSONObject;

import app.hybrid.FinanceHandler2;

/** Web bridge commands of the pay pages. */
public class PayHybrid {

    /**
     * "loginValidate": the sign-in page of ChangeAccountPayActivity says the account is signed in;
     * the page closes and the order detail is loaded again, now with that account signed in.
     */
    public static class LoginValidateHandler extends FinanceHandler<BaseMsg> {
        @Override
        public BaseMsg parseMsg(JSONObject json) {
            return null;
        }

        @Override
        public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 handler) {
            handler.setRep(FinanceRep.create(0, pageUrl));
            if (context instanceof ChangeAccountPayActivity) {
                ((ChangeAccountPayActivity) context).popBackStack2();
                ((ChangeAccountPayActivity) context).reloadOrderDetail();
            }
        }
    }
}
