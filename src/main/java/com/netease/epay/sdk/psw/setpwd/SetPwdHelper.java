/*
 * Submits a new password through a ReceiverChain request and turns the outcome into calls to the
 * onSuccess or onFailure hooks, which subclasses override.
 */
package com.netease.epay.sdk.psw.setpwd;

import androidx.fragment.app.FragmentActivity;

import mibemex.MibeMexValidateRequest;

import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.ReceiverChain;

import epay.net.EpayResponse;

/**
 * 设置密码步骤辅助工具
 */
public class SetPwdHelper {

    /*
     * 设置新密码
     */
    public void submitPwd(FragmentActivity activity, String pwd) {
        ReceiverChain.fromRequest(new MibeMexValidateRequest(pwd)).setActivity(activity).setReceiver(new IReceiver() {
            @Override
            public boolean handleOtherCase(EpayResponse response, OtherCase type) {
                // Any outcome other than a result passes the response's operationResp and
                // detailMsg to onFailure before the default handling runs.
                onFailure(response.operationResp, response.detailMsg);
                return super.handleOtherCase(response, type);
            }

            @Override
            public void onResult(Object result) {
                // The result object is ignored, and any result counts as success.
                onSuccess();
            }
        });
    }

    /*
     * 设置成功，由子类实现
     */
    public void onSuccess() {
        throw null;
    }

    /*
     * 设置失败
     */
    public void onFailure(String operationResp, String detailMsg) {
    }
}
