/*
 * Posts to "security_validate.htm" with common parameters plus the caller's fields. On success it
 * runs the onVerifySucceeded hook, dismisses itself, and passes "000000" to the "verifySms"
 * controller if one is registered. Failures go to onVerifyFailed.
 */
package mibemex;

import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.sms.VerifySmsController;

import epay.net.EpayResponse;

import java.util.Iterator;

import org.json.JSONObject;

import wallet.WalletRequest;

public class SecurityValidateFragment extends SdkFragment {

    private WalletRequest pwdCallback = new WalletRequest<Object>() {

        @Override
        public boolean parseFailureBySelf(EpayResponse rsp) {
            onVerifyFailed(rsp);
            return false;
        }

        @Override
        public void success(FragmentActivity fragmentActivity, Object o) {
            onVerifySucceeded();
            // The fragment is dismissed before the SMS controller is notified.
            dismissAllowingStateLoss();
            Object obj = ServiceLocator.getController("verifySms");
            // Without a registered "verifySms" controller, success only runs the hook and
            // dismisses.
            if (obj != null) {
                ((VerifySmsController) obj).deal(new Result2("000000", null, getActivity()));
            }
        }
    };

    public void sendValidateRequest(JSONObject params) {
        // Builds the base body from CommonParams; with null params only these fields are sent.
        JSONObject body = new CommonParams()
                .build();
        if (params != null) {
            Iterator<String> it = params.keys();
            // Every top-level key of params is copied into the body after the common fields, using
            // JsonUtils.put.
            while (it.hasNext()) {
                String key = it.next();
                Object value = params.opt(key);
                JsonUtils.put(body, key, value);
            }
        }

        HttpClient.sendPost("security_validate.htm", body, false, getActivity(), pwdCallback);
    }

    public void onVerifyFailed(EpayResponse epayResponse){
        // Not supported in this class; always throws NullPointerException
        throw null;
    }

    /**
     * Empty hook called on success before dismissal, for subclasses to fill.
     */
    public void onVerifySucceeded(){

    }
}
