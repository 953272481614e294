/*
 * Runnable that recycles its bitmap unless already recycled, used as the texture upload completion
 * callback.
 */
package com.netease.cc.mp.sdk.support3d

import android.graphics.Bitmap

class RecycleBitmapRunnable(val bitmap: Bitmap): Runnable {
        override fun run() {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }
