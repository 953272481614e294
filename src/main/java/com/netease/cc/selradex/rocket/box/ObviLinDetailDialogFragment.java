/*
 * Shows a centred dialog for one box passed in the arguments, with its nickname, its icon and a
 * countdown to its next term that refreshes once a second. The countdown ticks through a
 * main-looper handler: each tick recomputes the remaining time from the clock, redraws the text
 * and posts the next tick. When no time remains it closes the dialog, or sets pendingDismiss so
 * that onResume closes it. onDestroy empties the handler so no tick outlives the fragment.
 */
package com.netease.cc.selradex.rocket.box;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.selradex.R;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util6.ResHelper;

public class ObviLinDetailDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final String ARG_BOX = "box";

    private ObviLin box;
    private TextView countdownText;
    /**
     * Set when the countdown ends while the fragment is not resumed; onResume consumes it and
     * closes the dialog then.
     */
    private boolean pendingDismiss = false;

    @Nullable
    private ObviLin getBoxArgument() {
        Bundle args = getArguments();
        if (args != null) {
            Serializable arg = args.getSerializable(ARG_BOX);
            if (arg instanceof ObviLin) {
                return (ObviLin) arg;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dialog_rocket_box_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        box = getBoxArgument();
        bindViews(view);
    }

    private void bindViews(View view) {
        countdownText = view.findViewById(R.id.tv_countdown);
        View closeButton = view.findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        View confirmButton = view.findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        TextView nickText = view.findViewById(R.id.tv_nickname);
        if (nickText != null && box != null && box.nick != null) {
            nickText.setText(StringUtils.nullToEmpty(box.nick));
        }

        ImageView icon = view.findViewById(R.id.iv_icon);
        if (icon != null) {
            // A missing box or icon gives an empty URL, which is loaded with the default gift
            // image as both placeholder and error image.
            String url = box == null || box.icon == null ? "" : box.icon;
            int placeHolder = com.netease.cc.selradex.R.drawable.img_gift_default;
            BaseImgUtils.loadResized(url, icon, placeHolder, placeHolder, 0, null);
        }

        // The first tick runs at once, so the text is filled before the first one-second post.
        updateCountdown();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Close and confirm both just close the dialog.
        if (viewId == R.id.btn_close || viewId == R.id.btn_confirm) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingDismiss) {
            pendingDismiss = false;
            dismissAllowingStateLoss();
        }
    }

    private void updateCountdown() {
        if (null != box) {
            // The remaining time is formatted as a date in a GMT+8 mm:ss format. The whole-hour
            // offset leaves minutes and seconds untouched, so 90,500 ms shows 01:30, while
            // anything at or above one hour wraps, so 3,700,000 ms shows 01:40.
            long deltaMs = box.nextTermTimestamp - System.currentTimeMillis();
            if (deltaMs > 0) {
                if (countdownText != null) {
                    SimpleDateFormat dateFormat = DateUtils2.createGmt8Format("mm:ss");
                    countdownText.setText(
                            ResHelper.getString4(R.string.box_txt_rocket_box_tips_countdown, new Object[]{dateFormat.format(new Date(deltaMs)),
                                    box.bonusName != null ? box.bonusName : ""}));
                }
                
                // Ticks keep being posted while time remains, even if the countdown view is
                // absent; a null box schedules nothing, so that dialog stays open until a button
                // closes it.
                scheduleCountdown();
            } else {
                if (isResumed()) {
                    dismissAllowingStateLoss();
                } else {
                    pendingDismiss = true;
                }
            }
        }
    }

    private void scheduleCountdown() {
        handler.postDelayed(this::updateCountdown, 1000);
    }

    @Override
    public void onDestroy() {
        // Drops pending ticks before destruction so updateCountdown never runs on a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog size comes from dimension resources and is applied through the helper
        // together with centre gravity and the CircleTips style.
        int width = ResHelper.getDimensionPixelOffset2(R.dimen.rocket_box_detail_dialog_width);
        int height = ResHelper.getDimensionPixelOffset2(R.dimen.rocket_box_detail_dialog_height);

        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(width)
                .setHeight(height)
                .setStyle(R.style.CircleTips)
                .setGravity(Gravity.CENTER)
                .create();
    }


    public static DialogFragment newInstance(ObviLin box) {
        ObviLinDetailDialogFragment fragment = new ObviLinDetailDialogFragment();

        Bundle args = new Bundle();
        // ObviLin is Serializable so it can travel in the arguments Bundle and be read back
        // after recreation.
        args.putSerializable(ARG_BOX, box);
        fragment.setArguments(args);

        return fragment;
    }
}
