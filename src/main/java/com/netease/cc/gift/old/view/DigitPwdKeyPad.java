/*
 * Numeric keypad view that holds the typed value as a decimal string, capped at maxValue, and
 * reports it to one KeyboardListener. Every button goes to onClick. It edits the buffer and calls
 * onDigitsChanged, except confirm, which passes the raw buffer to onConfirm. setDigitnum and
 * setMax change the buffer and the cap directly and do not notify.
 */
package com.netease.cc.gift.old.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cc.netease.com.componentgift.R;

public class DigitPwdKeyPad extends RelativeLayout implements View.OnClickListener {
    private KeyboardListener listener;

    private int maxValue = 9999;

    private String digits = "";

    public DigitPwdKeyPad(Context ctx) {
        super(ctx);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.digit_pwd_key_pad, this, true);
        Button key1 = (Button) findViewById(R.id.keyDigit1);
        Button key2 = (Button) findViewById(R.id.keyDigit2);
        Button key3 = (Button) findViewById(R.id.keyDigit3);
        Button key4 = (Button) findViewById(R.id.keyDigit4);
        Button key5 = (Button) findViewById(R.id.keyDigit5);
        Button key6 = (Button) findViewById(R.id.keyDigit6);
        Button key7 = (Button) findViewById(R.id.keyDigit7);
        Button key8 = (Button) findViewById(R.id.keyDigit8);
        Button key9 = (Button) findViewById(R.id.keyDigit9);
        Button key0 = (Button) findViewById(R.id.keyDigit0);
        ImageButton keyDel = (ImageButton) findViewById(R.id.keyDelete);
        Button keyOK = (Button) findViewById(R.id.keyConfirm);

        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        keyDel.setOnClickListener(this);
        keyOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.keyDigit1
                || id == R.id.keyDigit2
                || id == R.id.keyDigit3
                || id == R.id.keyDigit4
                || id == R.id.keyDigit5
                || id == R.id.keyDigit6
                || id == R.id.keyDigit7
                || id == R.id.keyDigit8
                || id == R.id.keyDigit9
                || id == R.id.keyDigit0) {
            String key = ((Button) v).getText().toString();
            // A leading zero is ignored, so typing never produces a buffer that starts with 0.
            if (digits.length() == 0 && "0".equals(key)) {
                return;
            }
            // The candidate is checked before it is stored. With maxValue 9999 and buffer "999",
            // key 9 gives 9999, which is kept. A further key 5 gives 99995, which is over the cap,
            // so with a listener set the buffer becomes "9999" and is reported.
            int tmp = Integer.valueOf(digits + key);
            if (tmp > maxValue) {
                if (listener != null) {
                    digits = String.valueOf(maxValue);
                    listener.onDigitsChanged(digits);
                }
                // Over-cap input ends here and skips the shared notification below.
                return;
            }
            digits = digits + key;
        } else if (id == R.id.keyDelete) {
            if (digits.length() > 0) {
                digits = digits.substring(0, digits.length() - 1);
            }
        } else if (id == R.id.keyConfirm) {
            if (listener != null) {
                listener.onConfirm(digits);
            }
            // Confirm reports the buffer unchanged, even when it is empty, and skips the change
            // notification.
            return;
        }
        if (listener != null) {
            // An empty buffer, for example after the last digit is deleted, is reported as "0".
            listener.onDigitsChanged(digits.length() > 0 ? digits : "0");
        }
    }

    public void setDigitnum(String s) {
        // Replaces the buffer as given, with no cap check, no leading-zero check and no listener
        // call.
        this.digits = s;
    }

    //限制输入的最大值
    public void setMax(int v) {
        // Only later keypresses are checked against the new cap; the current buffer is not
        // trimmed.
        maxValue = v;
    }

    public void setOnKeyboardEventListener(KeyboardListener l) {
        this.listener = l;
    }

    /**
     * onDigitsChanged always gets decimal text, while onConfirm may get an empty string.
     */
    public interface KeyboardListener {
        void onDigitsChanged(String digits);

        void onConfirm(String digits);
    }
}
