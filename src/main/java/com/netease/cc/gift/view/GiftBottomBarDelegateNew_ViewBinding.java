/*
 * Binds the three extra views of GiftBottomBarDelegateNew on top of the base bindings and clears
 * them again on unbind. The constructor runs the base binding first, then looks up each view by
 * id. unbind nulls the three fields before handing over to the base unbind, and a second call
 * throws.
 */
package com.netease.cc.gift.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class GiftBottomBarDelegateNew_ViewBinding extends GiftBottomBarDelegate_ViewBinding {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private GiftBottomBarDelegateNew target4;

    @UiThread
    public GiftBottomBarDelegateNew_ViewBinding(GiftBottomBarDelegateNew target, View source) {
        super(target, source);
        this.target4 = target;
        target.notUnlockBtn = Utils.findRequiredViewAsType(source, R.id.btn_not_unlock, "field 'notUnlockBtn'", TextView.class);
        target.sendContainer = Utils.findRequiredView(source, R.id.send_container, "field 'sendContainer'");
        // Uses the same id as the base class's giftNumContainer, so both fields point at one view.
        target.numContainer = Utils.findRequiredView(source, R.id.gift_num_container, "field 'numContainer'");
    }

    @Override
    public void unbind() {
        GiftBottomBarDelegateNew target = this.target4;
        if (target != null) {
            this.target4 = null;
            target.notUnlockBtn = null;
            target.sendContainer = null;
            target.numContainer = null;
            // Called only on the first unbind, so the base clears its own fields and listeners
            // exactly once.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
