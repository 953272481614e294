/*
 * Presents two verification choices, card-and-mobile SMS or identity info plus face, in an order
 * given by firstType, and hands the tapped choice to the hosting ForgetPwdActivity. firstType 1
 * puts card-and-mobile in the first row and 2 puts identity-face there; onCreateView labels the
 * rows and onClick maps each row back to the same method. Every interaction is logged through
 * trackEvent, and backing out reports a user abort to the activity.
 */
package com.netease.epay.sdk.psw.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.controller.ControllerResult;
import app.controller.request.Result2;
import app.zalrira.DataTracker;
import epay2.EpayConfig;
import res.R;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.FullSdkFragment;

import java.util.HashMap;
import java.util.Map;

public class IdentityChooseFragment extends FullSdkFragment implements View.OnClickListener {

    /**
     * Either 1 or 2; read from the arguments in onCreate before onCreateView uses it for the
     * labels.
     */
    private int firstType = 1;
    /**
     * Holds the first row, whose method depends on firstType.
     */
    private View cardMobileView;
    private View faceView;

    public static IdentityChooseFragment newInstance(int firstType) {
        IdentityChooseFragment fragment = new IdentityChooseFragment();
        Bundle extra = new Bundle();
        extra.putInt("firstType", firstType);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void goBack(View v) {
        trackEvent(null, "back", "click", null);
        super.goBack(v);
        // After the base back handling, a USER_ABORT result is sent to the activity, which
        // forwards it to the resetPwd controller if one is registered.
        ControllerResult result = new ControllerResult(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        ((ForgetPwdActivity)getActivity()).onResult(result);
    }

    /**
     * Adds isRealName from EpayConfig.hasBindId(), creating the map when null, so a caller's map
     * is changed in place.
     */
    public void trackEvent(String target, String action, String type, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        DataTracker.trackEvent("payPasswordFind", "identityChoose",  target, action, type, params);
    }

    @Override
    public void onClick(View view) {
        // Rows map to methods by firstType: with type 2, tapping the first row opens identity info
        // and tapping the second opens SMS verification, matching the labels set in onCreateView.
        if (cardMobileView.equals(view)) {
            if (firstType == 1) {
                trackEvent(null, "cardMobile", "click", null);
                ((ForgetPwdActivity) getActivity()).showSmsVerify();
            } else {
                trackEvent(null, "identityFace", "click", null);
                ((ForgetPwdActivity) getActivity()).showIdentityInfo();
            }
        } else {
            if (firstType == 2) {
                trackEvent(null, "cardMobile", "click", null);
                ((ForgetPwdActivity) getActivity()).showSmsVerify();
            } else {
                trackEvent(null, "identityFace", "click", null);
                ((ForgetPwdActivity) getActivity()).showIdentityInfo();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        // Expects arguments set by newInstance; if getArguments() returned null this line would
        // throw.
        firstType = extra.getInt("firstType", 1);
        trackEvent(null, null, "enter", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_identity_choose, null);
        cardMobileView = root.findViewById(R.id.ll_first_method);
        faceView = root.findViewById(R.id.ll_second_method);

        cardMobileView.setOnClickListener(this);
        faceView.setOnClickListener(this);

        TextView cardMobileStatus = (TextView) root.findViewById(R.id.tv_first_method);
        TextView faceStatus = (TextView) root.findViewById(R.id.tv_second_method);

        // For example, firstType 2 labels the first row identity-face and the second row
        // card-mobile.
        cardMobileStatus.setText(firstType == 1? R.string.verify_by_card_mobile : R.string.verify_by_identity_face);
        faceStatus.setText(firstType == 2? R.string.verify_by_card_mobile : R.string.verify_by_identity_face);

        return root;
    }
}
