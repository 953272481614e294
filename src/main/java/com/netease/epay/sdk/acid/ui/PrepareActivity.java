/*
 * Runs before the identity form and sets no layout of its own. It posts account_identity_main,
 * then runs the "setPwd" service. If that succeeds, it passes the protocol address, the returned
 * psw, the risk SMS flag and bound phone data to ConfirmIDActivity, then finishes. A failed step
 * goes to the confirmID controller's deal with this activity, which closes it and exits. The
 * result is dropped if no controller is registered.
 */
package com.netease.epay.sdk.acid.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.acid.ConfirmIdController;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;

import wallet.WalletRequest;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;

import account.LoginInfo;
import epay.net.EpayResponse;

/**
 * 查询账户身份信息并设置密码后，进入身份信息填写页
 */
public class PrepareActivity extends SdkActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        checkAccountIdentity();
    }

    private void checkAccountIdentity() {
        HttpClient.sendPost("account_identity_main.htm", new CommonParams().build(),
                false, this, new WalletRequest<LoginInfo>() {

                    @Override
                    public void success(FragmentActivity fragmentActivity, final LoginInfo info) {

                        // The account info is final so this nested callback can read it once the
                        // password step returns.
                        ServiceLocator.execute("setPwd", PrepareActivity.this,
                                PayRequestFactory.build(true, false), new BaseController2() {
                                    @Override
                                    public void onResult(ControllerResult controllerResult) {
                                        if (controllerResult.success) {
                                            // The psw value becomes ConfirmIDActivity's short pay
                                            // password after activation.
                                            String dwspDecode = controllerResult.otherParams.optString("psw");
                                            Intent intent = new Intent(PrepareActivity.this, ConfirmIDActivity.class);
                                            intent.putExtra("server_url", info.protocolAdd);
                                            intent.putExtra("dwspDecode", dwspDecode);
                                            intent.putExtra("hasValidRiskSms", info.hasValidRiskSms);
                                            // Without userInfo, no phone or hadProtect extras are
                                            // sent, so the form shows an editable phone field and
                                            // hadProtect is read as false.
                                            if (info.userInfo != null) {
                                                intent.putExtra("phone", info.userInfo.bindMobile);
                                                intent.putExtra("hadProtect", info.userInfo.isBindMobile);
                                            }
                                            PrepareActivity.this.startActivity(intent);
                                            // Finished after the launch, so backing out of the
                                            // form does not return to this screen.
                                            PrepareActivity.this.finish();
                                        } else {
                                            ConfirmIdController controller = (ConfirmIdController) ServiceLocator.getController("confirmID");
                                            if (controller != null) {
                                                // The password step's own code and message end the
                                                // flow.
                                                controller.deal(new Result2(controllerResult.code, controllerResult.msg, PrepareActivity.this));
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity fragmentActivity, EpayResponse ret) {
                        // Default failure handling runs before the server code is reported to the
                        // controller.
                        super.onUnhandledFail(fragmentActivity, ret);
                        ConfirmIdController controller = (ConfirmIdController) ServiceLocator.getController("confirmID");
                        if (controller != null) {
                            controller.deal(new Result2(ret.operationResp, ret.detailMsg, PrepareActivity.this));
                        }
                    }

                });

    }

}
