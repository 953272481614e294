/*
 * Shows a bottom-sheet picker of recent months and reports the confirmed month to a
 * ValueChangeListener. Options travel from the nested Builder into the fragment's arguments
 * Bundle, and onCreateView reads them back before it builds the views and fills the picker. The
 * picker's pick callback updates selectedMonth, and the confirm button hands that month to the
 * listener and then dismisses the dialog. Cancel only dismisses. The listener is set through
 * setListener and is cleared again in onDestroy.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.netease.com.componentgift.R;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.widget.picker.PickerView;

import app.ui.common.DateUtils2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import picker2.MonthItem;
import picker2.ValueChangeListener;

import text.TextSource;

import java.util.ArrayList;
import java.util.List;

public class WalletSelectMonthDialogFragment extends BaseDialogFragment {

    private PickerView picker;

    /**
     * Overwritten by readArguments; with a scope of 0 the month loop never runs, so the picker
     * shows nothing unless showAll adds its extra item.
     */
    private int scope = 6;      // 显示几个月

    private boolean thisMonthString = false;   // 是否将本月设置为“本月”的字样

    /**
     * This default only survives when there are no arguments at all; readArguments also falls back
     * to the real current month when the key is absent.
     */
    private int currentMonth = DateUtils2.getCurrentMonth();     // 当前的月份，挑选器要预先以此为选中值

    private boolean showAll = false;    // 是否显示所有账单，默认不显示

    private ValueChangeListener listener;

    private static final String SCOPE_KEY = "scope";
    private static final String THIS_MONTH_STRING_KEY = "this_month_string";
    private static final String CURRENT_MONTH_KEY = "current_month";
    private static final String SHOW_ALL_KEY = "show_all";

    private static final String NEGATIVE_STRING_KEY = "negative_string";

    private static final String POSITIVE_STRING_KEY = "positive_string";

    /**
     * Starts as the preselected month built in initMonths, is replaced on every pick, and is what
     * onConfirm reports; it stays at the preselection if the user confirms without scrolling.
     */
    private MonthItem selectedMonth;    // 当前选中月份

    private String negativeString = "取消"; // 默认为取消

    private String positiveString = "确认";

    /**
     * Copies the Builder's Bundle into the fields; onCreateView calls it before initViews because
     * the button labels come from here.
     */
    private void readArguments() {
        if (getArguments() != null) {
            scope = getArguments().getInt(SCOPE_KEY);
            thisMonthString = getArguments().getBoolean(THIS_MONTH_STRING_KEY);
            showAll = getArguments().getBoolean(SHOW_ALL_KEY);
            currentMonth = getArguments().getInt(CURRENT_MONTH_KEY, DateUtils2.getCurrentMonth());
            negativeString = getArguments().getString(NEGATIVE_STRING_KEY, ResHelper.getString4(R.string.text_cancel));
            positiveString = getArguments().getString(POSITIVE_STRING_KEY, ResHelper.getString4(R.string.text_confirm));
        }
    }

    /**
     * Builds the list newest first, counting back scope months from the real current month and
     * wrapping into the previous year. Then it marks the entry that matches the requested
     * currentMonth as selected.
     */
    private void initMonths() {
        List<TextSource> months = new ArrayList<>();
        int monthToDisplay, yearToDisplay;
        // This local shadows the field: it is the calendar's month, while this.currentMonth is the
        // month to preselect.
        int currentMonth = DateUtils2.getCurrentMonth();
        int currentYear = DateUtils2.getCurrentYear();
        int selectedPosition = 0;

        // Uses the current year even when the requested month lies in the previous year, and its
        // third flag depends only on whether that month is the real current month.
        selectedMonth = new MonthItem(currentYear, this.currentMonth, this.currentMonth == currentMonth);

        // Example: real month 2, scope 6 gives i = 2, 1, 0, -1, -2, -3, which becomes 2 and 1 of
        // this year, then 12, 11, 10 and 9 of last year. Steps below -11 map to month 0 or less
        // and are dropped by the range check below.
        for (int i = currentMonth; i > currentMonth - scope; --i) {
            if (i <= 0) {
                monthToDisplay = i + 12;
                yearToDisplay = currentYear - 1;
            } else {
                monthToDisplay = i;
                yearToDisplay = currentYear;
            }
            if (monthToDisplay > 0 && monthToDisplay <= 12) {
                months.add(new MonthItem(yearToDisplay, monthToDisplay, monthToDisplay == currentMonth && thisMonthString));
                // If the requested month appears in both years, the later match, which is the
                // older entry, wins, because selectedPosition is overwritten.
                if (monthToDisplay == this.currentMonth) {
                    selectedPosition = months.size() - 1;
                }
            }
        }

        // The extra item with zero year and month is appended after the real months, so it is
        // always the last row.
        if (showAll) {
            months.add(new MonthItem(0, 0, false));
        }

        picker.setData(months);

        // selectedPosition stays 0, the newest month, when no entry matches the requested month.
        picker.setSelected(selectedPosition);
    }

    /**
     * Must run before initMonths, because that method uses the picker field assigned here.
     */
    private void initViews(View v) {
        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);

        picker = v.findViewById(R.id.picker_view);

        tvConfirm.setOnClickListener(this::onConfirm);
        tvCancel.setOnClickListener(this::onCancel2);
        picker.setOnPickedListener(this::onMonthPicked);

        tvCancel.setText(negativeString);
        tvConfirm.setText(positiveString);
    }

    /**
     * Sends the kind and month fields of the current selection, and dismisses the dialog even when
     * no listener is set.
     */
    private void onConfirm(View v) {
        if (listener != null && selectedMonth != null) {
            listener.onValueChanged(selectedMonth.kind, selectedMonth.month);
        }
        dismiss();
    }

    private void onCancel2(View v) {
        dismiss();
    }

    private void onMonthPicked(int position, TextSource item) {
        selectedMonth = (MonthItem) item;
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);

        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the dialog spans the full width at a fixed 180dp height, anchored
        // to the bottom by the gravity above.
        window.setLayout(-1, DensityUtil.dpIntToPx(180));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_select_month, container, false);

        // Order matters: arguments first for labels and options, then the views so the picker
        // exists, then the months that fill it.
        readArguments();

        initViews(view);

        initMonths();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the caller's listener so the destroyed fragment no longer holds it.
        this.listener = null;
    }

    /**
     * Collects the options with the same defaults as the fragment and stores them in the arguments
     * Bundle, where readArguments picks them up.
     */
    public static class Builder {

        private int scope = 6;
        private boolean thisMonthString = false;
        private int currentMonth = DateUtils2.getCurrentMonth();
        private boolean showAll = false;
        private String negativeString = "取消"; // 默认为取消
        private String positiveString = "确认";

        public WalletSelectMonthDialogFragment build() {
            WalletSelectMonthDialogFragment fragment = new WalletSelectMonthDialogFragment();
            Bundle bundle = new Bundle();

            bundle.putInt(SCOPE_KEY, this.scope);

            bundle.putBoolean(THIS_MONTH_STRING_KEY, this.thisMonthString);

            bundle.putInt(CURRENT_MONTH_KEY, this.currentMonth);

            bundle.putBoolean(SHOW_ALL_KEY, this.showAll);

            bundle.putString(NEGATIVE_STRING_KEY, this.negativeString);

            bundle.putString(POSITIVE_STRING_KEY, this.positiveString);

            fragment.setArguments(bundle);

            return fragment;
        }

        public Builder currentMonth(int month) {
            this.currentMonth = month;
            return this;
        }

        public Builder negativeString(String negativeString) {
            this.negativeString = negativeString;
            return this;
        }

        public Builder positiveString(String positiveString) {
            this.positiveString = positiveString;
            return this;
        }

        public Builder scope(int scope) {
            this.scope = scope;
            return this;
        }

        public Builder showAll(boolean showAll) {
            this.showAll = showAll;
            return this;
        }

        public Builder thisMonthString(boolean thisMonthString) {
            this.thisMonthString = thisMonthString;
            return this;
        }
    }
}
