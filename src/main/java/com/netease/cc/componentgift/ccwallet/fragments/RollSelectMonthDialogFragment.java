/*
 * A month picker dialog: the month to open on travels in the fragment arguments, the dialog is
 * built as a wheel of twelve labelled values, and the listener set after creation gets the value
 * chosen when the user confirms. Cancel closes it without a report.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import cc.netease.com.componentgift.R;

import com.netease.cc.base.BaseDialogFragment;

import app.ui.common.DateUtils2;

/**
 * Month picker of the income bill lists: a wheel of the twelve months that opens on the given
 * month and reports the chosen one, 1 to 12, when confirmed.
 */
public class RollSelectMonthDialogFragment extends BaseDialogFragment {

    /**
     * Argument key of the month to open on; read back in onCreateDialog.
     */
    private static final String KEY_MONTH = "month";

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    /**
     * Held only in this field, not in the arguments, so a fragment the system recreates has no
     * listener until the host sets it again, and confirming then reports nothing.
     */
    private OnMonthSelectedListener listener;

    /**
     * The month goes into the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static RollSelectMonthDialogFragment newInstance(int month) {
        RollSelectMonthDialogFragment fragment = new RollSelectMonthDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(1);
        picker.setMaxValue(12);
        // The labels from wallet_bill_months stand for the values 1 to 12; NumberPicker needs at
        // least twelve of them for this range.
        picker.setDisplayedValues(getResources().getStringArray(R.array.wallet_bill_months));
        // Scrolling past December comes back to January, and the other way round.
        picker.setWrapSelectorWheel(true);
        // A month outside 1 to 12 opens on the current month.
        int month = getArguments() != null ? getArguments().getInt(KEY_MONTH) : 0;
        // With no arguments or no stored month, getInt gives 0, so the wheel opens on the current
        // month; a stored 13 does the same.
        picker.setValue(month >= 1 && month <= 12 ? month : DateUtils2.getCurrentMonth());
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    if (listener != null) {
                        // The value is the month number, 1 to 12, not the label shown for it.
                        listener.onMonthSelected(picker.getValue());
                    }
                })
                .create();
    }
}
