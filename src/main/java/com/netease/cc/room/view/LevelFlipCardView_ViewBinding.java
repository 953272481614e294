/*
 * ButterKnife binding that assigns the card's faces, texts, icon and background views from the
 * source view by resource id, and nulls them on unbind. The progress bar is not handled here; the
 * card finds it itself.
 */
package com.netease.cc.room.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;

public class LevelFlipCardView_ViewBinding implements Unbinder {
    private LevelFlipCardView target;

    /**
     * Searches the card itself, matching the ButterKnife.bind(this) call inside the card.
     */
    @UiThread
    public LevelFlipCardView_ViewBinding(LevelFlipCardView target) {
        this(target, target);
    }

    /**
     * Each required lookup throws if the id is missing or, for typed lookups, if the view is not
     * of the given class. The faces must be FrameLayouts here, while the two backgrounds may be
     * any View.
     */
    @UiThread
    public LevelFlipCardView_ViewBinding(LevelFlipCardView target, View source) {
        this.target = target;

        target.flipContainer = Utils.findRequiredViewAsType(source, R.id.flip_container, "field 'flipContainer'", FrameLayout.class);
        target.flipFront = Utils.findRequiredViewAsType(source, R.id.flip_card_front, "field 'flipFront'", FrameLayout.class);
        target.flipBack = Utils.findRequiredViewAsType(source, R.id.flip_card_back, "field 'flipBack'", FrameLayout.class);
        target.levelIcon = Utils.findRequiredViewAsType(source, R.id.flip_level_icon, "field 'levelIcon'", ImageView.class);
        target.frontTitle = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_front_title, "field 'frontTitle'", TextView.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_level, "field 'level'", TextView.class);
        target.backTitle = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_back_title, "field 'backTitle'", TextView.class);
        target.offset = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_back_offset, "field 'offset'", TextView.class);
        target.frontBg = Utils.findRequiredView(source, R.id.front_bg, "field 'frontBg'");
        target.backBg = Utils.findRequiredView(source, R.id.back_bg, "field 'backBg'");
    }

    /**
     * Clears the target first and then every field bound above; the lazily found progress bar is
     * left as it is.
     */
    @Override
    @CallSuper
    public void unbind() {
        LevelFlipCardView target = this.target;
        // Calling unbind a second time fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flipContainer = null;
        target.flipFront = null;
        target.flipBack = null;
        target.levelIcon = null;
        target.frontTitle = null;
        target.level = null;
        target.backTitle = null;
        target.offset = null;
        target.frontBg = null;
        target.backBg = null;
    }
}
