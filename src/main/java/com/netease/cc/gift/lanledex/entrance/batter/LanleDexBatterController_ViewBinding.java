/*
 * Connects the inflated batter layout to LanleDexBatterController. The constructor looks up each
 * required view by id and stores it in the controller's public fields. It also puts click,
 * long-click and touch listeners on the send button that forward to the controller's methods.
 * unbind undoes all of this once; a second call throws, which the controller's onDestroy catches
 * and logs.
 */
package com.netease.cc.gift.lanledex.entrance.batter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.view.GiftBatterProgressBar;
import com.netease.cc.gift.view.GiftBatterTextView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class LanleDexBatterController_ViewBinding implements Unbinder {
    private LanleDexBatterController target;
    private View batterBtnView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public LanleDexBatterController_ViewBinding(LanleDexBatterController lanleDexBatterController, View view) {
        this.target = lanleDexBatterController;
        int i = R.id.btn_send;
        // Throws when the id is missing from the layout, with a message naming the field and
        // methods that need it. The view is kept in batterBtnView so that unbind can remove its
        // listeners.
        View findRequiredView = Utils.findRequiredView(view, i, "field 'batterBtn', method 'onClick', method 'onLongClick', and method 'onTouch'");
        lanleDexBatterController.batterBtn = Utils.castView(findRequiredView, i, "field 'batterBtn'", FrameLayout.class);
        this.batterBtnView = findRequiredView;
        // The debouncing wrapper drops clicks that come in quick succession, so fast repeated taps
        // do not each reach onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lanleDexBatterController.onClick(view);
            }
        });
        // The controller's return value is passed on as is, and the controller returns true, which
        // consumes the long press.
        findRequiredView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return lanleDexBatterController.onLongClick(view);
            }
        });
        // Touch events reach this listener before the button handles them. The controller returns
        // false, so click and long-click detection still follow.
        findRequiredView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return lanleDexBatterController.onTouch(view, motionEvent);
            }
        });
        // Each lookup also checks the view's type and throws on a missing or mismatched view, so
        // after the constructor every bound field of the controller is non-null.
        lanleDexBatterController.ivBatterBtn = Utils.findRequiredViewAsType(view, R.id.iv_batter_btn, "field 'ivBatterBtn'", ImageView.class);
        lanleDexBatterController.svgaBatterBtn = Utils.findRequiredViewAsType(view, R.id.svga_batter_btn, "field 'svgaBatterBtn'", CCSVGAImageView.class);
        lanleDexBatterController.batterTimer = Utils.findRequiredViewAsType(view, R.id.batterTimer, "field 'batterTimer'", GiftBatterProgressBar.class);
        lanleDexBatterController.tvBatterNum = Utils.findRequiredViewAsType(view, R.id.tv_numberAni, "field 'tvBatterNum'", GiftBatterTextView.class);
        lanleDexBatterController.ivBatterTxt = Utils.findRequiredViewAsType(view, R.id.iv_batter_txt, "field 'ivBatterTxt'", ImageView.class);
        lanleDexBatterController.svgaBatterTxt = Utils.findRequiredViewAsType(view, R.id.svga_batter_txt, "field 'svgaBatterTxt'", CCSVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a repeat call reach the exception below. The fields are
        // nulled so the controller's null checks skip view work after teardown, and the listeners
        // are removed so the button no longer refers to the controller.
        LanleDexBatterController lanleDexBatterController = this.target;
        if (lanleDexBatterController != null) {
            this.target = null;
            lanleDexBatterController.batterBtn = null;
            lanleDexBatterController.ivBatterBtn = null;
            lanleDexBatterController.svgaBatterBtn = null;
            lanleDexBatterController.batterTimer = null;
            lanleDexBatterController.tvBatterNum = null;
            lanleDexBatterController.ivBatterTxt = null;
            lanleDexBatterController.svgaBatterTxt = null;
            this.batterBtnView.setOnClickListener(null);
            this.batterBtnView.setOnLongClickListener(null);
            this.batterBtnView.setOnTouchListener(null);
            this.batterBtnView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
