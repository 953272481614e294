/*
 * Binds the time-scope dialog's views to its public fields and forwards clicks on seven views to
 * its single onClick, which tells them apart by view id. Each listener is a ButterKnife
 * DebouncingOnClickListener, so a click that arrives right after another is dropped. unbind
 * reverses all of this by clearing the fields and listeners, and it can run only once.
 */
package com.netease.cc.userinfo.user.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class HighlightTimeScopeDialogFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private HighlightTimeScopeDialogFragment target;

    /**
     * Click views are kept so that unbind can remove their listeners.
     */
    private View cancelView;

    private View confirmView;

    private View customScopeTextView;

    private View scopeAllView;

    private View scopeThreeMonthView;

    private View scopeLastHalfYearView;

    private View scopeCustomView;

    @UiThread
    public HighlightTimeScopeDialogFragment_ViewBinding(final HighlightTimeScopeDialogFragment target, View source) {
        this.target = target;
        View view;
        // The text views act as both fields and click sources, so each is looked up once, cast,
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check images are only fields and get no listener; their visibility is the dialog's
        // selection state.
        target.imgScopeAll = Utils.findRequiredViewAsType(source, R.id.img_scope_all, "field 'imgScopeAll'", ImageView.class);
        target.imgScopeThreeMonth = Utils.findRequiredViewAsType(source, R.id.img_scope_three_month, "field 'imgScopeThreeMonth'", ImageView.class);
        target.imgScopeLastHalfYear = Utils.findRequiredViewAsType(source, R.id.img_scope_last_half_year, "field 'imgScopeLastHalfYear'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_custom_scope, "field 'tvCustomScope' and method 'onClick'");
        target.tvCustomScope = Utils.castView(view, R.id.tv_custom_scope, "field 'tvCustomScope'", TextView.class);
        this.customScopeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgScopeCustom = Utils.findRequiredViewAsType(source, R.id.img_scope_custom, "field 'imgScopeCustom'", ImageView.class);
        // The row layouts are click targets only, with no field on the fragment.
        view = Utils.findRequiredView(source, R.id.layout_scope_all, "method 'onClick'");
        this.scopeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_scope_three_month, "method 'onClick'");
        this.scopeThreeMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_scope_last_half_year, "method 'onClick'");
        this.scopeLastHalfYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_scope_custom, "method 'onClick'");
        this.scopeCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HighlightTimeScopeDialogFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fragment's fields drops its references to the destroyed view tree.
        target.tvCancel = null;
        target.tvConfirm = null;
        target.imgScopeAll = null;
        target.imgScopeThreeMonth = null;
        target.imgScopeLastHalfYear = null;
        target.tvCustomScope = null;
        target.imgScopeCustom = null;
        // Removing each listener lets the views stop calling onClick on the fragment after unbind.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.customScopeTextView.setOnClickListener(null);
        this.customScopeTextView = null;
        this.scopeAllView.setOnClickListener(null);
        this.scopeAllView = null;
        this.scopeThreeMonthView.setOnClickListener(null);
        this.scopeThreeMonthView = null;
        this.scopeLastHalfYearView.setOnClickListener(null);
        this.scopeLastHalfYearView = null;
        this.scopeCustomView.setOnClickListener(null);
        this.scopeCustomView = null;
    }
}
