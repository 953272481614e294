package app.errors;

import com.netease.epay.brick.stface.util.ResultCodeUtil;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps SDK liveness result codes, in their ResultCodeUtil string form, to the app's FC01 codes.
 */
public class ErrorCodeMapper {
    /**
     * Built once when the class loads and only read afterwards by mapCode.
     */
    private static Map<String, String> codeMap = new HashMap<String, String>() {
        {
            // New keys must go through ResultCodeUtil.toCodeString so they match the strings
            // passed to mapCode.
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND), "FC01A0");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND), "FC01A1");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_CALL_API_IN_WRONG_STATE), "FC01A2");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_LICENSE_INVALID), "FC01A3");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_MODEL_INVALID), "FC01A4");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID), "FC01A5");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_LICENSE_EXPIRE), "FC01A6");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_LICENSE_VERSION_MISMATCH), "FC01A7");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED), "FC01A8");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_MODEL_FILE_NOT_FOUND), "FC01A9");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND), "FC01AA");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND), "FC01AB");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND), "FC01AC");

            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_MODEL_EXPIRE), "FC01AE");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_TIMEOUT), "FC01AF");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_SERVER_ACCESS), "FC01AG");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_CHECK_CONFIG_FAIL), "FC01AH");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_NOFACE_DETECTED), "FC01AI");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_FACE_COVERED), "FC01AJ");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_DETECT_FAIL), "FC01AK");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_HACK), "FC01AL");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_SERVER_TIMEOUT), "FC01AM");

            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_SERVER_DETECT_FAIL), "FC01AN");

            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED), "FC01AP");
            put(ResultCodeUtil.toCodeString(ResultCode.STID_E_INVALID_ARGUMENTS), "FC01AQ");
        }
    };

    public static String mapCode(String oriCode) {
        // Unknown codes are returned unchanged, and null returns null. Mapping a code twice gives
        // the same result unless a mapped value is itself a key.
        return codeMap.containsKey(oriCode) ? codeMap.get(oriCode) : oriCode;
    }
}
