/*
 * Connects a GiftCategoryFragment to three views found under a source view, and later clears those
 * fields. The constructor fills the fields, and unbind() empties them once.
 */
package com.netease.cc.gift.view;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.gift.widget.DisableRecyclerView;
import com.netease.cc.gift.widget.ListCirclePageIndicator;

public class GiftCategoryFragment_ViewBinding implements Unbinder {
    private GiftCategoryFragment target;

    @UiThread
    public GiftCategoryFragment_ViewBinding(GiftCategoryFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // so a layout without any of these three views fails here rather than leaving a null
        // field.
        target.recyclerViewGift = Utils.findRequiredViewAsType(source, cc.netease.com.componentgift.R.id.recyclerView_gift, "field 'recyclerViewGift'", DisableRecyclerView.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, cc.netease.com.componentgift.R.id.indicator_gift, "field 'circlePageIndicator'", ListCirclePageIndicator.class);
        target.emptyStub = Utils.findRequiredViewAsType(source, cc.netease.com.componentgift.R.id.stub_gift_empty, "field 'emptyStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftCategoryFragment target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind() call hits this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewGift = null;
        target.circlePageIndicator = null;
        target.emptyStub = null;
    }
}
