/*
 * An image view with only the code constructor, so it can be built in code but not inflated from
 * XML.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class GiftMoveView extends AppCompatImageView {
    public GiftMoveView(Context context) {
        super(context);
    }
}
