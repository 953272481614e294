/*
 * Receives the result of the card request sent by InstallmentDialogActions.onConfirm. On success
 * it stores the returned quickPayId in the pay controller, finishes the dialog's activity and
 * starts PayingActivity; on failure it ends through dealWithError.
 */
package app.pay;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;

import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;

class QuickPayCallback extends BaseController2 {

    private final InstallmentDialogActions dialogActions;

    QuickPayCallback(InstallmentDialogActions dialogActions) {
        this.dialogActions = dialogActions;
    }

    @Override
    public void onResult(ControllerResult result) {
        if (result.success) {
            String quickPayId = null;
            Object obj = result.obj;
            // A non-JSON result leaves quickPayId null, and optString gives "" when the key is
            // absent. Either value still overwrites the controller's quickPayId.
            if (obj instanceof JSONObject) {
                quickPayId = ((JSONObject) obj).optString("quickPayId");
            }
            PayController controller = (PayController) ServiceLocator.getService("pay");
            if (controller != null) {
                controller.quickPayId = quickPayId;
            }
            dialogActions.activity.finish();
            PayingActivity.start(dialogActions.activity);
        } else {
            dialogActions.dealWithError();
        }
    }
}
