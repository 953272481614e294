/*
 * Password check for validate type 1 that chains into an SMS check. sendValidation posts the
 * password and the verifyPwd controller's uuid to security_validate.htm. On success it starts the
 * verifySms flow with that same uuid. The SMS flow's code and message are then wrapped with the
 * activity and handed to finishVerify.
 */
package mibemex;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import epay.net.EpayResponse;
import wallet.WalletRequest;

/**
 * Validate type 1: the password is checked by the server first, then the "verifySms" flow runs;
 * the page's result is the SMS check's result.
 */
public class SmsPwdCallback extends VerifyPwdPresenter {

    public SmsPwdCallback(VerifyPwdBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void sendValidation(String pwd) {
        JSONObject body = new CommonParams().withDefaults().build();
        JSONObject pwdValidItem = new JSONObject();
        JsonUtils.put(pwdValidItem, "validContent", pwd);
        // The key of the password item depends on the page: a MibeMexVerifyFragment sends it as
        // pwdValidItem, any other page as mibeMexValidItem.
        JsonUtils.put(body, fragment instanceof MibeMexVerifyFragment ? "pwdValidItem" : "mibeMexValidItem", pwdValidItem);
        BaseController controller = ServiceLocator.getController("verifyPwd");
        // uuid is null when no verifyPwd controller is registered or it is another controller
        // type; that value goes both into the body and into the SMS request.
        final String uuid = controller instanceof VerifyPwdController ? ((VerifyPwdController) controller).uuid : null;
        JsonUtils.put(body, "uuid", uuid);
        HttpClient.sendPost("security_validate.htm", body, false, fragment.getActivity(), new WalletRequest<Object>() {
            @Override
            public void success(final FragmentActivity activity, Object response) {
                ServiceLocator.startController("verifySms", activity,
                        PayRequestFactory.createSmsRequest(uuid, null, false), new BaseController2() {
                            @Override
                            public void onResult(ControllerResult result) {
                                finishVerify(new Result2(result.code, result.msg, activity));
                            }
                        });
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // A rejected password empties the input before the inherited failure handling
                // runs.
                fragment.clearInput();
                return super.parseFailureBySelf(response);
            }
        });
    }
}
