/*
 * A roll picker of strings used for choosing a month. Its three constructors pass straight to
 * RollPicker, so it can be created in code or inflated from a layout.
 */
package com.netease.cc.componentgift.ccwallet.views;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.widget.RollPicker;

import java.util.List;

public class MonthRollPicker extends RollPicker<String> {

    public MonthRollPicker(Context context) {
        super(context);
    }

    public MonthRollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthRollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards the list unchanged to setDataList, so the caller decides the month labels and their
     * order.
     */
    public void setMonthList(List<String> list) {
        setDataList(list);
    }
}
