/*
 * Edit text for the SMS verification code that always shows a fixed prompt asking for that code.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class AutoSmsAuthCodeEditText extends EditText {

    public AutoSmsAuthCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hint is set after super, so it overrides any hint given in XML.
        setHint("请输入短信验证码");
    }

    public AutoSmsAuthCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoSmsAuthCodeEditText(Context context) {
        this(context, null);
    }

}
