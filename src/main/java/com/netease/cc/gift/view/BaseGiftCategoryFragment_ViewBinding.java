/*
 * Links the three @BindView fields of BaseGiftCategoryFragment to views looked up by id in the
 * inflated root, and clears them on unbind. Binding and clearing happen at most once per instance.
 */
package com.netease.cc.gift.view;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.widget.ListCirclePageIndicator;

public class BaseGiftCategoryFragment_ViewBinding implements Unbinder {

    private BaseGiftCategoryFragment target;

    @UiThread
    public BaseGiftCategoryFragment_ViewBinding(BaseGiftCategoryFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, with the quoted field description in
        // the message.
        target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.rv_gift_shelf, "field 'recyclerViewGift'", RecyclerView.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'circlePageIndicator'", ListCirclePageIndicator.class);
        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'emptyStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseGiftCategoryFragment target = this.target;
        // A second unbind throws here; this is the exception the fragment catches in
        // onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding no longer holds the fragment.
        this.target = null;

        target.recyclerViewGift = null;
        target.circlePageIndicator = null;
        target.emptyStub = null;
    }
}
