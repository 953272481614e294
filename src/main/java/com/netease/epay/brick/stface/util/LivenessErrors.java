package com.netease.epay.brick.stface.util;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * The error code a liveness result is reported under, and whether the user may simply try again.
 */
public class LivenessErrors {

    private LivenessErrors() {
    }

    /** The result's name (e.g. "STID_E_TIMEOUT"); "-202" when there is no result. */
    public static String getErrorCode(ResultCode resultCode) {
        if (resultCode == null) {
            return "-202";
        }
        return resultCode.name();
    }

    /**
     * Failures of the attempt itself (timeout, no or covered face, a failed or doubted detection)
     * can be retried; licence, model, argument and state errors stay until the app changes.
     */
    public static boolean isRetryable(ResultCode resultCode) {
        if (resultCode == null) {
            return false;
        }
        switch (resultCode) {
            case STID_E_TIMEOUT:
            case STID_E_NOFACE_DETECTED:
            case STID_E_FACE_COVERED:
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
            case STID_E_SERVER_ACCESS:
            case STID_E_SERVER_TIMEOUT:
            case STID_E_SERVER_DETECT_FAIL:
            case STID_E_UNTRUSTED_RESULT:
                return true;
            default:
                return false;
        }
    }
}
