/*
 * Stand-in for the SenseTime interactive liveness SDK (native, camera-bound; no Maven artifact).
 * It checks the licence and model files as the SDK does and reports through the same listener,
 * but no camera frame reaches it, so a started detection ends in STID_E_TIMEOUT.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.Collections;
import java.util.List;

public class LivenessResult {
    private final ResultCode resultCode;
    private final SignedObject protobufData;
    private final List<VerifiedFrame> frameList;

    public LivenessResult(ResultCode resultCode, SignedObject protobufData, List<VerifiedFrame> frameList) {
        this.resultCode = resultCode;
        this.protobufData = protobufData;
        this.frameList = frameList == null ? Collections.<VerifiedFrame>emptyList() : frameList;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public SignedObject getProtobufData() {
        return protobufData;
    }

    public List<VerifiedFrame> getFrameList() {
        return frameList;
    }
}
