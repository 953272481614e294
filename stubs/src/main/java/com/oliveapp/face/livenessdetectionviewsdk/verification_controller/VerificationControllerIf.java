/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.face.livenessdetectionviewsdk.verification_controller;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

public interface VerificationControllerIf {

    /** Where the face must be, as fractions of the preview. */
    void SetFaceLocation(float left, float top, float width, float height);

    /** 0 before the actions start. */
    int getCurrentStep();

    void nextVerificationStep();

    void enterLivenessDetection();

    LivenessDetectionFrames getLivenessDetectionPackage();

    void uninit();
}
