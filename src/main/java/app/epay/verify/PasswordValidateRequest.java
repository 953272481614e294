/*
 * Posts a password check to security_validate.htm through the presenter's fragment and callback.
 * The password goes as validContent inside an item object whose key depends on the fragment's
 * class. The uuid and businessType are added on top of the CommonParams defaults.
 * ShortPasswordValidateRequest builds the same request, except that it always uses
 * mibeMexValidItem and never reads businessType.
 */
package app.epay.verify;

import mibemex.MibeMexVerifyFragment;
import mibemex.VerifyPwdBaseFragment;
import mibemex.VerifyPwdPresenter;

import app.controller.ServiceLocator;
import app.model.CommonParams;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

public class PasswordValidateRequest extends VerifyPwdPresenter {

    public PasswordValidateRequest(VerifyPwdBaseFragment activity) {
        super(activity);
    }

    /**
     * The body is built from CommonParams with defaults, the password item, the uuid when a verifyPwd
     * controller is registered, and businessType only when the arguments contain it.
     */
    @Override
    public void sendValidation(String pwd) {
        JSONObject body = new CommonParams().withDefaults().build();
        JSONObject pwdValidItem = new JSONObject();
        JsonUtils.put(pwdValidItem, "validContent", pwd);
        // A MibeMexVerifyFragment gets the item under pwdValidItem; every other fragment gets it
        // under mibeMexValidItem.
        if (fragment instanceof MibeMexVerifyFragment) {
            JsonUtils.put(body, "pwdValidItem", pwdValidItem);
        } else {
            JsonUtils.put(body, "mibeMexValidItem", pwdValidItem);
        }

        VerifyPwdController verifyPwdController = (VerifyPwdController) ServiceLocator.getController("verifyPwd");
        if (verifyPwdController != null) {
            JsonUtils.put(body, "uuid", verifyPwdController.uuid);
        }

        // The fragment's arguments must be non-null at this point; when the key is absent,
        // businessType is left out of the body instead of being sent as null.
        if (fragment.getArguments().containsKey("businessType")) {
            String businessType = fragment.getArguments().getString("businessType");
            JsonUtils.put(body, "businessType", businessType);
        }
        HttpClient.sendPost("security_validate.htm", body, false, fragment.getActivity(), callback);
    }
}
