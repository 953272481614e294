/*
 * ButterKnife binding that looks up each card view by resource id in the source view and assigns
 * it to the card's public fields, and clears them again on unbind.
 */
package com.netease.cc.room.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;

public class AudioLevelFlipCardView_ViewBinding implements Unbinder {
    private AudioLevelFlipCardView target;

    /**
     * Uses the card itself as the view to search, which is what ButterKnife.bind(this) inside the
     * card relies on.
     */
    @UiThread
    public AudioLevelFlipCardView_ViewBinding(AudioLevelFlipCardView target) {
        this(target, target);
    }

    /**
     * Each lookup throws if the id is absent or the view has the wrong type, so every listed field
     * is non-null after construction. Both faces are bound as plain View, which is all the camera
     * distance and animator targets need.
     */
    @UiThread
    public AudioLevelFlipCardView_ViewBinding(AudioLevelFlipCardView target, View source) {
        this.target = target;

        target.flipContainer = Utils.findRequiredViewAsType(source, R.id.flip_container, "field 'flipContainer'", FrameLayout.class);
        target.flipFront = Utils.findRequiredView(source, R.id.flip_card_front, "field 'flipFront'");
        target.flipBack = Utils.findRequiredView(source, R.id.flip_card_back, "field 'flipBack'");
        target.levelIcon = Utils.findRequiredViewAsType(source, R.id.flip_level_icon, "field 'levelIcon'", ImageView.class);
        target.frontTitle = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_front_title, "field 'frontTitle'", TextView.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_level, "field 'level'", TextView.class);
        target.backTitle = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_back_title, "field 'backTitle'", TextView.class);
        target.offset = Utils.findRequiredViewAsType(source, R.id.tv_flip_card_back_offset, "field 'offset'", TextView.class);
        target.levelProgress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'levelProgress'", ProgressBar.class);
    }

    /**
     * Drops the target reference first and then nulls every bound field, so the card no longer
     * holds its child views through them.
     */
    @Override
    @CallSuper
    public void unbind() {
        AudioLevelFlipCardView target = this.target;
        // A second unbind finds the target already cleared and fails with IllegalStateException
        // instead of silently doing nothing.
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
        target.levelProgress = null;
    }
}
