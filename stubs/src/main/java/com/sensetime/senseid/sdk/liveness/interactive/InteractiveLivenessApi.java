/*
 * Stand-in for the SenseTime interactive liveness SDK (native, camera-bound; no Maven artifact).
 * It checks the licence and model files as the SDK does and reports through the same listener,
 * but no camera frame reaches it, so a started detection ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.io.File;

public final class InteractiveLivenessApi {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static OnAdvancedLivenessListener listener;
    private static boolean initialized;
    private static int detectTimeoutSeconds = 10;
    private static final Runnable TIMEOUT = new Runnable() {
        @Override
        public void run() {
            fail(ResultCode.STID_E_TIMEOUT);
        }
    };

    private InteractiveLivenessApi() {
    }

    /**
     * Checks the licence and the model files; the quality model is optional. The listener then
     * gets onInitialized, or onFailure with the code of the first missing file.
     */
    public static void init(Context context, String licensePath, String detectionModelPath,
                            String alignmentModelPath, String qualityModelPath,
                            String frameSelectorModelPath, OnAdvancedLivenessListener livenessListener) {
        HANDLER.removeCallbacks(TIMEOUT);
        listener = livenessListener;
        initialized = false;
        ResultCode code = ResultCode.OK;
        if (!isReadable(licensePath)) {
            code = ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        } else if (!isReadable(detectionModelPath)) {
            code = ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND;
        } else if (!isReadable(alignmentModelPath)) {
            code = ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND;
        } else if (!TextUtils.isEmpty(qualityModelPath) && !isReadable(qualityModelPath)) {
            code = ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND;
        } else if (!isReadable(frameSelectorModelPath)) {
            code = ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND;
        }
        if (code != ResultCode.OK) {
            fail(code);
            return;
        }
        initialized = true;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public static void setDetectTimeout(int seconds) {
        detectTimeoutSeconds = seconds;
    }

    /**
     * Null motions align the face first; given motions start the actions. Either way the
     * detection ends in STID_E_TIMEOUT after the detect timeout, as no frame arrives.
     */
    public static void start(int[] motions, int difficulty) {
        HANDLER.removeCallbacks(TIMEOUT);
        if (!initialized) {
            fail(ResultCode.STID_E_CALL_API_IN_WRONG_STATE);
            return;
        }
        HANDLER.postDelayed(TIMEOUT, detectTimeoutSeconds * 1000L);
    }

    public static void stop() {
        HANDLER.removeCallbacks(TIMEOUT);
    }

    private static void fail(ResultCode code) {
        if (listener != null) {
            listener.onFailure(new LivenessResult(code, null, null), null);
        }
    }

    private static boolean isReadable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
