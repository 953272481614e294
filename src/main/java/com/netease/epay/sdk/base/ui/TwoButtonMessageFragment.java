/*
 * Shows a two-button message dialog driven by a PayDialogConfig held in a public static field.
 * newInstance stores the config and puts the underline choice into the arguments. onCreateView
 * reads the message, button texts and subtitle from the config. A click on the left button calls
 * onShow and any other click calls onConfirm, after which the config is cleared. Because the field
 * is static, the latest newInstance call decides what every instance shows. SimpleCallback lets a
 * caller describe the dialog as an error code, a message and left and right button handlers.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.util.JsonUtils;

import miretro.PayDialogConfig;

import epay.config.ResourceIds;

public class TwoButtonMessageFragment extends SdkFragment implements View.OnClickListener {

    public static PayDialogConfig callback;
    private boolean showLinkUnderLine;
    private static final String KEY_SHOW_LINK_UNDERLINE = "showLinkUnderLine";

    public static TwoButtonMessageFragment newInstance(final PayDialogConfig call) {
        // Links are drawn without an underline by default.
        return newInstance(false, call);
    }

    public static TwoButtonMessageFragment newInstance(final boolean showLinkUnderLine, final PayDialogConfig call) {
        callback = call;
        TwoButtonMessageFragment frag = new TwoButtonMessageFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_LINK_UNDERLINE, showLinkUnderLine);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so a click closes the dialog whether or not a config is set.
        // Clearing the config afterwards keeps each click handler to a single call.
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }

        if (v.getId() == ResourceIds.id.btn_left) {
            callback.onShow();
        } else {
            callback.onConfirm();
        }
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            showLinkUnderLine = arg.getBoolean(KEY_SHOW_LINK_UNDERLINE, false);
        }
        View view = inflater.inflate(ResourceIds.layout.fragment_two_button_message, null);
        TextView tvMsg = (TextView) view.findViewById(ResourceIds.id.tv_message);
        View vTitle = view.findViewById(ResourceIds.id.tv_title);
        // The title starts hidden. It is shown only when the config gives a non-empty subtitle.
        if (vTitle != null) {
            vTitle.setVisibility(View.GONE);
        }
        Button btnPositive = (Button) view.findViewById(ResourceIds.id.btn_left);
        Button btnNegative = (Button) view.findViewById(ResourceIds.id.btn_right);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        // With no config, the buttons still dismiss the dialog, and their texts stay as the layout
        // defines them.
        if (callback == null) {
            return view;
        }
        String msg = callback.getErrorMessage();
        if (msg != null) {
            if (JsonUtils.matchPhoneNumber(msg) != null) {
                tvMsg.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tvMsg.setText(msg);
            // Link taps go to the config's handleAction, which is read from the static field when
            // the tap happens.
            UiUtil.setLinkStyle(tvMsg, getResources().getColor(ResourceIds.color.link_text), showLinkUnderLine, new UiUtil.LinkClickHandler() {
                @Override
                public boolean onLinkClick(Context ctx, String url) {
                    return callback.handleAction(ctx, url);
                }
            });
        }
        
        // The left button shows the cancel text and the right one shows the confirm text.
        btnPositive.setText(callback.getCancelText());
        btnNegative.setText(callback.getConfirmText());
        String title = callback.getSubtitle();
        if (!TextUtils.isEmpty(title)) {
            vTitle.setVisibility(View.VISIBLE);
            ((TextView)vTitle).setText(title);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss2 runs only if the config has not been cleared by then.
        if (callback != null) {
            callback.onDismiss2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dpToPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A dialog described by its error code, message and two buttons: the code tags the message,
     * the left button is the cancel one and the right button the confirm one.
     */
    public static abstract class SimpleCallback extends PayDialogConfig {

        /** The error code that tags the message; null for none. */
        public String getErrorCode() {
            return null;
        }

        /**
         * Defaults to null; getContent returns this value.
         */
        public String getMessage() {
            return null;
        }

        public String getLeftButtonText() {
            // Reached through super so that this class's own getCancelText override, which calls
            // this method, does not call back into itself.
            return super.getCancelText();
        }

        public String getRightButtonText() {
            return super.getConfirmText();
        }

        public void onLeftButtonClick() {
        }

        public void onRightButtonClick() {
        }

        @Override
        public String getTitle() {
            // The error code is returned as the title.
            return getErrorCode();
        }

        @Override
        public String getContent() {
            return getMessage();
        }

        @Override
        public String getCancelText() {
            return getLeftButtonText();
        }

        @Override
        public String getConfirmText() {
            return getRightButtonText();
        }

        @Override
        public void onShow() {
            // A left-button click triggers onShow, so it forwards to onLeftButtonClick; onConfirm
            // does the same for the right button.
            onLeftButtonClick();
        }

        @Override
        public void onConfirm() {
            onRightButtonClick();
        }
    }

}
