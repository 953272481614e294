/*
 * EditText that applies the TypefaceUtil typeface in every constructor, so the font is used
 * whether the view is built in code or inflated from XML.
 */
package com.netease.cc.cui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import ui.display.TypefaceUtil;

/**
 * Extends the platform EditText rather than the AppCompat one, hence the lint suppression.
 */
@SuppressLint("AppCompatCustomView")
public class CcFunFontEditText extends EditText {

    public CcFunFontEditText(Context context) {
        super(context);
        setTypeface(TypefaceUtil.getTypeface(getContext()));
    }

    public CcFunFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeface(getContext()));
    }

    public CcFunFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceUtil.getTypeface(getContext()));
    }


}
