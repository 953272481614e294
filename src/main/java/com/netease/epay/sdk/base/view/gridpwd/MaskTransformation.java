/*
 * Draws every character of a password box as the first character of the given mask while keeping
 * the text's length, so "123" with mask "●" shows "●●●". The mask must be non-empty, since charAt
 * reads mask.charAt(0).
 */
package com.netease.epay.sdk.base.view.gridpwd;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 明文转密文的映射类
 */
class MaskTransformation extends PasswordTransformationMethod {
    private String mask;

    public MaskTransformation(String mask) {
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    public class MaskedText implements CharSequence {
        private CharSequence text;

        public MaskedText(CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return mask.charAt(0);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }

    }

}
