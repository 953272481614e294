/*
 * Base for one page of the repack option pager. The constructor keeps the host listener and uses
 * data binding to inflate the subclass's layout straight into this ConstraintLayout. The selection
 * and release hooks do nothing here, and pages override the ones they need.
 */
package com.netease.cc.gift.luxurycar.repack;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gift.luxurycar.LuxuryCarListener;

abstract class BaseRepackOptionView<V extends ViewDataBinding> extends ConstraintLayout {
    public LuxuryCarListener host = null;
    public V binding = null;

    public BaseRepackOptionView(Context context, LuxuryCarListener host) {
        super(context);

        this.host = host;
        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId runs from this superclass constructor, before any subclass field is set, so
        // it may only return a constant.
        this.binding = DataBindingUtil.inflate(inflater, this.getLayoutId(), this, true);
    }

    public abstract String getOptionTitle();

    @LayoutRes
    public abstract int getLayoutId();

    public void applyCurrentSelection() {
    }

    public void applyInitialSelection() {
    }

    public void release() {
    }
}
