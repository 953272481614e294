/*
 * Shared base for password-entry fragments. Subclasses supply the layout and clearInput.
 * onCreateView inflates the layout, wires the title-bar close button, and picks a PwdCallback from
 * the host activity's validateType. Subclasses then route entered passwords through submitPassword
 * to that callback.
 */
package mibemex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.epay.verify.PasswordValidateRequest;
import app.epay.verify.ShortPasswordValidateRequest;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.psw.VerifyPwdController;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import res.R;

public abstract class VerifyPwdBaseFragment extends SdkFragment {

    abstract int getLayoutId();

    /**
     * Does nothing when no callback is set, either before onCreateView or when validateType is not
     * 1, 2 or 3.
     */
    public void submitPassword(String pwd) {
        if (callback != null) {
            callback.onPasswordEntered(pwd);
        }
    }

    public abstract void clearInput();

    /**
     * Replaced on each onCreateView, following the activity's current validateType.
     */
    private PwdCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);

        FragmentTitleBar titleBar = (FragmentTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the grid screen tracks the close tap.
                if(VerifyPwdBaseFragment.this instanceof GridPwdVerifyFragment){
                    DataTrackUtil.track("closeButtonClicked","validateShortPassword","validateShortPassword",null);
                }
                // The fragment is dismissed first; then any registered "verifyPwd" controller gets
                // a USER_ABORT result.
                dismissAllowingStateLoss();
                Object controller = ServiceLocator.getController("verifyPwd");
                if (controller != null) {
                    ((VerifyPwdController) controller).deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, (VerifyPwdActivity) getActivity()));
                }
            }
        });

        // The host must be a VerifyPwdActivity. Types 2, 1 and 3 select the short-password, SMS
        // and full-password callbacks; any other value leaves the callback as it was.
        int type = ((VerifyPwdActivity) getActivity()).validateType;
        if (type == 2) {
            callback = new ShortPasswordValidateRequest(this);
        } else if (type == 1) {
            callback = new SmsPwdCallback(this);
        } else if (type == 3) {
            callback = new PasswordValidateRequest(this);
        }
        return view;
    }

    /**
     * Receives the already-encoded password from submitPassword.
     */
    public interface PwdCallback {

        void onPasswordEntered(String pwd);
    }

}
