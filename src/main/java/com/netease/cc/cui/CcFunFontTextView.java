/*
 * TextView that sets the TypefaceUtil typeface in each constructor, covering both code creation
 * and XML inflation.
 */
package com.netease.cc.cui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ui.display.TypefaceUtil;

public class CcFunFontTextView extends AppCompatTextView {


    public CcFunFontTextView(Context context) {
        super(context);
        setTypeface(TypefaceUtil.getTypeface(getContext()));
    }

    /**
     * attrs is null when the view is built in code; the typeface is set either way.
     */
    public CcFunFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeface(getContext()));
    }

    public CcFunFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceUtil.getTypeface(getContext()));
    }
}
