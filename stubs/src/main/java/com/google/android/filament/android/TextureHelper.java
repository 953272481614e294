package com.google.android.filament.android;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.android.filament.Engine;
import com.google.android.filament.Texture;

/**
 * Stand-in for Filament's TextureHelper (the renderer is not rebuilt here): the upload of a bitmap
 * into a texture finishes at once, and the callback runs on the given handler.
 */
public final class TextureHelper {

    private TextureHelper() {
    }

    public static void setBitmap(Engine engine, Texture texture, int level, Bitmap bitmap) {
    }

    public static void setBitmap(Engine engine, Texture texture, int level, Bitmap bitmap, Object handler,
            Runnable callback) {
        if (callback == null) {
            return;
        }
        if (handler instanceof Handler) {
            ((Handler) handler).post(callback);
        } else {
            callback.run();
        }
    }
}
