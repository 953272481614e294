/*
 * Wires the bottom bar's views into a GiftBottomBarDelegate and routes their events to it. The
 * constructor looks up each required view by id and assigns it to the target's field. For
 * clickable views it also installs a debouncing listener that forwards to target.onClick, and the
 * combo button forwards long clicks and touches as well. Views with listeners are kept in fields
 * so unbind can detach them after the target's fields are nulled. unbind may run once, subclasses
 * must call it, and a second call throws.
 */
package com.netease.cc.gift.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class GiftBottomBarDelegate_ViewBinding implements Unbinder {
    private GiftBottomBarDelegate target;
    /**
     * Views holding listeners, kept so unbind can remove them; views bound without listeners are
     * not stored.
     */
    private View viewRechargeBtn;
    private View viewWalletBtn;
    private View viewGiftNumContainer;
    private View viewSendBtn;
    private View viewFirstRecharge;
    private View viewBatterBtn;

    /**
     * The lint suppression covers the touch listener on batter_btn, whose result comes straight
     * from target.onTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public GiftBottomBarDelegate_ViewBinding(GiftBottomBarDelegate target2, View source) {
        this.target = target2;
        // findRequiredView fails, quoting this description, when the id is missing from source, so
        // every listed view must exist in the layout.
        View view = Utils.findRequiredView(source, R.id.gift_num_container, "field 'giftNumContainer' and method 'onClick'");
        target2.giftNumContainer = Utils.castView(view, R.id.gift_num_container, "field 'giftNumContainer'", RelativeLayout.class);
        this.viewGiftNumContainer = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so rapid taps reach
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        target2.giftNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'giftNumberTextView'", TextView.class);
        target2.giftNumberArrow = Utils.findRequiredViewAsType(source, R.id.iv_gift_number_arrow, "field 'giftNumberArrow'", ImageView.class);
        View view17 = Utils.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'onClick'");
        target2.sendBtn = Utils.castView(view17, R.id.btn_send, "field 'sendBtn'", Button.class);
        this.viewSendBtn = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.btn_recharge, "field 'rechargeBtn' and method 'onClick'");
        target2.rechargeBtn = Utils.castView(view16, R.id.btn_recharge, "field 'rechargeBtn'", TextView.class);
        this.viewRechargeBtn = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.btn_wallet, "field 'walletBtn' and method 'onClick'");
        target2.walletBtn = Utils.castView(view15, R.id.btn_wallet, "field 'walletBtn'", TextView.class);
        this.viewWalletBtn = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.iv_first_recharge, "field 'firstRecharge' and method 'onClick'");
        target2.firstRecharge = Utils.castView(view14, R.id.iv_first_recharge, "field 'firstRecharge'", ImageView.class);
        this.viewFirstRecharge = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        target2.rechargeRedTipsView = Utils.findRequiredViewAsType(source, R.id.tv_recharge_red_tips, "field 'rechargeRedTipsView'", TextView.class);
        target2.extendLine = Utils.findRequiredViewAsType(source, R.id.extend_line, "field 'extendLine'", RelativeLayout.class);
        target2.giftBatterContainer = Utils.findRequiredViewAsType(source, R.id.gift_batter_container, "field 'giftBatterContainer'", ConstraintLayout.class);
        // batter_btn gets three listeners. The long-click and touch results are returned as the
        // target gives them, so the target decides whether the event is consumed.
        View view13 = Utils.findRequiredView(source, R.id.batter_btn, "field 'batterBtn', method 'onClick', method 'onLongClick', and method 'onTouch'");
        target2.batterBtn = Utils.castView(view13, R.id.batter_btn, "field 'batterBtn'", FrameLayout.class);
        this.viewBatterBtn = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
        view13.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target2.onLongClick(v);
            }
        });
        view13.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target2.onTouch(v, event);
            }
        });
        // The remaining combo views are bound as fields only, with no listeners.
        target2.ivBatterBtn = Utils.findRequiredViewAsType(source, R.id.iv_batter_btn, "field 'ivBatterBtn'", ImageView.class);
        target2.svgaBatterBtn = Utils.findRequiredViewAsType(source, R.id.svga_batter_btn, "field 'svgaBatterBtn'", CCSVGAImageView.class);
        target2.batterTimer = Utils.findRequiredViewAsType(source, R.id.batter_timer, "field 'batterTimer'", GiftBatterProgressBar.class);
        target2.tvBatterNum = Utils.findRequiredViewAsType(source, R.id.tv_batter_num, "field 'tvBatterNum'", GiftBatterTextView.class);
        target2.ivBatterTxt = Utils.findRequiredViewAsType(source, R.id.iv_batter_txt, "field 'ivBatterTxt'", ImageView.class);
        target2.svgaBatterTxt = Utils.findRequiredViewAsType(source, R.id.svga_batter_txt, "field 'svgaBatterTxt'", CCSVGAImageView.class);
        // flToast is bound as a plain View, with no cast.
        target2.flToast = Utils.findRequiredView(source, R.id.fl_toast, "field 'flToast'");
    }

    /**
     * Overrides must call this so that the base fields and listeners are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        GiftBottomBarDelegate target2 = this.target;
        if (target2 != null) {
            this.target = null;
            // Fields are nulled before listeners are removed; the stored views still reach the
            // listeners after the target no longer does.
            target2.giftNumContainer = null;
            target2.giftNumberTextView = null;
            target2.giftNumberArrow = null;
            target2.sendBtn = null;
            target2.rechargeBtn = null;
            target2.walletBtn = null;
            target2.firstRecharge = null;
            target2.rechargeRedTipsView = null;
            target2.extendLine = null;
            target2.giftBatterContainer = null;
            target2.batterBtn = null;
            target2.ivBatterBtn = null;
            target2.svgaBatterBtn = null;
            target2.batterTimer = null;
            target2.tvBatterNum = null;
            target2.ivBatterTxt = null;
            target2.svgaBatterTxt = null;
            target2.flToast = null;
            this.viewGiftNumContainer.setOnClickListener(null);
            this.viewGiftNumContainer = null;
            this.viewSendBtn.setOnClickListener(null);
            this.viewSendBtn = null;
            this.viewRechargeBtn.setOnClickListener(null);
            this.viewRechargeBtn = null;
            this.viewWalletBtn.setOnClickListener(null);
            this.viewWalletBtn = null;
            this.viewFirstRecharge.setOnClickListener(null);
            this.viewFirstRecharge = null;
            // batter_btn is the only view with three listeners to detach.
            this.viewBatterBtn.setOnClickListener(null);
            this.viewBatterBtn.setOnLongClickListener(null);
            this.viewBatterBtn.setOnTouchListener(null);
            this.viewBatterBtn = null;
            return;
        }
        // Reached when target is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
