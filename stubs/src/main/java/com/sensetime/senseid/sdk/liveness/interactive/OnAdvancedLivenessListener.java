/*
 * Stand-in for the SenseTime interactive liveness SDK (native, camera-bound; no Maven artifact).
 * It checks the licence and model files as the SDK does and reports through the same listener,
 * but no camera frame reaches it, so a started detection ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

public interface OnAdvancedLivenessListener {

    void onInitialized();

    void onAligned();

    void onMotionSet(int index, int timeoutSeconds);

    void onStatusUpdate(int status, FaceOcclusion faceOcclusion, int adCond, int gdCond);

    void onSuccess(LivenessResult livenessResult, CloudInfo cloudInfo);

    void onFailure(LivenessResult livenessResult, CloudInfo cloudInfo);

    void onOnlineCheckBegin();
}
