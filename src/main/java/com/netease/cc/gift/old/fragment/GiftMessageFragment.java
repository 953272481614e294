/*
 * Adds a message strip and its bitmap background to the gift panel and swaps between the normal
 * and first-recharge buttons as the recharge view model changes. showMessageFragment stores the
 * bitmap and title height, and bindViews uses them to lay out the background, so it must run
 * before bindViews. The hide and show hooks need bindViews to have run.
 */
package com.netease.cc.gift.old.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import cc.netease.com.componentgift.R;

import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.utils.DeviceInfo;

import dialog.DialogHelper;

import app.util6.ResHelper;

public abstract class GiftMessageFragment extends GiftBaseFragment {
    private RelativeLayout messageLayout;
    private View messageBackground;
    private Bitmap backgroundBitmap;
    private int backgroundMargin;

    /**
     * Hides the strip as the exit animation starts and notifies onDismissListener with the dialog,
     * if one is set.
     */
    @Override
    public void onHideStart() {
        messageLayout.setVisibility(View.GONE);
        messageBackground.setVisibility(View.GONE);

        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public void onShowEnd() {
        // The message views show only when getRequestedOrientation returns 1 (portrait). Otherwise they stay as
        // they were.
        if (1 == DeviceInfo.getRequestedOrientation(getActivity())) {
            messageLayout.setVisibility(View.VISIBLE);
            messageBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer finds both recharge buttons once and shows exactly one per non-null value;
        // true shows the first-recharge button.
        if (rechargeViewModel != null) {
            rechargeViewModel.getDisplayState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                private View defaultView = view.findViewById(R.id.btn_recharge);
                private View alternateView = view.findViewById(R.id.btn_first_recharge);

                {
                    // The first-recharge button reports the click, then runs the same recharge
                    // path as the normal button.
                    alternateView.setOnClickListener(v -> onActionClick(v));
                }

                private void onActionClick(View v) {
                    BusinessUtil.reportFirstRechargeClick();
                    handleRecharge();
                }

                @Override
                public void onChanged(@Nullable Boolean isShowed) {
                    if (isShowed != null) {
                        if (isShowed) {
                            defaultView.setVisibility(View.GONE);
                            alternateView.setVisibility(View.VISIBLE);
                        } else {
                            defaultView.setVisibility(View.VISIBLE);
                            alternateView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    public void bindViews(View view) {
        messageLayout = view.findViewById(R.id.layout_gift_message);
        messageBackground = view.findViewById(R.id.gift_message_background);

        // The title height serves as both the background's height and its top margin, so a height
        // of 80 gives an 80-pixel strip starting 80 pixels down.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, backgroundMargin);
        lp.setMargins(0, backgroundMargin, 0, 0);
        messageBackground.setLayoutParams(lp);
        messageBackground.setBackground(new BitmapDrawable(ResHelper.getResources2(), backgroundBitmap));
    }

    public void showMessageFragment(FragmentActivity parent, FragmentManager fm, Bitmap bitmap, int titleHeight) {
        backgroundBitmap = bitmap;
        backgroundMargin = titleHeight;

        // Shown under GiftActivityFragment's simple class name as the tag.
        DialogHelper.show(parent, fm, this, GiftActivityFragment.class.getSimpleName());
    }
}
