/*
 * Stand-in for the GZT face and ID-card capture SDK (camera-bound, not rebuilt). It hands the
 * results of the liveness screens on to the registered listener; the SDK's own ID-card camera
 * screen is not there, so a capture request reports that it cannot start.
 */
package com.allevex.faceid5sdk.listener;

import com.oliveapp.libimagecapture.datatype.DetectedRect;

public interface ResultListener {

    void onIDCardAutoCaptured(byte[] jpegBytes);

    void onIDCardImageCaptured(byte[] jpegBytes, DetectedRect idcardImageRect);

    void onFaceImageCaptured(byte[] jpegBytes);

    void onSDKUsingFail(String result, String charge);
}
