/*
 * Shows a full-screen popup with three wheel pickers for year, month and day, and reports the
 * chosen date to an OnDatePickedListener only when it is closed through the confirm button. The
 * constructor first turns the initial date string into zero-based indices, then inflates the views
 * and fills the pickers from those indices. The fields yearIndex, monthIndex and dayIndex are the
 * shared state: onPicked updates them and rebuilds the day list when the year or month changes,
 * and dismiss turns them back into a year, month and day. Any click on confirm, cancel or the
 * backdrop slides the content down before the popup closes.
 */
package com.netease.cc.widget.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import app.ui.common.DateUtils2;

import com.netease.cc.basiclib.ui.R;

import text.NumberedText;
import text.TextSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择弹窗
 *
 */
public class DatePickerPopup extends PopupWindow implements View.OnClickListener, PickerView.OnPickedListener {

    /**
     * Lower year bound used by the short constructor, whose upper bound is the current calendar
     * year.
     */
    private static final int DEFAULT_MIN_YEAR = 1900;
    /**
     * Request codes let onPicked tell which of the three pickers fired, so the three values must
     * stay distinct.
     */
    private static final int REQUEST_YEAR = 1;
    private static final int REQUEST_MONTH = REQUEST_YEAR + 1;
    private static final int REQUEST_DAY = REQUEST_MONTH + 1;

    private Context context;

    private Button confirmButton;
    private Button cancelButton;

    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;

    private View rootView;
    private View contentView;

    private OnDatePickedListener listener;

    private int minYear;
    private int maxYear;

    /**
     * Zero-based offsets: yearIndex is relative to minYear, monthIndex matches Calendar.MONTH, and
     * dayIndex is the day of month minus one. For example, 2024-03-05 with minYear 1900 gives 124,
     * 2 and 4.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;

    /**
     * Set only by the confirm click and cleared in dismiss, so cancel, a backdrop tap or any other
     * dismissal reports nothing.
     */
    private boolean confirmed = false;


    public DatePickerPopup(Context context, String date, OnDatePickedListener listener) {
        this(context, DEFAULT_MIN_YEAR, DateUtils2.createCalendar().get(Calendar.YEAR), date, listener);
    }

    public DatePickerPopup(Context context, int minYear, int maxYear, String date,
                           OnDatePickedListener listener) {
        this.context = context;
        this.minYear = minYear;
        this.maxYear = maxYear;
        this.listener = listener;

        // Must run before initViews, because initViews selects the pickers from the indices set
        // here.
        setSelectedDate(date);
        initViews();
    }

    private void animateOutAndDismiss() {
        // Moves the content from its own position down by its full height.
        TranslateAnimation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                                            Animation.RELATIVE_TO_SELF, 1f);
        outAnim.setDuration(400);
        outAnim.setInterpolator(new AccelerateInterpolator());
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only after the slide finishes keeps the content visible during the
                // animation, and the listener then fires from dismiss.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(outAnim);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // The layout is inflated with no parent, which is why the lint warning is suppressed; the
        // popup supplies the layout size instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_player_later_schedule_popup, null);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        cancelButton = rootView.findViewById(R.id.btn_cancel);

        yearPicker = rootView.findViewById(R.id.v_year);
        monthPicker = rootView.findViewById(R.id.v_month);
        dayPicker = rootView.findViewById(R.id.v_day);

        contentView = rootView.findViewById(R.id.layout_content);

        // Year and month are filled first because the number of days depends on the selected year
        // and month.
        initYearAndMonthData();
        initDayData();

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The root fills the whole window, so a tap on it closes the popup like cancel.
        rootView.setOnClickListener(this);

        yearPicker.setOnPickedListener(this);
        monthPicker.setOnPickedListener(this);
        dayPicker.setOnPickedListener(this);

