/*
 * Shows a full-screen popup with five wheel pickers for year, month, day, hour and minute, and
 * reports the chosen moment when the user confirms. The constructor parses the initial time into
 * zero-based indices, then builds the pickers from them. Each PickerView reports its pick through
 * onPicked with its request code, which updates the matching index; for year or month it also
 * rebuilds the day list to match that month's length. Every click slides the panel out and
 * dismisses, and dismiss turns the indices back into calendar values, calling the listener only if
 * confirm was the click.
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
import app.ui.common.DensityUtil;

import com.netease.cc.basiclib.ui.BasicUiIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import text.NumberedText;
import text.TextSource;

/**
 * User quick calendar picker pop, this has the logic of associated year, month, day <br/>
 * add animation effect
 */
public class DateTimePickerPopup extends PopupWindow implements View.OnClickListener, PickerView.OnPickedListener {

    /**
     * Earliest year offered by the short constructor; year indices count from startYear.
     */
    private static final int BASE_YEAR = 1900;
    
    private static final int PICK_YEAR = 1;
    private static final int PICK_MONTH = 2;
    private static final int PICK_DAY = 3;
    private static final int PICK_HOUR = 4;
    private static final int PICK_MINUTE = 5;

    private Context context;

    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;

    private int startYear;
    private int endYear;

    /**
     * Selection state as zero-based picker indices: year as an offset from startYear, month 0-11
     * as in Calendar.MONTH, day as day-of-month minus one, hour 0-23 and minute 0-59. All start at
     * 0, so with no initial time the popup shows the first year, January, day 1, 00:00.
     */
    private int selectedYearOffset = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;
    private int selectedHourIndex = 0;
    private int selectedMinuteIndex = 0;

    private OnDateTimeSelectedListener listener;

    /**
     * Set only by the confirm button and read in dismiss to decide whether to report the
     * selection; showAnimated resets it on each show.
     */
    private boolean confirmed = false;

    private View rootView;
    private Button confirmButton;
    private Button cancelButton;
    private View panelView;

    /**
     * 构造方法
     *
     * @param context context
     * @param listener listener
     */
    public DateTimePickerPopup(Context context, String initialTime, OnDateTimeSelectedListener listener) {
        // The year list holds endYear - startYear entries, so the end is exclusive: if the current
        // year is Y, the years run from 1900 to Y.
        this(context, BASE_YEAR, DateUtils2.createCalendar().get(Calendar.YEAR) + 1, initialTime, listener);
    }

    /**
     * 构造方法
     *
     * @param context   上下文的引用
     * @param startYear 开始年
     * @param endYear   结束年份
     * @param initialTime 初始时间
     * @param listener 选择结果监听器
     */
    public DateTimePickerPopup(Context context, int startYear, int endYear, String initialTime, OnDateTimeSelectedListener listener) {
        this.context = context;
        this.startYear = startYear;
        this.endYear = endYear;
        this.listener = listener;
        // Parsing must come first, because initView builds the pickers from the indices it fills
        // in.
        parseInitialTime(initialTime);
        initView();
    }


