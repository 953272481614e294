package com.netease.epay.sdk.finger;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.util.fingerprint.FingerprintHelper;
import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.util4.ToastUtils;
import epay.base.PayState;

/**
 * Fingerprint pay ("finger"): opens (1), closes (2), queries (3) or checks (4) it, as
 * PayRequestFactory.buildFingerprintParams names the actions. The sensor is the device's: the
 * platform's fingerprint service says whether a finger can be checked and checks it
 * (FingerprintHelper); a device that can't ends the step as an unsupported capability (FC01AP).
 * Opening with needCheck asks for the short pay password first ("verifyPwd").
 */
public class FingerController extends BaseController implements FingerprintHelper.Callback {

    private static final String CODE_SUCCESS = "000000";
    private static final String CODE_UNSUPPORTED = "FC01AP";

    /** 1: open, 2: close, 3: query, 4: verify. */
    private final int action;
    private final boolean needCheck;
    private Context context;
    private FingerprintHelper helper;

    @Keep
    public FingerController(JSONObject params, BaseController2 callback) {
        super(params, callback);
        action = this.params.optInt("action");
        needCheck = this.params.optBoolean("needCheck");
    }

    @Keep
    @Override
    public void start(Context context) {
        this.context = context;
        helper = new FingerprintHelper(context.getApplicationContext());
        // 2: a risk check of the account, 1: fingerprint pay
        helper.setType(action == 4 ? 2 : 1);
        helper.setCallback(this);
        if (action == 2) {
            helper.close();
            PayState.verifying = false;
            deal(new Result2(CODE_SUCCESS, "指纹支付已关闭"));
        } else if (action == 3) {
            if (helper.isOpened() && helper.isDeviceReady()) {
                deal(new Result2(CODE_SUCCESS, "指纹支付已开通"));
            } else {
                deal(new Result2(CODE_UNSUPPORTED, "指纹支付未开通"));
            }
        } else if (action == 1 && needCheck) {
            ServiceLocator.launch("verifyPwd", context, PayRequestFactory.createPwdRequest(2, 3, null, null), new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    if (result.success) {
                        check();
                    } else {
                        deal(new Result2(result.code, result.msg));
                    }
                }
            });
        } else {
            check();
        }
    }

    /** Opens fingerprint pay or checks the finger; the platform's answer ends the step. */
    private void check() {
        boolean started = action == 1 ? helper.open() : helper.isAvailable();
        if (started) {
            ToastUtils.showToastMessage(context, "请验证指纹");
        } else {
            deal(new Result2(CODE_UNSUPPORTED, "该设备暂不支持指纹支付"));
        }
    }

    @Override
    public void onFingerprintResult(boolean isRight) {
        if (!isRight) {
            ToastUtils.showToastMessage(context, "指纹不匹配，请再试一次");
        }
    }

    @Override
    public void submitFingerprint(String result) {
        if (action == 1) {
            PayState.verifying = true;
        }
        deal(new Result2(CODE_SUCCESS, "指纹验证成功"));
    }

    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (helper != null) {
            helper.cancel();
        }
        notifyResult(result);
    }
}
