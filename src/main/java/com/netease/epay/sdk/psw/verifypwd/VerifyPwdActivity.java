/*
 * Shows a password-verification fragment chosen by pwdType and passes it the tips text and the
 * intent's businessType. After a successful validation, the callback built by
 * createValidateCallback switches the page to the grid fragment.
 */
package com.netease.epay.sdk.psw.verifypwd;

import android.os.Bundle;

import mibemex.GridPwdVerifyFragment;
import mibemex.MibeMexVerifyFragment;
import mibemex.VerifyPwdBaseFragment;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;

import app.controller.BaseController2;
import app.controller.ControllerResult;

import res.R;

/**
 * 验证密码页面
 */
public class VerifyPwdActivity extends SdkActivity {

    public int pwdType;
    public String tips;
    public int validateType;

    /**
     * Failed results are ignored, so the current fragment stays on screen.
     */
    public BaseController2 createValidateCallback() {
        return new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                if (result.success) {
                    showSetPwdFragment();
                }
            }
        };
    }

    /**
     * 切换到数字密码页面
     */
    public void showSetPwdFragment() {
        pwdType = 1;
        showFragment();
    }

    public void showFragment() {
        VerifyPwdBaseFragment fragment = null;
        // Only the value 1 selects the grid fragment, and any other value, including 0, selects
        // MibeMexVerifyFragment.
        if (pwdType == 1) {
            fragment = new GridPwdVerifyFragment();
        } else {
            fragment = new MibeMexVerifyFragment();
        }
        Bundle args = new Bundle();
        args.putString("tips", tips);
        args.putString("businessType", getIntent().getStringExtra("businessType"));
        fragment.setArguments(args);
        JsonUtils.showFragment(fragment, this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk__activity_verify_pwd);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when "pwdtype" is missing, which sends showFragment to the
        // non-grid fragment.
        pwdType = bundle.getInt("pwdtype");
        validateType = bundle.getInt("validate_type");
        tips = bundle.getString("tips");
        showFragment();
    }
}
