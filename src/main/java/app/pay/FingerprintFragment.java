package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.fingerprint.FingerprintHelper;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

import app.controller.ServiceLocator;
import app.util4.RsaUtils;
import callback.SmsInputCallback;
import epay.base.PayState;

/**
 * Pay page of fingerprint pay (PayingStepRouter shows it while fingerprint pay is on). The
 * fingerprint unlocks the stored pay secret; the secret, bound to the session, goes to the pay
 * listener RSA-encrypted with the given public key. The server decides the payment. Without a
 * usable sensor or key, or when the user asks for it, the password page takes over.
 */
public class FingerprintFragment extends PayFragment implements SmsInputCallback, FingerprintHelper.Callback {

    private FingerprintHelper fingerprintHelper;
    private TextView tipText;

    /**
     * @param keyInvalid true when the stored fingerprint key can't be used (PayingStepRouter
     *                   passes !PayState.submitting); the password page is shown at once
     */
    public static FingerprintFragment newInstance(String publicKey, boolean keyInvalid) {
        Bundle args = new Bundle();
        args.putString("publicKey", publicKey);
        args.putBoolean("keyInvalid", keyInvalid);
        FingerprintFragment fragment = new FingerprintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_fragment_pay_fingerprint, null);
        payMode = 4;
        initViews(view);
        tipText = view.findViewById(R.id.tv_fingerprint_tip);
        view.findViewById(R.id.tv_use_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usePassword();
            }
        });

        fingerprintHelper = new FingerprintHelper(getActivity().getApplicationContext());
        fingerprintHelper.setType(1);
        fingerprintHelper.setCallback(this);
        boolean keyInvalid = getArguments() != null && getArguments().getBoolean("keyInvalid");
        if (keyInvalid || !fingerprintHelper.isAvailable()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    usePassword();
                }
            });
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    /** The pay button starts another fingerprint check. */
    @Override
    void submit() {
        if (fingerprintHelper != null && fingerprintHelper.isAvailable()) {
            tipText.setText("请验证指纹");
        } else {
            usePassword();
        }
    }

    @Override
    public void onFingerprintResult(boolean isRight) {
        if (!isRight && tipText != null) {
            tipText.setText("指纹不匹配，请再试一次");
        }
    }

    @Override
    public void submitFingerprint(String result) {
        String publicKey = getArguments() != null ? getArguments().getString("publicKey") : null;
        JSONObject payParam = new JSONObject();
        JsonUtils.put(payParam, "challengeType", "fingerprintPay");
        JsonUtils.put(payParam, "payFingerPrint", RsaUtils.encrypt(publicKey, result + ServiceLocator.getSessionData().sessionId));
        JsonUtils.put(payParam, "encryptType", "RSA2");
        JsonUtils.put(payParam, "bizType", "order");
        notifyPayResult(payParam);
    }

    /** The fingerprint is dropped for this payment, so the router shows the password page. */
    private void usePassword() {
        if (getActivity() == null) {
            return;
        }
        if (fingerprintHelper != null) {
            fingerprintHelper.cancel();
        }
        PayState.agreed = true;
        JsonUtils.showFragment(PayPasswordFragment.newInstance(), getActivity());
    }

    @Override
    public void onDestroy() {
        if (fingerprintHelper != null) {
            fingerprintHelper.cancel();
        }
        super.onDestroy();
    }
}
