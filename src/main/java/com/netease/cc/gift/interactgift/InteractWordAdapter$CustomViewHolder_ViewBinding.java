/*
 * Binds the CustomInteractWordView in a holder's item view to
 * CustomViewHolder.customInteractWordView; unbind clears that field and the target reference, and
 * throws if it runs a second time.
 */
package com.netease.cc.gift.interactgift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class InteractWordAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private InteractWordAdapter.CustomViewHolder target;

    @UiThread
    public InteractWordAdapter$CustomViewHolder_ViewBinding(InteractWordAdapter.CustomViewHolder target, View source) {
        this.target = target;

        // The lookup throws if the item view lacks this id or holds another view class, so the
        // holder never starts with a null field.
        target.customInteractWordView = Utils.findRequiredViewAsType(source, R.id.custom_interact_word_view, "field 'customInteractWordView'", CustomInteractWordView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractWordAdapter.CustomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customInteractWordView = null;
    }
}
