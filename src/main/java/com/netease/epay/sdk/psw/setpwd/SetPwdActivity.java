/*
 * Every change in the password grid reaches pwdChangedListener, which acts only on a full entry.
 * While firstPwd is null, a full entry is kept in pendingPwd and sent to SetPwdHelper for a server
 * check. The helper's success copies it into firstPwd and asks for the entry again. A matching
 * second entry goes to onPasswordSet, which returns the password through the setPwd controller,
 * posting set_short_pay_pwd.htm first unless the controller's needPsw is set.
 */
package com.netease.epay.sdk.psw.setpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.psw.SetPwdController;
import com.netease.epay.sdk.together.SetShortPasswordHandler;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.ToastUtils;

import callback.OnPasswordChangedListener;

import org.json.JSONObject;

import res.R;

/**
 * 设置支付密码页面: the new password is typed, checked by the server, then typed again. The two
 * must match; the result goes to the setPwd controller.
 */
public class SetPwdActivity extends SdkActivity {

    private GridPasswordView pwdInput;
    private TextView tipsView;
    private String tips;
    /** The first entry, once the server accepted it; null while it is being typed. */
    private String firstPwd;
    /**
     * Holds the entry that is under server check, so that only a password the server accepted is
     * ever copied into firstPwd.
     */
    private String pendingPwd;

    private final SetPwdHelper helper = new SetPwdHelper() {
        @Override
        public void onSuccess() {
            // For example, first entry P is accepted, so firstPwd becomes P. A next full entry
            // equal to P then finishes the page; any other entry starts over.
            firstPwd = pendingPwd;
            tipsView.setText(R.string.epaysdk_set_pwd_again);
            pwdInput.clear();
        }

        @Override
        public void onFailure(String operationResp, String detailMsg) {
            // firstPwd stays null, so the next full entry is checked by the server again as a
            // first entry.
            pwdInput.clear();
        }
    };

    public OnPasswordChangedListener pwdChangedListener = new OnPasswordChangedListener() {
        @Override
        public void onPasswordChanged(boolean isFull, String psw) {
            if (!isFull) {
                return;
            }
            // A first entry is not checked locally; all of its rules come from the server's reply.
            if (firstPwd == null) {
                pendingPwd = psw;
                helper.submitPwd(SetPwdActivity.this, psw);
            } else if (firstPwd.equals(psw)) {
                onPasswordSet(psw);
            } else {
                // A second entry that differs starts over from the first one.
                ToastUtils.showToastResId(SetPwdActivity.this, R.string.epaysdk_set_pwd_mismatch);
                // Dropping firstPwd and restoring the first prompt returns to the first-entry
                // phase, so the next entry goes through the server check again.
                firstPwd = null;
                showTips();
                pwdInput.clear();
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk__activity_digital_keyboard);
        // An absent or empty "tips" extra falls back to the default first prompt in showTips.
        tips = getIntent() != null ? getIntent().getStringExtra("tips") : null;
        tipsView = (TextView) findViewById(R.id.epaysdk_pwd_tips);
        showTips();
        pwdInput = (GridPasswordView) findViewById(R.id.gp_psw);
        pwdInput.setOnPasswordChangedListener(pwdChangedListener);
        if (!UiUtil.shouldHideSoftKeyboard(getResources())) {
            pwdInput.showKeyboard();
        }
    }

    private void showTips() {
        if (TextUtils.isEmpty(tips)) {
            tipsView.setText(R.string.epaysdk_set_pwd_first);
        } else {
            tipsView.setText(tips);
        }
    }

    private void onPasswordSet(String psw) {
        // Without a live setPwd controller, the page just closes and no result is delivered.
        final SetPwdController controller = (SetPwdController) ServiceLocator.getController("setPwd");
        if (controller == null) {
            finish();
            return;
        }
        // Set before deal, because SetPwdController.deal reads psw to put it under "psw" in a
        // successful result.
        controller.psw = psw;
        // With needPsw, the starting step sets the password itself, so success is returned at once
        // without a request.
        if (controller.needPsw) {
            controller.deal(new Result2("000000", "", this));
            return;
        }
        JSONObject body = new CommonParams().build();
        JsonUtils.put(body, "shortPayPwd", psw);
        JsonUtils.put(body, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getSessionKey()));
        HttpClient.sendPost("set_short_pay_pwd.htm", body, false, this, new SetShortPasswordHandler(this) {
            @Override
            public void onVerified(boolean success) {
                // On a failed set, only the input is cleared; firstPwd keeps the first entry, so
                // the next entry is compared with it again rather than starting over.
                if (success) {
                    controller.deal(new Result2("000000", "", SetPwdActivity.this));
                } else {
                    pwdInput.clear();
                }
            }
        });
    }

    @Override
    public void back(View v) {
        // Leaving the page gives up setting the password.
        super.back(v);
        // Leaving by back ends the step with USER_ABORT, if the controller is still registered.
        SetPwdController controller = (SetPwdController) ServiceLocator.getController("setPwd");
        if (controller != null) {
            controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, this));
        }
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }
}
