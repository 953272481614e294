/*
 * Binds the fixed-phrase row's selection icon and phrase text into its view holder and clears both
 * fields on unbind. Construction fails if either id is absent from the layout or its view is of
 * another type.
 */
package com.netease.cc.gift.confessiongift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class ConfessionWordAdapter$FixConfessionViewHolder_ViewBinding implements Unbinder {
    private ConfessionWordAdapter.FixConfessionViewHolder target;

    @UiThread
    public ConfessionWordAdapter$FixConfessionViewHolder_ViewBinding(ConfessionWordAdapter.FixConfessionViewHolder target, View source) {
        this.target = target;

        target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
        target.tvConfessionWord = Utils.findRequiredViewAsType(source, R.id.tv_confession_word, "field 'tvConfessionWord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfessionWordAdapter.FixConfessionViewHolder target = this.target;
        // Same guard as the other bindings: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelectIcon = null;
        target.tvConfessionWord = null;
    }
}
