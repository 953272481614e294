/*
 * Base class for a check that runs between an SdkActivity and its BaseController. A subclass
 * implements runCheck and reports its outcome through reportResult, which wraps the response's
 * operation code and detail message in a Result2 handed to controller.deal.
 */
package com.netease.epay.sdk.base.ui;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;

import app.controller.request.Result2;

import epay.net.EpayResponse;

/**
 * 【说明】
 * 在SdkActivity之后，Controller之前进行预检测的相关条件
 *
 */
public abstract class AbsPreCheckAction {
    public SdkActivity activity;
    public BaseController controller;

    /**
     * CommonEntranceActivity 通过反射以 (SdkActivity, BaseController) 创建实例，参数顺序不可改变
     */
    @Keep
    public AbsPreCheckAction(SdkActivity activity, BaseController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public abstract void runCheck();

    /**
     * 释放资源
     */
    public void release() {
        activity = null;
        controller = null;
    }

    /**
     * 向controller返回结果
     */
    public void reportResult(EpayResponse response) {
        // After release has cleared either reference, a late result is dropped silently.
        if (null == activity || controller == null) {
            return;
        }

        controller.deal(new Result2(
                        response.operationResp,
                        response.detailMsg,
                        activity)
        );
    }
}
