/*
 * Validates the user's current payment password as the first step of changing it, then hands off
 * to the "setPwd" flow. The grid input calls pwdChangedListener as digits change. Once the grid is
 * full, the password is encrypted and posted to "validate_pwd.htm", and resultCallback handles the
 * response. After a successful check the "setPwd" controller runs, and its result, like a back
 * press, is reported to the registered "modifyPwd" controller.
 */
package com.netease.epay.sdk.psw.modifypwd;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.psw.ModifyPwdController;

import app.model.CommonParams;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.PayRequestFactory;
import app.controller.request.Result2;
import app.util4.HexUtils;

import epay.net.EpayResponse;

import callback.OnPasswordChangedListener;

import org.json.JSONObject;

import res.R;

import wallet.WalletRequest;

/**
 * 数字键盘输入密码页面
 */
public class ModifyPwdActivity extends SdkActivity {

    /**
     * Bound in initViews, and the callbacks below read it, so they rely on initViews having run
     * first.
     */
    private GridPasswordView pwdInput;

    /**
     * 密码结果回调
     */
    private WalletRequest resultCallback = new WalletRequest<Object>() {
        @Override
        public void onResponseArrived() {
            super.onResponseArrived();
            // Clears the grid after every response, success or failure, so the next attempt starts
            // with empty digits.
            pwdInput.clear();

        }

        @Override
        public void onUIChanged(FragmentActivity activity, EpayResponse response) {
            super.onUIChanged(activity, response);
            // Does not reopen the keyboard if the activity was destroyed while the request was in
            // flight, or if UiUtil says the keyboard should stay hidden.
            if (!ModifyPwdActivity.this.isDestroyed() && !UiUtil.shouldHideSoftKeyboard(ModifyPwdActivity.this.getResources())) {
                pwdInput.showKeyboard();
            }
        }

        @Override
        public void success(final FragmentActivity activity, Object response) {
            // Validation passed, so this launches the set-password controller. When it returns,
            // this activity finishes and the code and message go to the modify-password
            // controller, if one is registered.
            ServiceLocator.startController("setPwd", activity, PayRequestFactory.buildParams(false, true), new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    activity.finish();
                    ModifyPwdController modifyPwdController = (ModifyPwdController) ServiceLocator.getController("modifyPwd");
                    if (modifyPwdController != null) {
                        modifyPwdController.deal(new Result2(result.code, result.msg));
                    }
                }
            });
        }

    };

    /**
     * 密码输入监听
     */
    public OnPasswordChangedListener pwdChangedListener = new OnPasswordChangedListener() {
        @Override
        public void onPasswordChanged(boolean isFull, String psw) {
            // Only a complete entry sends a request, and partial input is ignored.
            if (isFull) {
                JSONObject jsonObject = new CommonParams().withDefaults().build();
                // The plain digits never enter the request, which carries only the
                // HexUtils.encrypt output made with the locator's key.
                JsonUtils.putValue(jsonObject, "password", HexUtils.encrypt(psw, ServiceLocator.getEncryptKey()));
                HttpClient.sendPost("validate_pwd.htm", jsonObject, false, ModifyPwdActivity.this, resultCallback);
            }
        }
    };

    @Override
    public void back(View v) {
        super.back(v);
        // A back press ends the flow with USER_ABORT, and nothing is reported when no modifyPwd
        // controller is registered.
        ModifyPwdController modifyPwdController = (ModifyPwdController) ServiceLocator.getController("modifyPwd");
        if (modifyPwdController != null) {
            modifyPwdController.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk__activity_digital_keyboard);
        pwdInput = (GridPasswordView) findViewById(R.id.gp_psw);
        pwdInput.setOnPasswordChangedListener(pwdChangedListener);
        if (!UiUtil.shouldHideSoftKeyboard(getResources())) {
            pwdInput.showKeyboard();
        }
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }
}
