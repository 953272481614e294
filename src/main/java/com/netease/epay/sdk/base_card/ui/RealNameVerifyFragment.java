/*
 * Collects a name and an ID number, checks that neither is empty, and encrypts both with one key.
 * It posts them to check_identity_info.htm. On success it replaces the content with a fragment
 * from the static FragmentCreator if one is set, otherwise with CardBankDetailFragment built from
 * the support-banks string in the arguments. Entry, typing, clicks, back and the request result
 * are all reported through trackEvent, which adds an isRealName flag to every event. newInstance
 * is the expected constructor: it sets the shared creator and writes the arguments that initViews
 * reads back.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;

import cardresources.R;
import epay2.EpayConfig;
import app.controller.ServiceLocator;
import wallet.WalletRequest;
import app.model.CommonParams;
import epay.net.EpayResponse;
import app.zalrira.DataTracker;
import app.util4.Base64Codec;
import app.util4.EncryptUtils;
import app.util4.ErrorReporter;
import app.util4.HexUtils;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import miretro.TextWatcherAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameVerifyFragment extends FullSdkFragment {
    private EditText nameInput;
    private ContentWithSpaceEditText identityNoInput;
    private String supportBanks;
    /**
     * Static, so the creator from the latest newInstance call applies to every instance. When it
     * is null, the success path falls back to CardBankDetailFragment.
     */
    private static FragmentCreator fragmentCreator;
    /**
     * Built in initViews around the next button, with only the ID field registered as a watched
     * view.
     */
    public InputFormatter submitHelper;

    public static RealNameVerifyFragment newInstance(String supportBanks, FragmentCreator fragmentCreator) {
        // Assigned before the fragment is created. Passing null clears any creator stored by an
        // earlier call.
        RealNameVerifyFragment.fragmentCreator = fragmentCreator;
        RealNameVerifyFragment fragment = new RealNameVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("addcard_support_banks", supportBanks);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when the fragment has no arguments, and that null is later passed on to
            // CardBankDetailFragment.
            supportBanks = bundle.getString("addcard_support_banks");
        }

        nameInput = view.findViewById(R.id.et_realname);
        nameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start 0 with before 0 means text was inserted at the very beginning without
                // replacing anything, for example the first character typed into an empty field.
                if (start == 0 && before == 0) {
                    trackEvent(null, "nameInput", "input", null);
                }
            }
        });
        identityNoInput = view.findViewById(R.id.et_realnamenum);
        identityNoInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the field ends up exactly one character long. That covers the
                // first digit typed, and also deleting back down to one character.
                if (s != null && s.length() == 1) {
                    trackEvent(null, "identityNoInput", "input", null);
                }
            }
        });
        Button nextButton = view.findViewById(R.id.button_toSupportBanks);
        submitHelper = new InputFormatter(nextButton);
        submitHelper.addWatchedView(identityNoInput);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastMessage(getActivity(), "请填写本人姓名");
                    return;
                }
                // Spaces from the formatted display are removed before the empty check and before
                // encryption.
                final String idNo = identityNoInput.getTextWithoutSpace();
                if (TextUtils.isEmpty(idNo)) {
                    ToastUtils.showToastMessage(getActivity(), "请输入身份证号");
                    return;
                }
                trackEvent(null, "nextButton", "click", null);
                // The key comes from ServiceLocator as bytes and is hex-encoded. Both fields are
                // encrypted with this same key.
                String key = HexUtils.toHex(ServiceLocator.getEncryptKey());
                String nameEncrypt;
                String idNoEncrypt;
                try {
                    // The ciphertext is Base64-encoded so it can travel as a JSON string. If
                    // either encryption throws, the error is reported and no request is sent.
                    nameEncrypt = Base64Codec.encode(EncryptUtils.encrypt(name, key));
                    idNoEncrypt = Base64Codec.encode(EncryptUtils.encrypt(idNo, key));
                } catch (Exception e) {
                    // Nothing goes out unencrypted.
                    ErrorReporter.report(e, "EP1506");
                    return;
                }
                // The common request parameters, with the two encrypted fields added to them.
                JSONObject param = new CommonParams().build();
                JsonUtils.put(param, "trueName", nameEncrypt);
                JsonUtils.put(param, "certNo", idNoEncrypt);
                HttpClient.sendPost("check_identity_info.htm", param, false, getActivity(), new WalletRequest<Object>() {

                    @Override
                    public boolean parseFailureBySelf(EpayResponse response) {
                        Map<String, String> data = new HashMap<>();
                        data.put("result", "FAILED");
                        data.put("errorSource", "after");
                        data.put("errorCode", response.operationResp);
                        data.put("errorMsg", response.detailMsg);
                        data.put("frid", clientRequestId);
                        trackEvent(null, "nextButton", "callResult", data);
                        return super.parseFailureBySelf(response);
                    }

                    @Override
                    public void success(FragmentActivity fragmentActivity, Object o) {
                        Map<String, String> data = new HashMap<>();
                        data.put("result", "SUCCESS");
                        data.put("frid", clientRequestId);
                        trackEvent(null, "nextButton", "callResult", data);
                        FullSdkFragment fragment;
                        if (RealNameVerifyFragment.getFragmentCreator() != null) {
                            fragment = RealNameVerifyFragment.getFragmentCreator().create(name, idNo);
                        } else {
                            // The support-banks string may be null if the fragment was created
                            // without arguments.
                            fragment = CardBankDetailFragment.newInstance(getSupportBanks(RealNameVerifyFragment.this), name, idNo);
                        }
                        showContentFragment(fragment);
                    }
                });

            }
        });

    }

    @Override
    public void goBack(View view) {
        // The back event is tracked after the default back handling runs.
        super.goBack(view);
        trackEvent("topNavigationBar", "back", "click", null);
    }

    /**
     * A caller's map is modified in place by adding isRealName. A null map is replaced by a fresh
     * one. Every event is sent under the cardBind category and the twoElementsVerify page group.
     */
    public void trackEvent(String page, String elementId, String action, Map<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        DataTracker.trackEvent("cardBind", "twoElementsVerify", page, elementId, action, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per onCreate, with no page or element, marking entry into the screen.
        trackEvent(null, null, "enter", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent. initViews wires every listener before the view is returned.
        View view = inflater.inflate(R.layout.epaysdk_fragment_realname_verify, null);
        initViews(view);
        return view;
    }

    /**
     * Lets the caller choose the screen shown after a successful check. It receives the plain name
     * and ID number.
     */
    public interface FragmentCreator {
        FullSdkFragment create(String personName, String certNo);
    }

    /**
     * The static accessors read private fields of the given instance. They return null before
     * onCreateView has run initViews.
     */
    public static String getSupportBanks(RealNameVerifyFragment realNameVerifyFragment) {
        return realNameVerifyFragment.supportBanks;
    }

    public static FragmentCreator getFragmentCreator() {
        return fragmentCreator;
    }

    public static ContentWithSpaceEditText getIdentityNoInput(RealNameVerifyFragment realNameVerifyFragment) {
        return realNameVerifyFragment.identityNoInput;
    }

    public static EditText getNameInput(RealNameVerifyFragment realNameVerifyFragment) {
        return realNameVerifyFragment.nameInput;
    }
}
