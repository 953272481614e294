/*
 * Connects the gift shelf content fragment's fields to views in its inflated layout. Clicks on
 * four of those views are routed to the fragment's onClick through debounced listeners. The
 * constructor does all lookups and listener setup at once. unbind reverses this by nulling the
 * fragment's view fields and detaching every listener it added, and it may be called only once.
 */
package com.netease.cc.gift.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class GiftShelfContentFragmentNew_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private GiftShelfContentFragmentNew target;

    /**
     * The clickable views are kept here so unbind can remove their listeners even after the
     * fragment's fields are cleared.
     */
    private View giftShelfContainerView;
    private View topBarView;
    private View giftDiyMaskView;
    private View actionView;

    @UiThread
    public GiftShelfContentFragmentNew_ViewBinding(final GiftShelfContentFragmentNew target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shelf_root_layout, "field 'rootLayout'", ConstraintLayout.class);

        // This view both fills a field and is wired to onClick, so it is looked up once and then
        // cast to its type.
        View view = Utils.findRequiredView(source, R.id.fragment_shelf_pop_container_layout, "field 'giftShelfContainer' and method 'onClick'");
        target.giftShelfContainer = Utils.castView(view, R.id.fragment_shelf_pop_container_layout, "field 'giftShelfContainer'", ConstraintLayout.class);
        giftShelfContainerView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.gift_layout_view_flipper, "field 'viewFlipper'", ViewFlipper.class);

        View view2 = Utils.findRequiredView(source, R.id.pop_top_bar_layout, "field 'topBarLayout' and method 'onClick'");
        target.topBarLayout = Utils.castView(view2, R.id.pop_top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
        topBarView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.pop_bottom_layout, "field 'bottomContainer'", RelativeLayout.class);

        View maskView = Utils.findRequiredView(source, R.id.gift_diy_mask, "field 'giftDiyMask' and method 'onClick'");
        target.giftDiyMask = maskView;
        giftDiyMaskView = maskView;
        maskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.giftDiySvgaTip = Utils.findRequiredViewAsType(source, R.id.gift_diy_svga, "", CCSVGAImageView.class);

        // The action button has no field in the fragment; only its click handler is bound.
        View actionBtn = Utils.findRequiredView(source, R.id.gift_shelf_btn_action, "method 'onClick'");
        actionView = actionBtn;
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftShelfContentFragmentNew t = target;
        // A second call throws, because the first call nulled target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        t.rootLayout = null;
        t.giftShelfContainer = null;
        t.viewFlipper = null;
        t.topBarLayout = null;
        t.bottomContainer = null;
        t.giftDiyMask = null;
        t.giftDiySvgaTip = null;

        // Each listener captures the fragment, so detaching them drops the views' references to
        // it.
        giftShelfContainerView.setOnClickListener(null);
        giftShelfContainerView = null;
        topBarView.setOnClickListener(null);
        topBarView = null;
        giftDiyMaskView.setOnClickListener(null);
        giftDiyMaskView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
