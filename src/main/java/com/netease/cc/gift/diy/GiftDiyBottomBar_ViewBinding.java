/*
 * ButterKnife binding for GiftDiyBottomBar. The constructor finds each required view in source by
 * id, casts it into the target's public fields, and gives the four buttons debounced listeners
 * that forward to target.onClick. It keeps the target and the button views so that unbind can null
 * the fields and detach the listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.netease.cc.gift.diy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class GiftDiyBottomBar_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private GiftDiyBottomBar target;

    /**
     * Button views are kept only so unbind can remove their listeners.
     */
    private View sendBtnView;
    private View rechargeBtnView;
    private View walletBtnView;
    private View firstRechargeView;

    @UiThread
    public GiftDiyBottomBar_ViewBinding(final GiftDiyBottomBar target, View source) {
        this.target = target;

        // Required lookups fail with an exception whose message names the field if the view is
        // missing or has the wrong type.
        target.giftNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'giftNumberTextView'", TextView.class);
        target.giftNumberArrow = Utils.findRequiredViewAsType(source, R.id.iv_gift_number_arrow, "field 'giftNumberArrow'", ImageView.class);

        View view;

        // The view is looked up once and then used both for the field and for its listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = Utils.castView(view, R.id.btn_send, "field 'sendBtn'", Button.class);
        sendBtnView = view;
        // Debounced, so a rapid repeat tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'rechargeBtn' and method 'onClick'");
        target.rechargeBtn = Utils.castView(view, R.id.btn_recharge, "field 'rechargeBtn'", TextView.class);
        rechargeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_wallet, "field 'walletBtn' and method 'onClick'");
        target.walletBtn = Utils.castView(view, R.id.btn_wallet, "field 'walletBtn'", TextView.class);
        walletBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_first_recharge, "field 'firstRecharge' and method 'onClick'");
        target.firstRecharge = Utils.castView(view, R.id.iv_first_recharge, "field 'firstRecharge'", ImageView.class);
        firstRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These two views only get fields, without listeners.
        target.rechargeRedTipsView = Utils.findRequiredViewAsType(source, R.id.tv_recharge_red_tips, "field 'rechargeRedTipsView'", TextView.class);
        target.giftDiyPanelView = Utils.findRequiredViewAsType(source, R.id.gift_diy_panel_view, "field 'giftDiyPanelView'", GiftDiyPanelView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied and cleared before anything else, so a second call finds null and
        // throws.
        GiftDiyBottomBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the target's fields drops the bar's references to the views.
        target.giftNumberTextView = null;
        target.giftNumberArrow = null;
        target.sendBtn = null;
        target.rechargeBtn = null;
        target.walletBtn = null;
        target.firstRecharge = null;
        target.rechargeRedTipsView = null;
        target.giftDiyPanelView = null;

        // Listeners are detached so the views no longer hold callbacks that reach the target.
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        rechargeBtnView.setOnClickListener(null);
        rechargeBtnView = null;
        walletBtnView.setOnClickListener(null);
        walletBtnView = null;
        firstRechargeView.setOnClickListener(null);
        firstRechargeView = null;
    }

}
