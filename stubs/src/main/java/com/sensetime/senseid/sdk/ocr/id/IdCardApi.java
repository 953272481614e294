/*
 * Stand-in for the SenseTime ID card OCR SDK (native, camera-bound; no Maven artifact). It checks
 * the licence and model files as the SDK does and reports through the same listener; no
 * recogniser runs on the frames it is given, so a started scan ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.File;

public final class IdCardApi {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final long SCAN_TIMEOUT_MS = 30000;

    private static OnIdCardScanListener listener;
    private static int scanSide;
    private static boolean crop;
    private static boolean flash;
    private static final Runnable TIMEOUT = new Runnable() {
        @Override
        public void run() {
            fail(ResultCode.STID_E_TIMEOUT);
        }
    };

    private IdCardApi() {
    }

    /**
     * Checks the licence, then the model file; a missing one is reported at once through onError.
     * Otherwise the scan runs until its timeout.
     */
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener scanListener) {
        HANDLER.removeCallbacks(TIMEOUT);
        listener = scanListener;
        if (!isReadable(licensePath)) {
            fail(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        } else if (!isReadable(modelPath)) {
            fail(ResultCode.STID_E_MODEL_FILE_NOT_FOUND);
        } else {
            HANDLER.postDelayed(TIMEOUT, SCAN_TIMEOUT_MS);
        }
    }

    /** Side to read (0 both, 1 front, 2 back), whether to cut the card out, whether the torch is on. */
    public static void setScanOptions(int side, boolean enableCrop, boolean enableFlash) {
        scanSide = side;
        crop = enableCrop;
        flash = enableFlash;
    }

    /** A preview frame and the card area in it; no recogniser reads it. */
    public static void inputScanImage(Context context, byte[] frame, Size previewSize, Rect cardArea, int orientation) {
    }

    public static void release() {
        HANDLER.removeCallbacks(TIMEOUT);
        listener = null;
    }

    private static void fail(final ResultCode code) {
        final OnIdCardScanListener target = listener;
        if (target != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    target.onError(null, code);
                }
            });
        }
    }

    private static boolean isReadable(String path) {
        return !TextUtils.isEmpty(path) && new File(path).canRead();
    }
}
