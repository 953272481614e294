package com.netease.cc.common.tcp.event;

import android.graphics.Bitmap;

/**
 * Asks the room background to show the given blurred bitmap; null clears it.
 */
public class GameChangeBackgroundEvent {

    public final Bitmap mBlurBitmap;

    public GameChangeBackgroundEvent(Bitmap blurBitmap) {
        this.mBlurBitmap = blurBitmap;
    }
}
