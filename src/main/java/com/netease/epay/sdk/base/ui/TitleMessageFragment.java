/*
 * Shows a titled message dialog with one confirm button. A Builder collects the title, message,
 * button text and link mode. build then serializes the builder itself into the fragment's
 * arguments, and onCreateView reads it back to fill the layout. The click callback is kept outside
 * the builder in a static field shared by every instance, so the latest one set wins. Pressing
 * confirm dismisses the dialog and runs that callback once before clearing it.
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

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.util.JsonUtils;

import miretro.MessageDialogBuilder;

import epay.config.ResourceIds;

import java.io.Serializable;

public class TitleMessageFragment extends SdkFragment implements View.OnClickListener {

    private Button confirmButton;
    private Builder builder;
    /**
     * Static, so it outlives any one fragment instance and is replaced by each later setCallback2
     * call.
     */
    private static Callback2 callback;

    public static Callback2 setCallback2(Callback2 call) {
        callback = call;
        return callback;
    }

    /**
     * Clearing the callback after the call means it runs at most once, even on repeated clicks.
     */
    private void invokeCallback() {
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onButtonClick();
            callback = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            invokeCallback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIds.layout.fragment_title_message, null);
        // The builder comes back from the arguments. It is present only when the fragment was made
        // by build.
        builder = (Builder) getArguments().getSerializable("data");
        TextView titleView = (TextView) rootView.findViewById(ResourceIds.id.tv_title);
        TextView msgView = (TextView) rootView.findViewById(ResourceIds.id.tv_message);
        confirmButton = (Button) rootView.findViewById(ResourceIds.id.btn_done);
        confirmButton.setOnClickListener(this);
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.btnContent)) {
            confirmButton.setText(builder.btnContent);
        }
        if (builder.msg != null) {
            // Phone links are turned on only when a phone number is found in the message.
            if (JsonUtils.matchPhoneNumber(builder.msg) != null) {
                msgView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                msgView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            msgView.setText(builder.msg);
        } else {
            msgView.setVisibility(View.GONE);
        }
        // Linkify.ALL replaces the phone-only mask. The text is set again because the auto-link
        // mask takes effect when the text is set.
        if (builder.linkfyAll) {
            msgView.setAutoLinkMask(Linkify.ALL);
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
            if (builder.msg != null) {
                msgView.setText(builder.msg);
            }
        }
        UiUtil.setLinkColor(msgView, getResources().getColor(ResourceIds.color.link_text));
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Fixes the dialog width at 300 dp, with the height following the content.
            getDialog().getWindow().setLayout(UiUtil.dpToPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public static class Builder implements Serializable, MessageDialogBuilder {

        private String title;
        private String btnContent;
        private String msg;
        private boolean linkfyAll;

        @Override
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder topImage(int res) {
            return this;
        }

        public Builder setBtnContent(String str) {
            this.btnContent = str;
            return this;
        }

        @Override
        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * The callback is stored in the static field rather than in the builder, so it is not part
         * of what gets serialized into the arguments.
         */
        public Builder setCallback(Callback2 call) {
            TitleMessageFragment.setCallback2(call);
            return this;
        }

        public Builder setLinkfyAll(boolean set) {
            this.linkfyAll = set;
            return this;
        }

        @Override
        public TitleMessageFragment build() {
            TitleMessageFragment fragment = new TitleMessageFragment();
            Bundle arg = new Bundle();
            arg.putSerializable("data", this);
            fragment.setArguments(arg);
            return fragment;
        }

        public void show(FragmentActivity act) {
            build().show(act.getSupportFragmentManager(), TitleMessageFragment.class.getSimpleName());
        }
    }

    public interface Callback2 {
        void onButtonClick();
    }

}
