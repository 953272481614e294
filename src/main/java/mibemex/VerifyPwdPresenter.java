package mibemex;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.controller.BaseController;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import epay.net.EpayResponse;
import wallet.WalletRequest;

/**
 * Sends the password entered on a verify page to the server (sendValidation) and hands the answer
 * to the "verifyPwd" flow: a passed check ends the page and the flow with success; a failed one
 * clears the input so the user can try again, and the server's message is shown as usual.
 */
public abstract class VerifyPwdPresenter implements VerifyPwdBaseFragment.PwdCallback {

    public VerifyPwdBaseFragment fragment;

    public WalletRequest<Object> callback = new WalletRequest<Object>() {
        @Override
        public void success(FragmentActivity activity, Object response) {
            finishVerify(new Result2("000000", null, activity));
        }

        @Override
        public boolean parseFailureBySelf(EpayResponse response) {
            fragment.clearInput();
            return super.parseFailureBySelf(response);
        }
    };

    public VerifyPwdPresenter(VerifyPwdBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordEntered(String pwd) {
        sendValidation(pwd);
    }

    public abstract void sendValidation(String pwd);

    /**
     * Closes the page and gives the result to the "verifyPwd" flow, when one is running.
     */
    public void finishVerify(Result2 result) {
        fragment.dismissAllowingStateLoss();
        BaseController controller = ServiceLocator.getController("verifyPwd");
        if (controller != null) {
            controller.deal(result);
        }
    }
}
