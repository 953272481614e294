package com.netease.cc.userinfo.user.view.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Year, month and day wheels between a minimum and a maximum date. The listener hears every date
 * shown: months count from 1, and isSelectAction is true when the user turned a wheel and false
 * when the date was set in code.
 */
public class DatePicker extends FrameLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, boolean isSelectAction);
    }

    private final android.widget.DatePicker picker;
    private OnDateSelectedListener listener;
    private boolean settingDate;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new android.widget.DatePicker(context);
        picker.setCalendarViewShown(false);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar now = Calendar.getInstance();
        picker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> {
                    if (!settingDate) {
                        notifyDate(year, monthOfYear, dayOfMonth, true);
                    }
                });
    }

    public void setMinDate(long millis) {
        picker.setMinDate(millis);
    }

    public void setMaxDate(long millis) {
        picker.setMaxDate(millis);
    }

    /** Shows the date of the given moment, and tells the listener with isSelectAction false. */
    public void setDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        settingDate = true;
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        settingDate = false;
        notifyDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), false);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void notifyDate(int year, int monthOfYear, int dayOfMonth, boolean isSelectAction) {
        if (listener != null) {
            listener.onDateSelected(year, monthOfYear + 1, dayOfMonth, isSelectAction);
        }
    }
}
