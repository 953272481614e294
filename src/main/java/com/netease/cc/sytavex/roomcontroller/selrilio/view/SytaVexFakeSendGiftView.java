/*
 * An image view that serves as a BadgeAnchor by returning itself for both anchor views. Its badge
 * offset setters are empty, so any value passed to them has no effect.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.badge.BadgeAnchor;

public class SytaVexFakeSendGiftView extends AppCompatImageView implements BadgeAnchor {
    public SytaVexFakeSendGiftView(Context context) {
        super(context);
    }

    public SytaVexFakeSendGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SytaVexFakeSendGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBadgeOffsetX(int i) {

    }

    @Override
    public void setBadgeOffsetY(int i) {

    }

    @Override
    public View getIconAnchorView() {
        return this;
    }

    @Override
    public View getSelfView() {
        return this;
    }
}
