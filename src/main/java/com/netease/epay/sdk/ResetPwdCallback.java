/*
 * Receives the end of the resetPwd flow started by ErrorDialogButtons and, whatever the result,
 * hands the original failed response back to its handler through onLaterDeal.
 */
package com.netease.epay.sdk;

import app.controller.BaseController2;
import app.controller.ControllerResult;

class ResetPwdCallback extends BaseController2 {

    public final ErrorDialogButtons errorDialogButtons;

    public ResetPwdCallback(ErrorDialogButtons errorDialogButtons) {
        this.errorDialogButtons = errorDialogButtons;
    }

    @Override
    public void onResult(ControllerResult result) {
        errorDialogButtons.handler.onLaterDeal(
                errorDialogButtons.activity, errorDialogButtons.response);
    }
}
