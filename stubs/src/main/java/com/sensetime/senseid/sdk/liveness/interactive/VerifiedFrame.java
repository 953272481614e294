/*
 * Stand-in for the SenseTime interactive liveness SDK (native, camera-bound; no Maven artifact).
 * It checks the licence and model files as the SDK does and reports through the same listener,
 * but no camera frame reaches it, so a started detection ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

/** A selected camera frame, signed. */
public class VerifiedFrame {
    private final SignedObject image;

    public VerifiedFrame(SignedObject image) {
        this.image = image;
    }

    public SignedObject getImage() {
        return image;
    }
}
