package com.netease.cc.common.utils.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Nine-patch helpers for downloaded pictures: tell whether a bitmap carries a nine-patch chunk,
 * make a stretchable drawable from a plain bitmap and its cap insets, and decode a stream into a
 * nine-patch (compiled .9.png) or plain drawable.
 */
public final class NinePatchUtils {

    private static final int NO_COLOR = 0x00000001;

    private NinePatchUtils() {
    }

    public static boolean isNinePatch(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        return chunk != null && NinePatch.isNinePatchChunk(chunk);
    }

    /**
     * A drawable that keeps the border given by {@code capInsets} (left, top, right, bottom
     * insets) fixed and stretches the middle; {@code padding} becomes the drawable's padding.
     * Null for a null bitmap.
     */
    public static NinePatchDrawable createNinePatch(Resources res, Bitmap bitmap, Rect capInsets, Rect padding) {
        if (bitmap == null) {
            return null;
        }
        Rect caps = capInsets == null ? new Rect() : capInsets;
        Rect pad = padding == null ? new Rect() : padding;
        byte[] chunk = buildChunk(bitmap.getWidth(), bitmap.getHeight(), caps, pad);
        return new NinePatchDrawable(res, bitmap, chunk, pad, null);
    }

    public static NinePatchDrawable createNinePatchDrawable(Resources res, Bitmap bitmap, Rect capInsets, Rect padding) {
        return createNinePatch(res, bitmap, capInsets, padding);
    }

    /** A nine-patch drawable when the picture carries a chunk, else a plain one; null if unreadable. */
    public static Drawable decodeDrawable(InputStream in, Resources res) {
        Rect padding = new Rect();
        Bitmap bitmap = BitmapFactory.decodeStream(in, padding, null);
        if (bitmap == null) {
            return null;
        }
        if (isNinePatch(bitmap)) {
            return new NinePatchDrawable(res, bitmap, bitmap.getNinePatchChunk(), padding, null);
        }
        return new BitmapDrawable(res, bitmap);
    }

    public static Drawable decodeNinePatch(InputStream in, Resources res) {
        return decodeDrawable(in, res);
    }

    /** The serialized chunk (Res_png_9patch) with one stretch area on each axis. */
    private static byte[] buildChunk(int width, int height, Rect caps, Rect padding) {
        ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);   // was deserialized
        buffer.put((byte) 2);   // x divs
        buffer.put((byte) 2);   // y divs
        buffer.put((byte) 9);   // colors
        buffer.putInt(0);       // x divs offset, unused here
        buffer.putInt(0);       // y divs offset, unused here
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);       // colors offset, unused here
        buffer.putInt(caps.left);
        buffer.putInt(Math.max(caps.left, width - caps.right));
        buffer.putInt(caps.top);
        buffer.putInt(Math.max(caps.top, height - caps.bottom));
        for (int i = 0; i < 9; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
