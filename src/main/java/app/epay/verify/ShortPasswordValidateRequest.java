/*
 * Posts a short-password check to security_validate.htm: the password goes as validContent under
 * mibeMexValidItem, on top of the CommonParams defaults, and the response goes to the presenter's
 * callback.
 */
package app.epay.verify;

import mibemex.VerifyPwdBaseFragment;
import mibemex.VerifyPwdPresenter;

import app.controller.ServiceLocator;
import app.model.CommonParams;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

public class ShortPasswordValidateRequest extends VerifyPwdPresenter {

    public ShortPasswordValidateRequest(VerifyPwdBaseFragment activity) {
        super(activity);
    }

    @Override
    public void sendValidation(String pwd) {
        JSONObject body = new CommonParams().withDefaults().build();
        JSONObject mibeMexValidItem = new JSONObject();
        JsonUtils.put(mibeMexValidItem, "validContent", pwd);
        JsonUtils.put(body, "mibeMexValidItem", mibeMexValidItem);
        // The uuid is added only when a verifyPwd controller is registered; without one the body
        // is sent with no uuid.
        VerifyPwdController verifyPwdController = (VerifyPwdController) ServiceLocator.getController("verifyPwd");
        if (verifyPwdController != null) {
            JsonUtils.put(body, "uuid", verifyPwdController.uuid);
        }
        HttpClient.sendPost("security_validate.htm", body, false, fragment.getActivity(), callback);
    }

}
