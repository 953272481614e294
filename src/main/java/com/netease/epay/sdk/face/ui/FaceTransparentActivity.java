/*
 * Shows a transition layout while it fetches face detection config, makes sure a real name is
 * known, then starts the matching begin screen and finishes itself. Control runs loadFaceConfig,
 * then on success fetchIdentityInfo, which either uses a preset name or requests identity info,
 * and finally launchBeginActivity. The config fields are written by the first request's callback
 * and read only in launchBeginActivity. Failures show a message fragment whose callback calls
 * finishWithResult, which passes a Result2 to the registered face controller. The FC0104 identity
 * case instead offers a card-binding step through startCardVerify.
 */
package com.netease.epay.sdk.face.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.face.controller.FaceController;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.ErrorReporter;
import app.util4.IntentHelper;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import face.res.R;
import face.verify.model.FaceVerifyConfig;
import pay.chooser.AccountInfoHolder;
import wallet.WalletRequest;

import org.json.JSONObject;

public class FaceTransparentActivity extends SdkActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.np_sdk_transition_screen);
        loadFaceConfig();
    }

    /**
     * These stay null until the config request succeeds, and launchBeginActivity copies them into
     * the next screen's extras.
     */
    private String difficulty;
    private String checkType;
    private String channel;
    private String livenessSeq;
    private String hackThreshold;
    private String detectTimeout;
    private FaceVerifyConfig.AgreementInfo agreementInfo;

    private void loadFaceConfig() {
        // The body starts from the common parameters, and faceDetectBizType is added only when a
        // face controller is registered.
        JSONObject jsonObject = new CommonParams().build();
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        if (controller != null) {
            JsonUtils.put(jsonObject, "faceDetectBizType", controller.getBizType());
        }
        WalletRequest<FaceVerifyConfig> walletRequest = new WalletRequest<FaceVerifyConfig>() {
            @Override
            public void success(FragmentActivity activity, FaceVerifyConfig data) {
                // The global cardsLoaded flag is set to the negation of the response flag.
                EpayConfig.cardsLoaded = !data.isNeedSetMibeMex;
                channel = data.suggestChannel;
                livenessSeq = data.livenessSeq;
                difficulty = data.livenessLevel;
                hackThreshold = data.hackThreshold;
                detectTimeout = data.detectTimeout;
                checkType = data.checkType;
                agreementInfo = data.agreementInfo;
                // The identity step starts only after every config field is stored, because
                // launchBeginActivity reads them.
                fetchIdentityInfo();
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                String message = response.detailMsg;
                // operationResp is passed as the code and detailMsg as the message, and the
                // callback hands them to finishWithResult.
                JsonUtils.showFragment(OnlyMessageFragment.newInstance(response.operationResp, message, new OnlyMessageFragment.OnlyMessageCallback() {
                    @Override
                    public void onResult(String failCode, String failMsg) {
                        finishWithResult(failCode, failMsg);
                    }
                }), FaceTransparentActivity.this);
            }
        };

        // The last argument is the negation of AppUtils.isSilentMode for this activity.
        HttpClient.sendPostWithLoading("faceDetect_main_config.data", jsonObject, false, this, walletRequest, !AppUtils.isSilentMode(this));
    }

    private void startCardVerify() {
        BaseController2 baseController2 = new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                // Whatever the card controller reports, this screen finishes with FC0104 and the
                // result's message.
                finishWithResult("FC0104", result.msg);
            }
        };
        ServiceLocator.startController("card", this, PayRequestFactory.create(false, 3, null), baseController2);
    }

    private void finishWithResult(String code, String msg) {
        // The activity is finished before the controller is notified, and when no face controller
        // is registered the result is dropped.
        finish();
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        if (controller != null) {
            controller.deal(new Result2(code, msg, null));
        }
    }

    /**
     * A name already preset on the controller skips the network call. Otherwise the
     * get_identity_info response updates EpayConfig.bindId and userSession even when the name is
     * empty. An empty name is then routed into parseFailureBySelf as FC0104, using the configured
     * no-identity message.
     */
    private void fetchIdentityInfo() {
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        if (FaceController.hasPresetName(controller)) {
            launchBeginActivity(controller.trueName);
        } else {
            HttpClient.sendPost("get_identity_info.htm", FaceController.buildSceneParams(), false, FaceTransparentActivity.this,
                    new WalletRequest<AccountInfoHolder>() {
                        @Override
                        public void success(FragmentActivity activity, AccountInfoHolder data) {
                            String trueName = data.identityInfo.trueName;
                            EpayConfig.bindId = trueName;
                            EpayConfig.userSession = data.identityInfo;
                            if (!TextUtils.isEmpty(trueName)) {
                                launchBeginActivity(data.identityInfo.trueName);
                            } else {
                                parseFailureBySelf(new EpayResponse<>("FC0104", getNoneIdentityMessage()));
                            }
                        }

                        @Override
                        public boolean parseFailureBySelf(EpayResponse response) {
                            final String code = response.operationResp;
                            final String detail = response.detailMsg;
                            // For FC0104 the left button finishes with the same code and detail,
                            // while the right button starts card verification and keeps this
                            // activity open.
                            if ("FC0104".equals(code)) { // 展示提示，点击下一步走绑卡流程
                                TwoButtonMessageFragment.newInstance(new TwoButtonMessageFragment.SimpleCallback() {
                                    @Override
                                    public String getErrorCode() {
                                        return code;
                                    }

                                    @Override
                                    public String getMessage() {
                                        return detail;
                                    }

                                    @Override
                                    public String getRightButtonText() {
                                        return FaceTransparentActivity.this.getString(R.string.face_bind_card_button);
                                    }

                                    @Override
                                    public void onLeftButtonClick() {
                                        finishWithResult(code, detail);
                                    }

                                    @Override
                                    public void onRightButtonClick() {
                                        startCardVerify();
                                    }
                                }).show(getSupportFragmentManager(), "TwoButtonMessageFragment");
                                return true;
                            } else {
                                // Any other code gets a single-message fragment that finishes the
                                // flow, and both branches return true.
                                JsonUtils.showFragment(OnlyMessageFragment.newInstance(code, detail, new OnlyMessageFragment.OnlyMessageCallback() {
                                    @Override
                                    public void onResult(String failCode, String failMsg) {
                                        finishWithResult(failCode, failMsg);
                                    }
                                }), FaceTransparentActivity.this);
                                return true;
                            }
                        }
                    });
        }
    }

    /**
     * The agreement title and URL are added only when non-empty, so the agreement screen sees them
     * as absent otherwise. The check flag is added whenever agreementInfo exists.
     */
    private void launchBeginActivity(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("maskName", maskName(name));
        bundle.putString("extra_sequences", livenessSeq);
        if (agreementInfo != null){
            if (!TextUtils.isEmpty(agreementInfo.agreementTitle)) {
                bundle.putString("agreementText", agreementInfo.agreementTitle);
            }
            if (!TextUtils.isEmpty(agreementInfo.agreementAddress)) {
                bundle.putString("agreementUrl", agreementInfo.agreementAddress);
            }
            bundle.putBoolean("agreementCheckFlag", agreementInfo.defaultChooseAgreement);
        }
        // FaceBeginStActivity is the default, so a null or unknown channel still opens it but
        // without the ST-only difficulty, timeout and threshold extras. Only the other recognised
        // channel value switches to FaceBeginWebankActivity with checkType.
        Class activityClass = FaceBeginStActivity.class;
        if ("ST".equals(channel)) {
            activityClass = FaceBeginStActivity.class;
            bundle.putString("extra_difficulty", difficulty);
            bundle.putString("extra_detectTimeout", detectTimeout);
            bundle.putString("extra_hackThreshold", hackThreshold);
        } else if ("WEBANK_SDK".equals(channel)) {
            activityClass = FaceBeginWebankActivity.class;
            bundle.putString("checkType", checkType);
        }
        IntentHelper.startActivityFromContext(this, activityClass, bundle);
        // Finishing after the launch removes this transition screen, so back from the begin screen
        // does not return here.
        finish();
    }

    /**
     * Every character except the last becomes '*': "ABC" gives "**C", a one-character name is
     * returned as is, and null or empty gives "".
     */
    private String maskName(String name) {
        if (TextUtils.isEmpty(name))
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, length = name.length(); i < length - 1; i++) {
            stringBuilder.append('*');
        }
        stringBuilder.append(name.charAt(name.length() - 1));
        return stringBuilder.toString();
    }

    /**
     * The message is read from the "msg" key of a JSON config value. If the value is empty or
     * fails to parse, the error is reported with EP0202_P, and the resource string is used. The
     * resource string is also used when the key is missing, since optString then yields an empty
     * string.
     */
    private String getNoneIdentityMessage() {
        String resText = ConfigManager.getInstance().getValue("NEPFaceNoneIdentityConfig");
        String msg = null;
        if (!TextUtils.isEmpty(resText)) {
            try {
                JSONObject jo = new JSONObject(resText);
                msg = jo.optString("msg");
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0202_P");
            }
        }
        return TextUtils.isEmpty(msg) ? getString(R.string.face_none_identity_msg) : msg;
    }

}
