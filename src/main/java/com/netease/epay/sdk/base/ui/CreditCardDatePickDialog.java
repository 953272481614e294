/*
 * Dialog fragment for choosing a card expiry month and year. On confirm it reads year and month
 * from the YearDatePicker and passes the listener two strings, MM/yy and yyyyMM. It also stores
 * that month in a static field, so the next dialog opens on the last confirmed date.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.view.YearDatePicker;

import java.util.Calendar;

import res.R;

import listener.KeyValueListener;

/*
输入信用卡日期的弹窗
 */
public class CreditCardDatePickDialog extends SdkFragment {

    /**
     * Static, so it is shared by every dialog instance for the life of the process; it starts at
     * the current time when the class loads.
     */
    private static long selectedTimeMillis = System.currentTimeMillis();
    private int year;
    private int month;
    private YearDatePicker datePicker;
    private View confirmButton;
    private View cancelButton;

    private KeyValueListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == cancelButton) {
                dismiss();
            } else if (view == confirmButton) {
                int[] dates = datePicker.getDates();
                // If the picker gives fewer than two values, the year and month seeded in
                // onCreateView are kept.
                if (dates != null && dates.length > 1) {
                    year = dates[0];
                    month = dates[1];
                }

                // 2000年前的就别写了
                if (year < 2000) {
                    // Treats a two-digit year as 20xx; for example 27 becomes 2027.
                    year += 2000;
                }

                if (listener != null) {
                    // 格式化两位数
                    String mm = String.format("%02d", month + 1);
                    String MM_yy = mm + "/" + String.format("%02d", year % 100);
                    String yyyyMM = String.format("%04d", year) + mm;

                    listener.onKeyValue(MM_yy, yyyyMM);
                }

                Calendar calendar = Calendar.getInstance();
                // Day 1 is fixed; only the year and month matter when the value is read back on
                // the next open.
                calendar.set(year, month, 1);
                selectedTimeMillis = calendar.getTimeInMillis();

                dismiss();
            }
        }
    };

    public static void showDialog(FragmentActivity activity, KeyValueListener listener) {
        // Skips showing when there is no activity or its fragment manager is already destroyed.
        if (null != activity && !activity.getSupportFragmentManager().isDestroyed()) {
            CreditCardDatePickDialog dialog = new CreditCardDatePickDialog();
            dialog.listener = listener;
            // Marks the activity state as not saved before show commits the fragment transaction.
            activity.onStateNotSaved();
            dialog.show(activity.getSupportFragmentManager(), "CreditCardDatePickDialog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.credit_card_date_pick_dialog, null);
        datePicker = root.findViewById(R.id.date_picker);
        // 打开弹窗之前显示上次选的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTimeMillis);
        // Seeds year and month so that a confirm still has values even when the picker returns
        // none.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        datePicker.setDateTime(selectedTimeMillis);

        confirmButton = root.findViewById(R.id.confirm_button);
        cancelButton = root.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        return root;
    }
}
