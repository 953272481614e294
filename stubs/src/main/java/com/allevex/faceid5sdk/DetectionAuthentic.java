/*
 * Stand-in for the GZT face and ID-card capture SDK (camera-bound, not rebuilt). It hands the
 * results of the liveness screens on to the registered listener; the SDK's own ID-card camera
 * screen is not there, so a capture request reports that it cannot start.
 */
package com.allevex.faceid5sdk;

import android.app.Activity;
import android.content.Context;

import com.allevex.faceid5sdk.listener.ResultListener;

public class DetectionAuthentic {

    private static DetectionAuthentic instance;

    private ResultListener listener;

    private DetectionAuthentic() {
    }

    /**
     * The one instance; a non-null listener replaces the registered one, null keeps it.
     */
    public static synchronized DetectionAuthentic getInstance(Context context, ResultListener listener) {
        if (instance == null) {
            instance = new DetectionAuthentic();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public void autenticateToCaptureIdCard(Activity activity, int captureMode, int side, String hint) {
        onSDKUsingFail("无法启动身份证识别", "2003");
    }

    public void onActionImageCaptured(byte[] verificationData) {
        if (listener != null) {
            listener.onFaceImageCaptured(verificationData);
        }
    }

    public void onSDKUsingFail(String result, String charge) {
        if (listener != null) {
            listener.onSDKUsingFail(result, charge);
        }
    }
}
