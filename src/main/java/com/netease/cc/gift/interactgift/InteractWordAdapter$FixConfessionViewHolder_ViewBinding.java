/*
 * Binds the selection icon and the word text of a FixConfessionViewHolder from its item view;
 * unbind clears both fields and the target reference, and throws if the binding was already
 * cleared.
 */
package com.netease.cc.gift.interactgift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class InteractWordAdapter$FixConfessionViewHolder_ViewBinding implements Unbinder {
    private InteractWordAdapter.FixConfessionViewHolder target;

    @UiThread
    public InteractWordAdapter$FixConfessionViewHolder_ViewBinding(InteractWordAdapter.FixConfessionViewHolder target, View source) {
        this.target = target;

        // Both lookups are required and typed: a missing id or a view of the wrong class throws
        // during construction.
        target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
        target.tvConfessionWord = Utils.findRequiredViewAsType(source, R.id.tv_confession_word, "field 'tvConfessionWord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractWordAdapter.FixConfessionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind hits the check above.
        this.target = null;

        target.ivSelectIcon = null;
        target.tvConfessionWord = null;
    }
}
