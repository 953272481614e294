package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Rolling picker over a list of items, each shown by its toString().
 */
public class RollPicker<T> extends NumberPicker {

    public RollPicker(Context context) {
        super(context);
    }

    public RollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataList(List<T> list) {
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(list.get(i));
        }
        // The old labels go first, so a shorter list never meets a larger maximum.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            setDisplayedValues(labels);
        }
    }
}
