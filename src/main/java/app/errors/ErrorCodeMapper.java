/*
 * Translates liveness SDK error codes into the app's own FC01 codes by looking them up in a static
 * table built once when the class loads. Keys are produced by LivenessErrors.getErrorCode from
 * ResultCode constants, and mapCode returns the table's code or, when no key matches, the input
 * unchanged. ErrorDialogPresenter applies it to dialog titles and codes.
 */
package app.errors;

import com.netease.epay.brick.stface.util.LivenessErrors;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps SDK liveness result codes, in their LivenessErrors code form, to the app's FC01 codes.
 */
public class ErrorCodeMapper {
    /**
     * Filled by the instance initializer of an anonymous HashMap subclass and only read
     * afterwards. If two ResultCode constants yield the same key string, the later put wins.
     */
    private static Map<String, String> codeMap = new HashMap<String, String>() {
        {
            // New keys must go through LivenessErrors.getErrorCode so they match the strings
            // passed to mapCode.
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND), "FC01A0");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND), "FC01A1");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_CALL_API_IN_WRONG_STATE), "FC01A2");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_LICENSE_INVALID), "FC01A3");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_MODEL_INVALID), "FC01A4");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID), "FC01A5");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_LICENSE_EXPIRE), "FC01A6");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_LICENSE_VERSION_MISMATCH), "FC01A7");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED), "FC01A8");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_MODEL_FILE_NOT_FOUND), "FC01A9");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND), "FC01AA");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND), "FC01AB");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND), "FC01AC");

            put(LivenessErrors.getErrorCode(ResultCode.STID_E_MODEL_EXPIRE), "FC01AE");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_TIMEOUT), "FC01AF");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_SERVER_ACCESS), "FC01AG");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_CHECK_CONFIG_FAIL), "FC01AH");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_NOFACE_DETECTED), "FC01AI");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_FACE_COVERED), "FC01AJ");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_DETECT_FAIL), "FC01AK");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_HACK), "FC01AL");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_SERVER_TIMEOUT), "FC01AM");

            put(LivenessErrors.getErrorCode(ResultCode.STID_E_SERVER_DETECT_FAIL), "FC01AN");

            put(LivenessErrors.getErrorCode(ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED), "FC01AP");
            put(LivenessErrors.getErrorCode(ResultCode.STID_E_INVALID_ARGUMENTS), "FC01AQ");
        }
    };

    /**
     * Looks up oriCode directly. For example, a string equal to
     * getErrorCode(ResultCode.STID_E_TIMEOUT) comes back as "FC01AF", while any string with no
     * entry is returned as it was passed in.
     */
    public static String mapCode(String oriCode) {
        return codeMap.containsKey(oriCode) ? codeMap.get(oriCode) : oriCode;
    }
}
