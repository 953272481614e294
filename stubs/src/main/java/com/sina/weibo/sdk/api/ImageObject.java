package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's shared picture (the Weibo SDK does not run on the JVM): keeps the
 * bitmap it is given.
 */
public class ImageObject extends MediaObject {

    public Bitmap imageData;

    public void setImageData(Bitmap bitmap) {
        this.imageData = bitmap;
    }
}
