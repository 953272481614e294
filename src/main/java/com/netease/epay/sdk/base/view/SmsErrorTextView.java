package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * "No code received?" link under an SMS code field. A tap explains where the code was sent and
 * what to check; an outer listener set with setOuterOnClickListener is told of the tap too.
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
        StringBuilder msg = new StringBuilder();
        if (!TextUtils.isEmpty(phoneNum)) {
            msg.append("验证码已发送至手机号：").append(phoneNum).append("\n");
        }
        if (isBankSend || noSmsType == 2) {
            msg.append("验证码由银行发送，请确认该手机号是否为银行预留手机号，或联系银行处理。");
        } else {
            msg.append("请确认手机号是否正确、短信是否被拦截，或稍后重新获取。");
        }
        new AlertDialog.Builder(getContext())
                .setTitle("收不到验证码？")
                .setMessage(msg.toString())
                .setPositiveButton("知道了", null)
                .show();
        if (outerListener != null && outerListener != this) {
            outerListener.onClick(v);
        }
    }
}
