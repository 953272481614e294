/*
 * Collects the user's full real name and ID number, and enables the next button only when both
 * fields are non-empty. On submit it encrypts both values, posts them to security_validate.htm,
 * and on success asks the hosting ForgetPwdActivity to start face verification. The name hint
 * shows the masked name passed in through newInstance. Inputs into each field and the button tap
 * are logged through trackEvent.
 */
package com.netease.epay.sdk.psw.find;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.zalrira.DataTracker;
import app.model.CommonParams;
import app.util4.HexUtils;
import app.controller.ServiceLocator;
import epay2.EpayConfig;
import miretro.TextWatcherAdapter;
import res.R;
import wallet.WalletRequest;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.CleanUpEditText;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.LongCommonButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdentityVerifyFragment extends FullSdkFragment {

    private CleanUpEditText trueNameInput;
    private ContentWithSpaceEditText identityNoInput;

    private LongCommonButton nextButton;


    /**
     * The mask may be null, as on the failure path of showIdentityInfo; onCreateView then uses the
     * plain hint.
     */
    public static IdentityVerifyFragment newInstance(String trueName) {

        Bundle args = new Bundle();
        args.putString("trueNameMask", trueName);
        IdentityVerifyFragment fragment = new IdentityVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_identity_verify, null);
        trueNameInput = (CleanUpEditText) root.findViewById(R.id.et_true_name);
        identityNoInput = (ContentWithSpaceEditText) root.findViewById(R.id.et_identity_no);
        // Puts a clear icon at the right end of both fields.
        trueNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_input_clear, 0);
        identityNoInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_input_clear, 0);
        nextButton = (LongCommonButton) root.findViewById(R.id.btn_next);
        trueNameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tracks an insertion at position 0 that replaces nothing, such as typing the
                // first character into an empty field (start 0, before 0, count 1); a paste at the
                // start of existing text also matches.
                if (start == 0 && before == 0) {
                    trackEvent(null, "nameInput", "input", null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshNextButton();
            }
        });
        identityNoInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Tracks whenever the length becomes 1, which happens on the first keystroke and
                // also when deleting back to a single character.
                if (s != null && s.length() == 1) {
                    trackEvent(null, "identityNoInput", "input", null);
                }
                refreshNextButton();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(null, "nextButton", "click", null);
                submitVerify();
            }
        });

        Bundle extra = getArguments();
        if (extra != null) {
            String maskTrueName = extra.getString("trueNameMask");
            // A null or empty mask gives the plain hint; otherwise the mask is put in front, so a
            // mask M gives "M (请输入完整姓名)".
            String hint = TextUtils.isEmpty(maskTrueName) ? "请输入完整姓名" : maskTrueName + " (请输入完整姓名)";
            trueNameInput.setHint(hint);
        }

        // Sets the starting state: with both fields empty, the button starts disabled.
        refreshNextButton();

        return root;
    }

    private void submitVerify() {
        JSONObject item = new CommonParams().withDefaults().build();
        JSONObject innerJson = new JSONObject();
        // The name is sent exactly as typed; the ID number has its display spaces stripped first.
        String trueName = trueNameInput.getText().toString();
        String identityNo = identityNoInput.getTextWithoutSpace();
        // Both values pass through HexUtils.encrypt with the key from ServiceLocator and are
        // nested under nameAndIdentityCardValidItemDto inside the default common parameters.
        JsonUtils.put(innerJson, "trueName", HexUtils.encrypt(trueName, ServiceLocator.getEncryptKey()));
        JsonUtils.put(innerJson, "validContent", HexUtils.encrypt(identityNo, ServiceLocator.getEncryptKey()));
        JsonUtils.put(item, "nameAndIdentityCardValidItemDto", innerJson);
        // Only success is overridden here: it moves on to the face check through the hosting
        // activity.
        HttpClient.sendPost("security_validate.htm", item, false, getActivity(), new WalletRequest<Object>() {
            @Override
            public void success(FragmentActivity activity, Object result) {
                ((ForgetPwdActivity) IdentityVerifyFragment.this.getActivity()).startFaceVerify();
            }
        });
    }

    private void refreshNextButton() {
        // TextUtils.isEmpty treats null and zero-length text alike, so input made only of
        // whitespace still enables the button.
        boolean enable = !TextUtils.isEmpty(trueNameInput.getText()) && !TextUtils.isEmpty(identityNoInput.getText());
        nextButton.setEnabled(enable);
    }

    /**
     * Same tagging as the chooser page (isRealName added, a null map replaced), but logged under
     * the identityVerify page.
     */
    public void trackEvent(String target, String action, String type, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        DataTracker.trackEvent("payPasswordFind", "identityVerify",  target, action, type, params);
    }

}
