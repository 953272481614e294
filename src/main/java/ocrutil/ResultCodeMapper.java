package ocrutil;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

/**
 * The activity result code a scan screen ends with when the OCR SDK reports an error: 3000 for a
 * camera that could not open, 3001 for no result, and from 3002 on, in ResultCode's order, for
 * the SDK's codes. None of them is RESULT_OK (-1) or RESULT_CANCELED (0).
 */
public class ResultCodeMapper {

    public static final int CODE_CAMERA_ERROR = 3000;
    public static final int CODE_NO_RESULT = 3001;

    private ResultCodeMapper() {
    }

    public static int toCode(ResultCode resultCode) {
        if (resultCode == null) {
            return CODE_NO_RESULT;
        }
        return CODE_NO_RESULT + 1 + resultCode.ordinal();
    }
}
