/*
 * Image view with no added behavior, used as the flying gift picture by both gift animations.
 */
package com.netease.cc.solnenia.link.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class GiftMoveView extends AppCompatImageView {
    public GiftMoveView(Context context) {
        super(context);
    }
}
