/*
 * Lets the user pick a start date in a bottom-sheet dialog and hands it back to a target fragment.
 * The initial date comes from the arguments, or the current time if absent, and is shown in the
 * start label and preselected in the picker. Each user selection in the picker rewrites both the
 * label and startDate from the same text. Confirm sets a flag and dismisses, and onDismiss then
 * delivers startDate through the stored target's onActivityResult with RESULT_OK. A cancel or any
 * other dismissal returns nothing.
 */
package com.netease.cc.userinfo.user.highlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.netease.com.userinfo.R;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.userinfo.user.view.date.DatePicker;

import app.ui.common.DateUtils2;
import app.util6.ResHelper;
import app.common.TimeUtils;

import java.text.DecimalFormat;

public class HighlightCustomScopeDialogFragment extends BaseRxDialogFragment {

    /**
     * Key used both for the argument read in onViewCreated and for the long extra of the result
     * Intent sent in onDismiss.
     */
    public static final String START_DATE_KEY = "start_date";

    @BindView(R.id.tv_start_date)
    public TextView tvStartDate;

    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;

    @BindView(R.id.view_date_picker)
    public DatePicker viewDatePicker;

    private Fragment targetFragment;

    private int targetRequestCode;

    /**
     * Set only by the confirm button, then read and cleared in onDismiss, so each confirm delivers
     * one result.
     */
    private boolean alreadyApply = false;

    /**
     * Pads month and day to two digits, e.g. 7 becomes "07", so the label has the yyyy/MM/dd shape
     * that applyDate parses.
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    private long startDate;


    public static HighlightCustomScopeDialogFragment newInstance(long startDate) {
        HighlightCustomScopeDialogFragment fragment = new HighlightCustomScopeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(START_DATE_KEY, startDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setHeight(ResHelper.getDimensionPixelSize2(R.dimen.highlight_dialog_height))
                .setStyle(R.style.FromBottomDialog)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highlight_custom_scope, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing arguments bundle, a missing key (getLong gives 0) or any non-positive value
        // all end up as the current time.
        startDate = System.currentTimeMillis();
        if (getArguments() != null) {
            startDate = getArguments().getLong(START_DATE_KEY);
            if (startDate <= 0) {
                startDate = System.currentTimeMillis();
            }
        }

        // The picker's range runs from the epoch up to now, so a future date can't be chosen.
        viewDatePicker.setMaxDate(System.currentTimeMillis());
        viewDatePicker.setMinDate(0);
        viewDatePicker.setDate(startDate);
        viewDatePicker.setOnDateSelectedListener((year, month, day, isSelectAction) -> applyDate(year, month, day, isSelectAction));

        // The start label starts out selected, and applyDate only acts while it is; the end label
        // keeps its default tip.
        tvStartDate.setSelected(true);
        tvEndDate.setSelected(false);
        tvStartDate.setText(TimeUtils.formatSlashDate(startDate > 0 ? startDate : System.currentTimeMillis()));
        tvEndDate.setText(R.string.str_timeline_date_picker_end_default_tip);
    }

    private void applyDate(int year, int month, int day, boolean isSelectAction) {

        // Only user selections change the date; other callbacks from the picker leave it alone.
        if (!isSelectAction) {
            return;
        }

        if (tvStartDate != null && tvStartDate.isSelected()) {
            // startDate is parsed back from this formatted text, so the result relies on
            // str_time_formatter_date_slash producing the yyyy/MM/dd shape given to parseMillis.
            String timeText = ResHelper.getString4(R.string.str_time_formatter_date_slash, year, twoDigitFormat.format(month), twoDigitFormat.format(day));
            tvStartDate.setText(timeText);
            startDate = DateUtils2.parseMillis(timeText, "yyyy/MM/dd");
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            dismissAllowingStateLoss();

        } else if (viewId == R.id.tv_confirm) {
            // The flag must be set before dismissing, because onDismiss reads it to decide whether
            // to send the result.
            alreadyApply = true;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs for every dismissal, including cancel, back and outside taps, but only a confirmed
        // one with a target set sends startDate. Exceptions from the target's handler are logged,
        // not rethrown, and the flag is cleared so a later dismissal sends nothing.
        if (alreadyApply && targetFragment != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra(START_DATE_KEY, startDate);
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent);
            } catch (Exception e) {
                Logger.warn(e.getMessage());
            }
            alreadyApply = false;
        }
    }

    @Override
    public void setTargetFragment(@Nullable Fragment fragment, int requestCode) {
        targetFragment = fragment;
        targetRequestCode = requestCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the target reference, so a dismissal after this point sends no result.
        targetFragment = null;
    }
}
