/*
 * Shows a single message with one confirm button and hidden title, and reports the code and
 * message back through a callback when the button is pressed. The factory methods write code,
 * message and button text into arguments, while the callback is held in a static field shared by
 * all instances. onCreateView reads the arguments, links phone numbers in the message, and the
 * click handler dismisses and fires the callback once.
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

import com.netease.epay.sdk.base.error.ErrorHelper;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;

import epay.config.ResourceIds;

public class OnlyMessageFragment extends SdkFragment implements View.OnClickListener {

    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "MSG";
    public static final String KEY_BTN_TEXT = "BTN_TEXT";
    private String message;
    private String code;
    private String buttonText;
    /**
     * Static, so each create call overwrites the callback of any earlier dialog; only the most
     * recently created dialog's callback is invoked.
     */
    private static OnlyMessageCallback callback;


    public interface OnlyMessageCallback {
        void onResult(String code, String msg);
    }

    public static OnlyMessageFragment newInstance(String message) {
        // Passes a null callback, which also clears any callback set by an earlier create call.
        return newInstance("", message, null);
    }

    public static OnlyMessageFragment newInstance(String code, String message, OnlyMessageCallback callback) {
        return create(code, message, null, callback);
    }

    public static OnlyMessageFragment create(String code, String message, String btnText, OnlyMessageCallback callback) {
        OnlyMessageFragment.callback =callback;
        OnlyMessageFragment onlyMessageFragment = new OnlyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        bundle.putString(KEY_MSG, message);
        bundle.putString(KEY_BTN_TEXT, btnText);
        onlyMessageFragment.setArguments(bundle);
        return onlyMessageFragment;
    }


    @Override
    public void onClick(View v) {
        // Dismisses first, then calls back with the stored code and the message as processed by
        // ErrorHelper.appendCodeTag; clearing the field afterward means repeated clicks fire it at
        // most once.
        dismissAllowingStateLoss();
        if (callback!=null){
            callback.onResult(this.code, this.message);
            callback = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceIds.LayoutIds.onlyMessageDialog, null);

        Button button = view.findViewById(ResourceIds.ViewIds.confirmButton);
        button.setOnClickListener(this);

        Bundle arguments = getArguments();
        code = arguments.getString(KEY_CODE);
        message = ErrorHelper.appendCodeTag(code, arguments.getString(KEY_MSG));
        buttonText = arguments.getString(KEY_BTN_TEXT);

        // An empty or missing button text falls back to the confirm string resource.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = getString(ResourceIds.StringIds.confirm);
        }
        button.setText(buttonText);

        TextView titleView = view.findViewById(ResourceIds.ViewIds.title);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        TextView msgTv = view.findViewById(ResourceIds.ViewIds.message);
        if (!TextUtils.isEmpty(message)) {
            msgTv.setVisibility(View.VISIBLE);
            //设置消息内容中的电话号码为可点击
            if (JsonUtils.findPhoneNumber(message) != null) {
                // Auto-linking is enabled only when JsonUtils.findPhoneNumber finds a number; the
                // movement method makes those links respond to taps.
                msgTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                msgTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            msgTv.setText(message);
        } else {
            msgTv.setVisibility(View.GONE);
        }
        UiUtil.applyThemeColor(msgTv, getResources().getColor(ResourceIds.ColorIds.themeColor));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same sizing as the other dialogs: 300dp wide, content height, applied only once the
        // window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dpToPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
