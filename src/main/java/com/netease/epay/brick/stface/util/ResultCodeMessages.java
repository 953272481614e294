/*
 * Maps a liveness result code to a user-facing string resource, grouping codes that need the same
 * advice so that several codes share one message. It reads only the given Context's resources, so
 * that Context must be non-null even when the code is null.
 */
package com.netease.epay.brick.stface.util;

import android.content.Context;

import com.netease.cc.R;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * The text shown to the user for a liveness result code.
 */
public class ResultCodeMessages {

    private ResultCodeMessages() {
    }

    public static String getMessage(Context context, ResultCode resultCode) {
        if (resultCode == null) {
            return context.getString(R.string.stface_error_unknown);
        }
        // Local and server timeouts share one text, and the hack, detection-failure and
        // untrusted-result codes share the detect-fail text. OK has a text of its own, so callers
        // can show it on success too.
        switch (resultCode) {
            case OK:
                return context.getString(R.string.stface_result_ok);
            case STID_E_TIMEOUT:
            case STID_E_SERVER_TIMEOUT:
                return context.getString(R.string.stface_error_timeout);
            case STID_E_NOFACE_DETECTED:
                return context.getString(R.string.stface_error_no_face);
            case STID_E_FACE_COVERED:
                return context.getString(R.string.stface_error_face_covered);
            case STID_E_HACK:
            case STID_E_DETECT_FAIL:
            case STID_E_SERVER_DETECT_FAIL:
            case STID_E_UNTRUSTED_RESULT:
                return context.getString(R.string.stface_error_detect_fail);
            case STID_E_LICENSE_FILE_NOT_FOUND:
            case STID_E_LICENSE_INVALID:
            case STID_E_LICENSE_EXPIRE:
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
            case STID_E_LICENSE_VERSION_MISMATCH:
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return context.getString(R.string.stface_error_license);
            case STID_E_MODEL_FILE_NOT_FOUND:
            case STID_E_MODEL_INVALID:
            case STID_E_MODEL_EXPIRE:
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                return context.getString(R.string.stface_error_model);
            case STID_E_SERVER_ACCESS:
                return context.getString(R.string.stface_error_server);
            // Any code not listed above, including codes a newer library may add, shows the
            // unknown-error text, the same as a null result.
            default:
                return context.getString(R.string.stface_error_unknown);
        }
    }
}
