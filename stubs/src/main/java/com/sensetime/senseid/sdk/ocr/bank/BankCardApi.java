/*
 * Stand-in for the SenseTime bank card OCR SDK (native, camera-bound; no Maven artifact). It checks
 * the licence and model files as the SDK does and reports through the same listener; no
 * recogniser runs on the frames it is given, so a started scan ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.ocr.bank;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.File;

public final class BankCardApi {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final long SCAN_TIMEOUT_MS = 30000;

    private static OnBankCardScanListener listener;
    private static boolean scanning;
    private static final Runnable TIMEOUT = new Runnable() {
        @Override
        public void run() {
            fail(ResultCode.STID_E_TIMEOUT);
        }
    };

    private BankCardApi() {
    }

    /**
     * Checks the licence, then the model file; a missing one is reported at once through onError.
     * Otherwise the scan runs until its timeout.
     */
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnBankCardScanListener scanListener) {
        HANDLER.removeCallbacks(TIMEOUT);
        listener = scanListener;
        scanning = false;
        if (!isReadable(licensePath)) {
            fail(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        } else if (!isReadable(modelPath)) {
            fail(ResultCode.STID_E_MODEL_FILE_NOT_FOUND);
        } else {
            scanning = true;
            HANDLER.postDelayed(TIMEOUT, SCAN_TIMEOUT_MS);
        }
    }

    /** A preview frame and the card area in it; ignored unless a scan is running. */
    public static void inputScanImage(Context context, byte[] frame, Size previewSize, Rect cardArea, int orientation) {
    }

    public static void release() {
        HANDLER.removeCallbacks(TIMEOUT);
        scanning = false;
        listener = null;
    }

    private static void fail(final ResultCode code) {
        scanning = false;
        final OnBankCardScanListener target = listener;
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
