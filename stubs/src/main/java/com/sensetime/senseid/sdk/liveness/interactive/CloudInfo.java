/*
 * Stand-in for the SenseTime interactive liveness SDK (native, camera-bound; no Maven artifact).
 * It checks the licence and model files as the SDK does and reports through the same listener,
 * but no camera frame reaches it, so a started detection ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

/** What the cloud check answered; a local outcome has no request id. */
public class CloudInfo {
    private final String requestId;

    public CloudInfo(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
