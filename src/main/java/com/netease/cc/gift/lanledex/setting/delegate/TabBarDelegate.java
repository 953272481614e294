/*
 * Keeps a two-tab bar, with gift as tab 0 and package as tab 1, in step with a GiftPageHost. A
 * click on either tab label calls host.onTabSelected with 0 or 1. The host passes the chosen index
 * back through onResult, which restyles the labels and indicators. The constructor binds the views
 * and registers this object on the host's lifecycle, so onDestroy unbinds them once that lifecycle
 * reaches ON_DESTROY.
 */
package com.netease.cc.gift.lanledex.setting.delegate;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.callback2.IntCallback;
import app.gift.callback.GiftPageHost;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import com.netease.cc.common.log.Logger;

@SuppressLint("NonConstantResourceId")
public class TabBarDelegate implements IntCallback, LifecycleObserver {
    private static final String TAG = "TabBarDelegate";

    @BindView(R2.id.txt_gift)
    public TextView giftBtn;

    @BindView(R2.id.img_gift_indicator)
    public ImageView imgGiftIndicator;

    @BindView(R2.id.txt_package)
    public TextView packageBtn;

    @BindView(R2.id.img_package_indicator)
    public ImageView imgPackageIndicator;

    @BindView(R2.id.txt_sort_gift)
    public TextView sortBtn;

    /**
     * Receives the tab clicks and supplies the lifecycle this object observes.
     */
    @NonNull
    public GiftPageHost host;

    /**
     * Returned by ButterKnife.bind and used only in onDestroy; a second unbind throws.
     */
    private final Unbinder unbinder;

    public TabBarDelegate(@NonNull GiftPageHost host, View rootView) {
        // Binding comes first, because onResult and onClick dereference the bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        this.host = host;
        // Registering here ties cleanup to the host, so no separate destroy call is needed.
        host.getHostLifecycle().addObserver(this);
    }

    @Override
    public void onResult(int index) {
        if (index == 0) {
            giftBtn.setSelected(true);
            giftBtn.setTypeface(Typeface.DEFAULT_BOLD);
            imgGiftIndicator.setVisibility(View.VISIBLE);

            packageBtn.setSelected(false);
            packageBtn.setTypeface(Typeface.DEFAULT);
            imgPackageIndicator.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            packageBtn.setSelected(true);
            packageBtn.setTypeface(Typeface.DEFAULT_BOLD);
            imgPackageIndicator.setVisibility(View.VISIBLE);

            giftBtn.setSelected(false);
            giftBtn.setTypeface(Typeface.DEFAULT);
            imgGiftIndicator.setVisibility(View.INVISIBLE);
        }

        // The sort button is shown only for the gift tab. Index 1 or any other value gives GONE.
        sortBtn.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R2.id.txt_gift, R2.id.txt_package})
    public void onClick(View view) {
        int id = view.getId();
        // Ids are compared against R, not R2. Clicks from any other view are ignored.
        if (id == R.id.txt_gift) {
            host.onTabSelected(0);
        } else if (id == R.id.txt_package) {
            host.onTabSelected(1);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // unbind throws IllegalStateException when the bindings were already cleared, so the
        // exception is logged instead of crashing teardown.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

}
