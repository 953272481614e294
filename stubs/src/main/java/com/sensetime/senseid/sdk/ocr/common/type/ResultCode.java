/*
 * Stand-in for the SenseTime OCR SDK's result codes (native SDK, no Maven artifact).
 */
package com.sensetime.senseid.sdk.ocr.common.type;

public enum ResultCode {
    OK,
    STID_E_TIMEOUT,
    STID_E_DETECT_FAIL,
    STID_E_INVALID_ARGUMENTS,
    STID_E_CALL_API_IN_WRONG_STATE,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_LICENSE_INVALID,
    STID_E_LICENSE_EXPIRE,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_MODEL_INVALID,
    STID_E_SERVER_ACCESS
}
