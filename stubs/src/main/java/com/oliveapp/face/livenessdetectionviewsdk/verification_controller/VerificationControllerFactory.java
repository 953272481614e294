/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectionviewsdk.verification_controller;

import android.app.Activity;
import android.os.Handler;

import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;

public final class VerificationControllerFactory {

    /** Stop code of a detection whose timeout ran out. */
    public static final int STOP_TIMEOUT = 4;

    public enum VCType {
        WITH_PRESTART,
        WITHOUT_PRESTART
    }

    private VerificationControllerFactory() {
    }

    /**
     * The handler's thread gets onInitializeSucc at once, then the failure when the config's
     * timeout runs out with no frame detected.
     */
    public static VerificationControllerIf createVerificationController(
            VCType type, Activity activity, ImageProcessParameter imageProcessParameter,
            LivenessDetectorConfig config, ViewUpdateEventHandlerIf handlerIf, Handler handler) {
        return new TimeoutController(type, config, handlerIf, handler);
    }

    private static final class TimeoutController implements VerificationControllerIf {
        private final ViewUpdateEventHandlerIf listener;
        private final Handler handler;
        private final int timeoutMs;
        private boolean prestart;
        private int step;
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (prestart && listener instanceof IIndependentLivenessStatusListener) {
                    ((IIndependentLivenessStatusListener) listener).onPrestartFail(STOP_TIMEOUT);
                } else {
                    listener.onLivenessFail(STOP_TIMEOUT, null);
                }
            }
        };

        TimeoutController(VCType type, LivenessDetectorConfig config, ViewUpdateEventHandlerIf listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
            this.timeoutMs = config != null ? config.timeoutMs : 10000;
            this.prestart = type == VCType.WITH_PRESTART;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TimeoutController.this.listener.onInitializeSucc();
                }
            });
            handler.postDelayed(timeout, timeoutMs);
        }

        @Override
        public void SetFaceLocation(float left, float top, float width, float height) {
        }

        @Override
        public int getCurrentStep() {
            return step;
        }

        @Override
        public void nextVerificationStep() {
            step++;
        }

        @Override
        public void enterLivenessDetection() {
            prestart = false;
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, timeoutMs);
        }

        @Override
        public LivenessDetectionFrames getLivenessDetectionPackage() {
            return null;
        }

        @Override
        public void uninit() {
            handler.removeCallbacks(timeout);
        }
    }
}
