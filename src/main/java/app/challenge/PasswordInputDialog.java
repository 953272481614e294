/*
 * Shows a grid password entry for a risk challenge and submits the typed password once the grid
 * reports it complete. When the listener gets a true state, the password is passed through
 * HexUtils.encrypt with the key from ServiceLocator, nested as challengeInfo.payShortPassword and
 * handed to submitChallenge. The title bar close button dismisses the dialog and reports
 * USER_ABORT to the "risk" controller. The forget link starts the "resetPwd" controller.
 * passwordView is assigned in onCreateView and is then used by the back and reset paths to clear
 * the grid.
 */
package app.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.risk.RiskController;

import app.R;
import app.controller.ControllerResult;
import app.controller.BaseController2;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import ui.MatchParentFragment;
import app.util4.HexUtils;
import callback.OnPasswordChangedListener;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class PasswordInputDialog extends BaseChallengeDialog implements View.OnClickListener, MatchParentFragment {

    private GridPasswordView passwordView;


    public static PasswordInputDialog newInstance() {
        return new PasswordInputDialog();
    }

    @Override
    public boolean onBackPressed() {
        // Clears any typed digits before the base class handles the back press.
        passwordView.clear();
        return super.onBackPressed();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_short_pwd, null);
        ((FragmentTitleBar) view.findViewById(R.id.ll_title)).setCloseListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent(null, "close", "click", null);
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();

                // The lookup can return null when no "risk" controller is registered, and the
                // abort is reported only when one exists.
                RiskController controller = (RiskController) ServiceLocator.getController("risk");
                if (controller != null)
                    controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT));
            }
        });
        passwordView = view.findViewById(R.id.layout_grid_pwd);
        passwordView.setOnPasswordChangedListener(passwordChangedListener);
        // The soft keyboard is opened only in portrait.
        if(!UiUtil.isLandscape(getResources()))
        {
            passwordView.showKeyboard();
        }
        ((TextView) view.findViewById(R.id.tv_go_reset)).setOnClickListener(this);
        // The inflated view is wrapped in MockDialogFragmentLayout, which is the type this
        // override must return.
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_reset) {
            trackEvent(null, "passwordForget", "click", null);
            ServiceLocator.startController("resetPwd", getActivity(), PayRequestFactory.build(false, 1), new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    // Any result from the reset flow, whether it succeeded or not, empties the
                    // grid so the user types the password again.
                    passwordView.clear();
                }
            });
        }
    }


    public OnPasswordChangedListener passwordChangedListener = new OnPasswordChangedListener() {
        @Override
        public void onPasswordChanged(boolean state, final String password) {
            // Tracks only when the length is exactly 1. For example, typing "1" then "12" tracks
            // once, and deleting back to one character tracks again.
            if (password != null && password.length() == 1) {
                trackEvent(null, "payPasswordInput", "input", null);
            }
            if (state) {
                // Builds {"challengeInfo":{"payShortPassword":<encrypted>}} for submitChallenge.
                JSONObject challengeInfo = new JSONObject();
                JSONObject payShortPasswordInfo = new JSONObject();
                JsonUtils.put(payShortPasswordInfo, "payShortPassword", HexUtils.encrypt(password, ServiceLocator.getEncryptKey()));
                JsonUtils.put(challengeInfo, "challengeInfo", payShortPasswordInfo);
                submitChallenge(challengeInfo);

            }
        }
    };

}
