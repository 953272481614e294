/*
 * Shows a dialog with an optional title, a message and two buttons, all of whose texts and click
 * handling come from one ButtonCallback. newInstance stores the callback in a static field.
 * onCreateView reads that field to fill the view, and onClick reads it to dispatch the click. A
 * later newInstance call replaces the callback for every instance.
 */
package com.netease.epay.sdk.base.ui;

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

import epay.config.ResourceIds;

public class TitleMsg2BtnFragment extends SdkFragment implements View.OnClickListener {

    private static ButtonCallback callback;

    public static TitleMsg2BtnFragment newInstance(ButtonCallback call) {
        callback = call;
        return new TitleMsg2BtnFragment();
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        // The dialog is dismissed before the null check, so a click always closes it, even with no
        // callback.
        if (callback == null) {
            return;
        }

        // The left button is the positive one; any other clicked view counts as negative. The
        // callback is then cleared so it fires only once.
        if (v.getId() == ResourceIds.id.btn_left) {
            callback.onPositiveClick();
        } else {
            callback.onNegativeClick();
        }
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.layout.fragment_two_button_message, null);

        TextView tvMsg = (TextView) view.findViewById(ResourceIds.id.tv_message);
        TextView tvTitle = (TextView) view.findViewById(ResourceIds.id.tv_title);

        // Without a callback there is nothing to show, so the dialog dismisses itself and returns
        // the unfilled layout.
        if (callback == null) {
            dismissAllowingStateLoss();
            return view;
        }

        String msg = callback.getMessage();
        if (msg != null) {
            if (JsonUtils.matchPhoneNumber(msg) != null) {
                tvMsg.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tvMsg.setText(msg);
            // The link color is applied only when a message was set.
            UiUtil.setLinkColor(tvMsg, getResources().getColor(ResourceIds.color.link_text));
        }

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(callback.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(callback.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }

        Button btnPositive = (Button) view.findViewById(ResourceIds.id.btn_left);
        Button btnNegative = (Button) view.findViewById(ResourceIds.id.btn_right);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        btnPositive.setText(callback.getPositiveText());
        btnNegative.setText(callback.getNegativeText());
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dpToPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface ButtonCallback {
        String getPositiveText();

        void onNegativeClick();

        void onPositiveClick();

        String getNegativeText();

        String getMessage();

        String getTitle();

    }


}
