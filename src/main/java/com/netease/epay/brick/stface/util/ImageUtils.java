package com.netease.epay.brick.stface.util;

import android.util.Base64;

/**
 * Image data as the face check request carries it.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /** The JPEG bytes in Base64 on one line; null for no image. */
    public static String encodeImage(byte[] imageData) {
        if (imageData == null) {
            return null;
        }
        return Base64.encodeToString(imageData, Base64.NO_WRAP);
    }
}