        yearPicker.setRequestCode(REQUEST_YEAR);
        monthPicker.setRequestCode(REQUEST_MONTH);
        dayPicker.setRequestCode(REQUEST_DAY);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.style_scenario_report_popup_window_anim);
        setContentView(rootView);
        // Matching the parent both ways makes the root cover the window and act as a backdrop.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initDayData() {
        Calendar calendar = DateUtils2.createCalendar();
        // The day is set to 1 before the year and month change so the calendar cannot roll over.
        // For example, on the 31st, setting February would otherwise overflow into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<TextSource> days = new ArrayList<>();
        calendar.set(Calendar.YEAR, minYear + yearIndex);
        calendar.set(Calendar.MONTH, monthIndex);
        final int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the previous day index within the new month. For example, going from 2024-02-29
        // (index 28) to 2023 gives 28 days, so the index becomes 27.
        dayIndex = Math.min(dayIndex, maxDays - 1);
        for (int i = 0; i < maxDays; i++) {
            days.add(new NumberedText(i + 1, i));
        }
        dayPicker.setData(days);
        dayPicker.setSelected(dayIndex);
    }

    private void initYearAndMonthData() {
        final int yearCount = maxYear - minYear + 1;
        List<TextSource> years = new ArrayList<>();
        List<TextSource> months = new ArrayList<>();
        for (int i = 0; i < yearCount; i++) {
            years.add(new NumberedText(minYear + i, i));
        }

        for (int i = 0; i < 12; i++) {
            months.add(new NumberedText(i + 1, i));
        }

        yearPicker.setData(years);
        yearPicker.setSelected(yearIndex);

        monthPicker.setData(months);
        monthPicker.setSelected(monthIndex);
    }

    /**
     * 默认选中的日期
     *
     * @param date
     */
    private void setSelectedDate(String date) {
        // An empty or unparsable date leaves all indices at 0, which is January 1 of minYear.
        if (!TextUtils.isEmpty(date)) {
            long time = DateUtils2.parseDayMillis(date);
            Calendar calendar = DateUtils2.createCalendar();
            if (time != -1) {
                calendar.setTimeInMillis(time);
                yearIndex = calendar.get(Calendar.YEAR) - minYear;
                monthIndex = calendar.get(Calendar.MONTH);
                dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            }
        }
    }

    @Override
    public void onPicked(int requestCode, TextSource object) {
        // The cast holds because both init methods fill the pickers only with NumberedText
        // entries.
        NumberedText text = (NumberedText) object;
        switch (requestCode) {
            case REQUEST_YEAR:
                // A year change keeps the day index, and initDayData clamps it if the new month is
                // shorter.
                yearIndex = text.index;
                initDayData();
                break;
            case REQUEST_MONTH:
                // A month change resets the selection to the first day.
                dayIndex = 0;
                monthIndex = text.index;
                initDayData();
                break;
            case REQUEST_DAY:
                dayIndex = text.index;
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Rebuilds the date from the indices. For example, indices 124, 2 and 4 give year 1900+124
        // = 2024, month 3 and day 5, joined with hyphens through formatTwoDigits.
        if (confirmed && listener != null) {
            int year = minYear + yearIndex;
            int month = monthIndex + 1;
            int day = dayIndex + 1;
            String date =
                    String.valueOf(year) + "-" + NumberedText.formatTwoDigits(month) + "-" + NumberedText.formatTwoDigits(day);
            listener.onDatePicked(year, month, day, date);
        }
        // Reset so that a later show and close of the same popup does not reuse an earlier
        // confirmation.
        confirmed = false;
        super.dismiss();
    }

    public void show(Activity activity) {
        if (activity != null) {
            // Slides the content up from one own-height below its place.
            TranslateAnimation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                               Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                                                               Animation.RELATIVE_TO_SELF, 0f);
            // The popup is shown at the bottom of the activity's decor view; a null activity shows
            // nothing.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            inAnim.setDuration(400);
            inAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            contentView.startAnimation(inAnim);
        }
    }

    @Override
    public void onClick(View v) {
        // Only confirm marks the result. Cancel and the backdrop fall through to the same animated
        // close without reporting.
        if (v == confirmButton) {
            confirmed = true;
        }
        animateOutAndDismiss();
    }

    /**
     * Month and day are one-based. The string combines the same three values.
     */
    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day, String date);
    }
}
