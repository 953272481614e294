/*
 * Runs a fingerprint check as one step of a risk challenge, and falls back to the password dialog
 * when the check cannot run or the user asks for it. onCreateView builds the view and a
 * FingerprintHelper that reports back through this class's callbacks. submitFingerprint wraps the
 * encrypted result in JSON for the inherited submitChallenge. The helper is kept in a field so
 * that cancelVerification, onBackPressed and onDestroy can stop it, and cancelVerification always
 * opens PasswordInputDialog before cancelling.
 */
package app.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.fingerprint.FingerprintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.risk.RiskController;

import epay2.EpayConfig;
import app.controller.ServiceLocator;
import resources.R;
import app.controller.request.Result2;
import ui.MatchParentFragment;
import app.util4.RsaUtils;

import org.json.JSONObject;

public class FingerprintChallengeDialog extends BaseChallengeDialog implements View.OnClickListener, FingerprintHelper.Callback, MatchParentFragment {

    private Button confirmButton;
    /**
     * Created in onCreateView, so it is null until then; onDestroy checks for that before
     * cancelling.
     */
    private FingerprintHelper fingerprintManager;

    public static FingerprintChallengeDialog newInstance() {
        FingerprintChallengeDialog fragment = new FingerprintChallengeDialog();
        return fragment;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fingerprint_challenge, null);
        FragmentTitleBar titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, allowing state loss so closing still works after
                // state has been saved, and only then is the abort reported.
                dismissAllowingStateLoss();
                // Report the user abort to the risk controller
                RiskController riskController = (RiskController) ServiceLocator.getController("risk");
                if (riskController != null) {
                    riskController.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT));
                }
            }
        });
        confirmButton = rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        fingerprintManager = new FingerprintHelper(getActivity().getApplicationContext());
        fingerprintManager.setType(2);
        fingerprintManager.setCallback(this);
        // When the device cannot run the check, no view is returned and the password dialog is
        // shown in its place.
        if (fingerprintManager.isAvailable()) {
            return new MockDialogFragmentLayout(getActivity(), rootView);
        } else {
            cancelVerification();
            return null;
        }
    }

    private void cancelVerification() {
        JsonUtils.showFragment(PasswordInputDialog.newInstance(), getActivity());
        fingerprintManager.cancel();
    }

    @Override
    public void onClick(View v) {
        cancelVerification();
    }

    @Override
    public void onFingerprintResult(boolean isRight) {
        // A match goes on in submitFingerprint. A finger that does not match leaves the check
        // running for another try; the button switches to the password.
    }

    @Override
    public void submitFingerprint(String result) {
        JSONObject out = new JSONObject();
        JSONObject challengeInfo = new JSONObject();
        // The fingerprint result is joined with the current session id and the whole string is
        // RSA-encrypted under the configured public key, so the encrypted value carries both.
        JsonUtils.put(challengeInfo, "payFingerPrint", RsaUtils.encrypt(EpayConfig.getPublicKey(), result + ServiceLocator.getSessionData().sessionId));
        JsonUtils.put(out, "challengeInfo", challengeInfo);
        JsonUtils.put(out, "encryptType", "RSA2");
        // The payload has the form {challengeInfo:{payFingerPrint:...}, encryptType:"RSA2"};
        // sending it is left to the base class.
        submitChallenge(out);
    }

    @Override
    public void onDestroy() {
        if (fingerprintManager != null) {
            fingerprintManager.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The fingerprint check is stopped and the password dialog shown before the base class
        // handles the back press.
        cancelVerification();
        return super.onBackPressed();
    }
}
