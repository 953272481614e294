/*
 * Stand-in for the SenseTime interactive liveness SDK (native, camera-bound; no Maven artifact).
 * It checks the licence and model files as the SDK does and reports through the same listener,
 * but no camera frame reaches it, so a started detection ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

/** Which parts of the face are covered: 2 marks a covered part. */
public class FaceOcclusion {
    public static final int COVERED = 2;

    private final int browStatus;
    private final int eyeStatus;
    private final int noseStatus;
    private final int mouthStatus;

    public FaceOcclusion(int browStatus, int eyeStatus, int noseStatus, int mouthStatus) {
        this.browStatus = browStatus;
        this.eyeStatus = eyeStatus;
        this.noseStatus = noseStatus;
        this.mouthStatus = mouthStatus;
    }

    public boolean isOcclusion() {
        return browStatus == COVERED || eyeStatus == COVERED || noseStatus == COVERED
                || mouthStatus == COVERED;
    }

    public int getBrowOcclusionStatus() {
        return browStatus;
    }

    public int getEyeOcclusionStatus() {
        return eyeStatus;
    }

    public int getNoseOcclusionStatus() {
        return noseStatus;
    }

    public int getMouthOcclusionStatus() {
        return mouthStatus;
    }
}
