/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.camerasdk;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;

import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerIf;

/**
 * The camera of the liveness screen. It opens no camera when the device has none, which is the
 * case here, and then never delivers a frame.
 */
public class PhotoModule {
    private Activity activity;
    private View previewView;
    private VerificationControllerIf frameCallback;
    private Handler callbackHandler;
    private boolean started;

    public void init(Activity activity, View previewView) {
        this.activity = activity;
        this.previewView = previewView;
        CameraUtil.sContext = activity;
    }

    public void setPlaneMode(boolean planeMode, boolean mirror) {
    }

    public void onStart() {
        started = Camera.getNumberOfCameras() > 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        started = false;
        frameCallback = null;
        callbackHandler = null;
    }

    /**
     * Frames go to the controller on the handler's thread while the camera runs.
     */
    public void setPreviewDataCallback(VerificationControllerIf controller, Handler handler) {
        if (controller == null || handler == null) {
            throw new NullPointerException("controller and handler are required");
        }
        this.frameCallback = controller;
        this.callbackHandler = handler;
    }
}
