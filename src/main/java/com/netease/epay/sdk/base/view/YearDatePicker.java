package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a year and a month (a credit card's expiry date): the year from this year on, the month
 * 1 to 12. getDates gives {year, month} with the month counted from 0, as Calendar does.
 */
public class YearDatePicker extends LinearLayout {

    private static final int YEARS = 30;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    public YearDatePicker(Context context) {
        this(context, null);
    }

    public YearDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(thisYear);
        yearPicker.setMaxValue(thisYear + YEARS);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(yearPicker, params);
        addView(monthPicker, new LayoutParams(params));
    }

    /** Shows the year and month of the given time; a year before this one shows this year. */
    public void setDateTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), year)));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
    }

    /** {year, month}, the month counted from 0. */
    public int[] getDates() {
        return new int[]{yearPicker.getValue(), monthPicker.getValue() - 1};
    }
}
