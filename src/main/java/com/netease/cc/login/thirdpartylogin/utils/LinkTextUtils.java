/*
 * Turns fixed character ranges of a login string resource into colored, clickable links.
 * applyLinks builds the spannable and adds spans through addLinkSpan, which applies the agreement
 * link color and delegates to addColoredLinkSpan. It then installs LinkMovementMethod so that taps
 * reach each ClickableSpan. Each click handler opens an agreement page through Router and then
 * hides the top activity's soft keyboard.
 */
package com.netease.cc.login.thirdpartylogin.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.netease.cc.util.SoftKeyboardWatcher;

import cc.netease.com.login.LoginResources.LoginColors;
import cc.netease.com.login.LoginResources.LoginStrings;

import app.util6.ResHelper;

import span.BaseClickableSpan;

import login.tcp2.Router;

import app.ui.common.AppContext2;

public class LinkTextUtils {
    public static void applyLinks(TextView textView) {
        if (textView == null) return;
        SpannableString spannable = new SpannableString(ResHelper.getString4(LoginStrings.text_login_agreement_tip));
        // The offsets are fixed positions in text_login_agreement_tip and must follow that
        // string's wording. The ranges 2–8, 8–14 and 15–21 leave character 14 unlinked.
        addLinkSpan(spannable, 2, 8, LinkTextUtils::onClickChildPolicy);
        addLinkSpan(spannable, 8, 14, LinkTextUtils::onClickServiceTerms);
        addLinkSpan(spannable, 15, 21, LinkTextUtils::onClickPrivacyPolicy);
        // Without LinkMovementMethod the TextView does not dispatch touches to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        textView.setText(spannable);
    }

    public static void onClickServiceTerms() {
        Router.openUserAgreement();
        SoftKeyboardWatcher.hideKeyboardFromActivity(AppContext2.getTopActivity());
    }

    public static void onClickPrivacyPolicy() {
        Router.openThirdPartyAgreement();
        SoftKeyboardWatcher.hideKeyboardFromActivity(AppContext2.getTopActivity());
    }

    public static void onClickChildPolicy() {
        Router.openUserAgreementPage();
        SoftKeyboardWatcher.hideKeyboardFromActivity(AppContext2.getTopActivity());
    }

    /**
     * 给SpannableString添加 可点击Span
     */
    public static void addLinkSpan(SpannableString span, int start, int end, Runnable onClick) {
        addColoredLinkSpan(span, start, end, onClick, ResHelper.getColor2(LoginColors.color_agreement_link));
    }

    /**
     * 给SpannableString添加 指定颜色的 可点击Span
     */
    public static void addColoredLinkSpan(SpannableString span, int start, int end, Runnable onClick, @ColorInt int color) {
        if (span == null) return;
        // 创建 颜色Span
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and text inserted
        // at end does not. start and end must lie within the text, or setSpan throws
        // IndexOutOfBoundsException.
        span.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 创建 点击事件的Span
        ClickableSpan clickableSpan = new BaseClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A null onClick still produces a colored, clickable span that does nothing when
                // tapped.
                if (onClick != null) {
                    onClick.run();
                }
            }
        };
        span.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
