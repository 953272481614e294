/*
 * Builds agreement UI for the login screens: a horizontal shake animation, agreement texts whose
 * fixed character ranges link to Router pages through LinkTextUtils, and the agree checkbox. The
 * checkbox's initial state comes from an online switch or, failing that, the locally stored
 * consent flag. Each later toggle is written back to that flag before the caller's listener runs.
 * The operator text takes a carrier name from the operator type that SdkHelper reports, formats it
 * into the tip, and links it to that carrier's agreement.
 */
package com.netease.cc.login.thirdpartylogin.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.urs.android.sfl.SdkHelper;

import cc.netease.com.login.LoginResources.LoginStrings;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import login.tcp2.Router;

public class LoginAgreementUtils {
    /**
     * Peak horizontal offset of the shake, converted from 7.5dp to pixels once when the class
     * loads.
     */
    private static final int SHAKE_DISTANCE = DensityUtil.dpToPxScreen(7.5f);

    /**
     * Moves 0 → -d → +d → -d → +d → 0 over 400 ms with linear timing, turning at 10%, 30%, 50%,
     * 70% and 90%, then holds at rest for the last 10%. With d = 7.5dp each swing covers 15dp. The
     * caller must start the returned animator.
     */
    public static ObjectAnimator createShakeAnimator(View view) {
        Property<View, Float> property = View.TRANSLATION_X;
        Keyframe keyframe1 = Keyframe.ofFloat(0, 0);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1f, -SHAKE_DISTANCE);
        Keyframe keyframe3 = Keyframe.ofFloat(0.3f, +SHAKE_DISTANCE);
        Keyframe keyframe4 = Keyframe.ofFloat(0.5f, -SHAKE_DISTANCE);
        Keyframe keyframe5 = Keyframe.ofFloat(0.7f, +SHAKE_DISTANCE);
        Keyframe keyframe6 = Keyframe.ofFloat(0.9f, 0);
        Keyframe keyframe7 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                property, keyframe1, keyframe2, keyframe3, keyframe4,
                keyframe5, keyframe6, keyframe7);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder);
        objectAnimator.setDuration(400);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    /**
     * Stores the consent flag before notifying the listener, so the flag is already current when
     * the listener reads it.
     */
    private static void onAgreeCheckedChanged(final CompoundButton.OnCheckedChangeListener listener, CompoundButton buttonView, boolean isChecked) {
        AppConfig.setIsUserAgreeAgreementNewDialog(isChecked);
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }

    }

    public static void setUserAgreementText(TextView textView) {
        SpannableString spannable = new SpannableString(ResHelper.getString4(LoginStrings.text_user_agreement_tip));
        // The ranges 0–6 through 37–61 cover the first 61 characters of text_user_agreement_tip
        // without gaps and must follow that string's wording.
        LinkTextUtils.addLinkSpan(spannable, 0, 6, Router::openUserAgreementPage);
        LinkTextUtils.addLinkSpan(spannable, 6, 12, Router::openThirdPartyAgreement);
        LinkTextUtils.addLinkSpan(spannable, 12, 26, Router::openPrivacyPolicy);
        LinkTextUtils.addLinkSpan(spannable, 26, 37, Router::openThirdPartyShareList);
        LinkTextUtils.addLinkSpan(spannable, 37, 61, Router::openChildPrivacy);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        textView.setText(spannable);
    }

    public static void setOperatorAgreementText(TextView textView) {
        SdkHelper.OperatorType operatorType = SdkHelper.getOperatorType(AppContext2.getContext());
        String operatorName;
        switch (operatorType) {
            case CT:
                operatorName = ResHelper.getString4(LoginStrings.text_operator_ct);
                break;
            case CU:
                operatorName = ResHelper.getString4(LoginStrings.text_operator_cu);
                break;
            case CM:
            // CM and any type not listed here share the CM name, so operatorName is always
            // assigned.
            default:
                operatorName = ResHelper.getString4(LoginStrings.text_operator_cm);
                break;
        }
        String str = ResHelper.getString4(LoginStrings.text_operator_agreement_tip, operatorName);
        SpannableString spannable = new SpannableString(str);
        LinkTextUtils.addLinkSpan(spannable, 0, 6, Router::openUserAgreementPage);
        LinkTextUtils.addLinkSpan(spannable, 6, 14, Router::openUserAgreement);
        LinkTextUtils.addLinkSpan(spannable, 14, 20, Router::openThirdPartyAgreement);
        LinkTextUtils.addLinkSpan(spannable, 20, 34, Router::openPrivacyPolicy);
        LinkTextUtils.addLinkSpan(spannable, 34, 45, Router::openThirdPartyShareList);
        LinkTextUtils.addLinkSpan(spannable, 45, 69, Router::openChildPrivacy);

        try {
            switch (operatorType) {
                case CT:
                    // The carrier link starts at fixed index 55 and covers the name plus one more
                    // character, so a 4-character name gives 55–60. This overlaps the 45–69 range.
                    // If the end passes the text length, setSpan throws, the exception is logged,
                    // and the text is shown without a carrier link.
                    LinkTextUtils.addLinkSpan(spannable, 55, 55 + operatorName.length() + 1, Router::openCarrierAgreement);
                    break;
                case CU:
                    LinkTextUtils.addLinkSpan(spannable, 55, 55 + operatorName.length() + 1, Router::openOAuthProtocol);
                    break;
                case CM:
                    LinkTextUtils.addLinkSpan(spannable, 55, 55 + operatorName.length() + 1, Router::openContractPage);
                    // Types other than CT, CU and CM get no carrier link here, although the first
                    // switch gave them the CM name.
                    break;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        // Unlike the other setters, this one sets no movement method and no transparent highlight.
        // The links respond only if the TextView already has a movement method.
        textView.setText(spannable);
    }

    public static void setPrivacyAgreementText(TextView textView) {
        // Uses the same six ranges as the operator tip, without the carrier link.
        SpannableString spannable = new SpannableString(ResHelper.getString4(LoginStrings.text_privacy_agreement_tip));
        LinkTextUtils.addLinkSpan(spannable, 0, 6, Router::openUserAgreementPage);
        LinkTextUtils.addLinkSpan(spannable, 6, 14, Router::openUserAgreement);
        LinkTextUtils.addLinkSpan(spannable, 14, 20, Router::openThirdPartyAgreement);
        LinkTextUtils.addLinkSpan(spannable, 20, 34, Router::openPrivacyPolicy);
        LinkTextUtils.addLinkSpan(spannable, 34, 45, Router::openThirdPartyShareList);
        LinkTextUtils.addLinkSpan(spannable, 45, 69, Router::openChildPrivacy);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        textView.setText(spannable);
    }


    public static void initAgreementCheckBox(CheckBox checkBox) {
        initAgreementCheckBoxWithListener(checkBox, null);
    }

    public static void initAgreementCheckBoxWithListener(
            CheckBox checkBox,
            final CompoundButton.OnCheckedChangeListener listener) {
        // An online value of 1 forces the box checked whatever the stored flag says. Any other
        // value, including the default 0, restores the user's last choice, or false if none was
        // ever stored.
        int defaultValue = OnlineAppConfig.getIntValue("agreed_user_licence_by_default_enable", 0);
        if (defaultValue == 1) {
            checkBox.setChecked(true);
        } else {
            boolean enable = AppConfig.getIsUserAgreeAgreementNewDialog(false);
            checkBox.setChecked(enable);
        }
        // The listener is attached after the initial setChecked, so initialization is neither
        // stored nor reported. A box forced checked writes true to the stored flag only on a later
        // change.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                LoginAgreementUtils.onAgreeCheckedChanged(listener, buttonView, isChecked));
    }
}
