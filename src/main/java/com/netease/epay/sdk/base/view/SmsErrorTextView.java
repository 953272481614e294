package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.NoSmsFragment;
import com.netease.epay.sdk.base.util.JsonUtils;

/**
 * "No code received?" link under an SMS code field. A tap opens the help dialog (NoSmsFragment)
 * for a code the bank sends or a plain one; an outer listener set with setOuterOnClickListener is
 * told of the tap too.
 */
@SuppressLint("AppCompatCustomView")
public class SmsErrorTextView extends TextView implements View.OnClickListener {

    private boolean isBankSend;
    /** 1: a plain SMS check; 2: a card (quickPayId) check, whose code the bank sends. */
    private int noSmsType = 1;
    private String phoneNum;
    private OnClickListener outerListener;

    public SmsErrorTextView(Context context) {
        super(context);
        init();
    }

    public SmsErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText("收不到验证码？");
        }
        setOnClickListener(this);
    }

    public void setIsBankSend(boolean isBankSend) {
        this.isBankSend = isBankSend;
    }

    public void setNoSmsType(int noSmsType) {
        this.noSmsType = noSmsType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setOuterOnClickListener(OnClickListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void onClick(View v) {
        int type = isBankSend || noSmsType == 2 ? NoSmsFragment.TYPE_BANK_PHONE : NoSmsFragment.TYPE_NORMAL;
        JsonUtils.showFragmentWithFlag(NoSmsFragment.newInstance(type, phoneNum), getContext(), true);
        if (outerListener != null && outerListener != this) {
            outerListener.onClick(v);
        }
    }
}