    private void slideOutAndDismiss() {
        // Moves the panel down by its own height over 400 ms and calls dismiss only when that
        // finishes, so the listener fires after the slide-out.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        panelView.startAnimation(animation);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(BasicUiIds.BrIds.popup_date_time_picker, null);
        confirmButton = rootView.findViewById(BasicUiIds.id.btn_confirm);
        cancelButton = rootView.findViewById(BasicUiIds.id.btn_cancel);
        yearPicker = rootView.findViewById(BasicUiIds.id.picker_year);
        monthPicker = rootView.findViewById(BasicUiIds.id.picker_month);
        dayPicker = rootView.findViewById(BasicUiIds.id.picker_day);
        hourPicker = rootView.findViewById(BasicUiIds.id.picker_hour);
        minutePicker = rootView.findViewById(BasicUiIds.id.picker_minute);
        panelView = rootView.findViewById(BasicUiIds.id.layout_panel);

        // setupPickers styles all five pickers, including the day picker, before setupDayPicker
        // fills the day data from the year and month already selected.
        setupPickers();
        setupDayPicker();

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Clicks on the root outside the panel also close the popup; every click ends in dismiss,
        // which reports the current selection only after confirm was tapped.
        rootView.setOnClickListener(this);

        yearPicker.setOnPickedListener(this);
        monthPicker.setOnPickedListener(this);
        dayPicker.setOnPickedListener(this);
        hourPicker.setOnPickedListener(this);
        minutePicker.setOnPickedListener(this);

        yearPicker.setRequestCode(PICK_YEAR);
        monthPicker.setRequestCode(PICK_MONTH);
        dayPicker.setRequestCode(PICK_DAY);
        hourPicker.setRequestCode(PICK_HOUR);
        minutePicker.setRequestCode(PICK_MINUTE);

        setTouchable(true);
        setFocusable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(BasicUiIds.style.PopupAnimation);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions match the parent, so the root covers the screen and a tap outside the
        // panel reaches the root's click listener.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    private void setupDayPicker() {
        Calendar calendar = DateUtils2.createCalendar();
        // The day is set to 1 before year and month change, so that if the calendar is lenient, a
        // day such as the 31st cannot carry a February setting into March before getActualMaximum
        // reads the month length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<TextSource> daysData = new ArrayList<>();
        int selectedYear = startYear + selectedYearOffset;
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonthIndex);
        int totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps a day past the month's end to the last day: index 30 (the 31st) in a 30-day month
        // becomes 29.
        if (selectedDayIndex >= totalDays) {
            selectedDayIndex = totalDays - 1;
        }
        for (int i = 0; i < totalDays; i++) {
            int index = i + 1;
            // Each entry shows day i + 1 and carries index i, which is the value onPicked stores.
            daysData.add(new NumberedText(index, i));
        }
        dayPicker.setData(daysData);
        dayPicker.setSelected(selectedDayIndex);
    }

    private void setupPickers() {
        int totalYears = endYear - startYear;
        List<TextSource> yearData = new ArrayList<>();
        List<TextSource> monthData = new ArrayList<>();
        List<TextSource> hourData = new ArrayList<>();
        List<TextSource> minuteData = new ArrayList<>();
        for (int i = 0; i < totalYears; i++) {
            int index = i + startYear;
            yearData.add(new NumberedText(index, i));
        }
        for (int i = 0; i < 12; i++) {
            int index = i + 1;
            // Months show 1-12 but carry 0-11, the form that Calendar.MONTH and dismiss expect.
            monthData.add(new NumberedText(index, i));
        }
        for (int i = 0; i < 24; i++) {
            hourData.add(new NumberedText(i, i));
        }
        for (int i = 0; i < 60; i++) {
            minuteData.add(new NumberedText(i, i));
        }
        yearPicker.setData(yearData);
        yearPicker.setSelected(selectedYearOffset);
        monthPicker.setData(monthData);
        monthPicker.setSelected(selectedMonthIndex);
        hourPicker.setData(hourData);
        hourPicker.setSelected(selectedHourIndex);
        minutePicker.setData(minuteData);
        minutePicker.setSelected(selectedMinuteIndex);

        // Text shrinks from 20 dp at the centre to 10 dp; with marginAlpha 2.5, PickerView spaces
        // rows 2.5 × 10 dp = 25 dp apart.
        int maxTextSize = DensityUtil.dpToPx(context, 20.0f);
        int minTextSize = maxTextSize / 2;
        yearPicker.setTextSizeRange(maxTextSize, minTextSize);
        yearPicker.setMarginAlpha(2.5f);

        monthPicker.setTextSizeRange(maxTextSize, minTextSize);
        monthPicker.setMarginAlpha(2.5f);

        dayPicker.setTextSizeRange(maxTextSize, minTextSize);
        dayPicker.setMarginAlpha(2.5f);

        hourPicker.setTextSizeRange(maxTextSize, minTextSize);
        hourPicker.setMarginAlpha(2.5f);

        minutePicker.setTextSizeRange(maxTextSize, minTextSize);
        minutePicker.setMarginAlpha(2.5f);
    }

    /**
     * 解析初始化时间
     */
    private void parseInitialTime(String initialTime) {
        if (TextUtils.isEmpty(initialTime)) {
            return;
        }
        // Text the parser cannot read yields -1, which leaves every index at 0.
        long initialMilliseconds = DateUtils2.parseMinuteMillis(initialTime);
        Calendar calendar = DateUtils2.createCalendar();
        if (initialMilliseconds == -1) {
            return;
        }
        calendar.setTimeInMillis(initialMilliseconds);
        // Calendar fields become the zero-based indices the pickers use; only the day of month
        // drops by one, so the 15th becomes 14.
        selectedYearOffset = calendar.get(Calendar.YEAR) - startYear;
        selectedMonthIndex = calendar.get(Calendar.MONTH);
        selectedDayIndex = calendar.get(Calendar.DATE) - 1;
        selectedHourIndex = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinuteIndex = calendar.get(Calendar.MINUTE);
    }

    @Override
    public void onPicked(int requestCode, TextSource displayText) {
        // The cast holds because every list this popup passes to setData is built from
        // NumberedText.
        NumberedText numberedText = (NumberedText) displayText;
        int index = numberedText.index;
        switch (requestCode) {
            case PICK_YEAR:
                // A year change keeps the day but rebuilds the list, so a 29 February pick clamps
                // to the 28th in a non-leap year.
                selectedYearOffset = index;
                setupDayPicker();
                break;
            case PICK_MONTH:
                // A month change sends the day back to the 1st before the list is rebuilt.
                selectedDayIndex = 0;
                selectedMonthIndex = index;
                setupDayPicker();
                break;
            case PICK_DAY:
                selectedDayIndex = index;
                break;
            case PICK_HOUR:
                selectedHourIndex = index;
                break;
            case PICK_MINUTE:
                selectedMinuteIndex = index;
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Cancel and outside taps leave confirmed false, so the listener hears only confirmed
        // picks.
        if (listener != null && confirmed) {
            int year = startYear + selectedYearOffset;
            // Indices become calendar values: month index 2 and day index 4 give month 3 and day
            // 5, while hour and minute pass through unchanged.
            int month = selectedMonthIndex + 1;
            int day = selectedDayIndex + 1;
            int hour = selectedHourIndex;
            int minute = selectedMinuteIndex;
            // Builds the yyyy-MM-dd HH:mm text the listener describes, using formatTwoDigits for
            // each field after the year.
            String text = year + "-" +
                    NumberedText.formatTwoDigits(month) + "-" +
                    NumberedText.formatTwoDigits(day) + " " +
                    NumberedText.formatTwoDigits(hour) + ":" +
                    NumberedText.formatTwoDigits(minute);
            listener.onDateTimeSelected(year, month, day, hour, minute, text);
        }
        super.dismiss();
    }

    /**
     * 显示
     */
    public void showAnimated(Activity parentActivity) {
        // Without an activity there is no window to anchor to, so nothing is shown.
        if (parentActivity == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        confirmed = false;
        View parentView = parentActivity.getWindow().getDecorView();
        // The popup is shown first, then the panel slides up from one panel height below over 400
        // ms.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        panelView.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button marks the selection for reporting; cancel and root clicks reach
        // the same slide-out without it.
        if (v == confirmButton) {
            confirmed = true;
        }
        slideOutAndDismiss();
    }

    public interface OnDateTimeSelectedListener {

        /**
         * @param yearInt                  整数年
         * @param monthInt                 整数月
         * @param dayInt                   整数日
         * @param hourInt                  整数小时
         * @param minuteInt                整数分钟
         * @param dateTimeString           格式化后的时间字符串，格式为 yyyy-MM-dd HH:mm
         */
        void onDateTimeSelected(int yearInt, int monthInt, int dayInt, int hourInt, int minuteInt, String dateTimeString);
    }
}
