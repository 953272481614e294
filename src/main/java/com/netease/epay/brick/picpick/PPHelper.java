/*
 * Static entry point that opens the image picker for the front or back of an ID card. The callback
 * form stores a PPResult in one static slot, and ImagePickerActivity.onDestroy calls deliverResult
 * with the picked path. The requestCode form clears that slot so no stale callback fires.
 * deliverResult invokes the stored callback once and clears it, and it clears the BitmapCache on
 * every call.
 */
package com.netease.epay.brick.picpick;

import android.content.Context;

import com.netease.epay.brick.tormefen.BitmapCache;

import androidx.annotation.Keep;

public class PPHelper {
    /**
     * Only one callback is held; a second take with a callback replaces the first.
     */
    private static PPResult pendingResult;

    public static void clearPendingResult() {
        pendingResult = null;
    }

    public static void deliverResult(String path) {
        if (pendingResult != null) {
            // Invoked at most once, with null when the user left without picking.
            pendingResult.get(path);
            pendingResult = null;
        }
        BitmapCache.getInstance().clear();
    }

    @Keep
    public static void take(Context context, boolean isFront, int requestCode) {
        ImagePickerActivity.start(context, isFront, requestCode);
        PPHelper.clearPendingResult();
    }

    @Keep
    public static void take(Context context, boolean isFront, PPResult result) {
        // Stored after starting the activity; this still comes before delivery because the
        // picker's onDestroy runs later.
        ImagePickerActivity.start(context, isFront, 0);
        // 在ImagePickerActivity的onDestroy中回调
        PPHelper.pendingResult = result;
    }

    public interface PPResult {
        @Keep
        void get(String path);
    }
}
