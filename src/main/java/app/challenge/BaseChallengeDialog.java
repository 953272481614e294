package app.challenge;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.risk.RiskController;

import java.util.Map;

import org.json.JSONObject;

import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.zalrira.DataTracker;

/**
 * Base of the risk-check challenge dialogs (fingerprint, short password, risk notice, SMS). The
 * user's answer goes back to the "risk" controller that met the block, as its successful result
 * carrying the challenge (extra), for the blocked step to send again; closing reports an abort.
 */
public abstract class BaseChallengeDialog extends SdkFragment {

    /**
     * True when the back press was handled here; the dialogs add their own steps first.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void submitChallenge(JSONObject challenge) {
        dismissAllowingStateLoss();
        RiskController controller = (RiskController) ServiceLocator.getController("risk");
        if (controller != null) {
            Result2 result = new Result2(ControllerResult.SUCCESS_CODE, null, getActivity());
            result.extra = challenge;
            controller.deal(result);
        }
    }

    public void trackEvent(String page, String element, String action, Map<String, String> extra) {
        DataTracker.trackEvent("risk", "riskChallenge", page, element, action, extra);
    }
}
