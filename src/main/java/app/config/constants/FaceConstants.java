/*
 * Holds fixed values for a face and OCR recognition setup: license and model file names, mode
 * strings, a retry count, intent extra keys, error codes with their messages, liveness action
 * names and preference keys. Nothing here runs. Other code reads these values, so changing a value
 * changes what that code matches or sends.
 */
package app.config.constants;

public class FaceConstants {
    public static final String FACE_LICENSE_FILE = "#SenseTime_Face.lic";
    public static final String OCR_LICENSE_FILE = "#SenseTime_Ocr.lic";
    public static final String PLATFORM = "platform";
    public static final String EPAY_SDK_EMBEDDED = "内嵌epaysdk";

    public static final String MERCHANT_STANDALONE = "商户单独接入";
    /**
     * MODE_DEFAULT, MODE_ONE and MODE_ALT_ONE all hold "1". Code comparing with equals cannot tell
     * them apart.
     */
    public static final String MODE_DEFAULT = "1";
    public static final String MODE_TWO = "2";

    /**
     * MODE_THREE and MODE_ALT_THREE hold the same string "3", so either constant matches the
     * other.
     */
    public static final String MODE_THREE = "3";
    public static final String MODE_ONE = "1";
    public static final String MODE_ALT_THREE = "3";
    public static final String MODE_ALT_ONE = "1";
    public static final int MAX_ATTEMPTS = 10;

    /**
     * Deprecated, and no other value here depends on it. Keep it only for code that still reads
     * it.
     */
    @Deprecated
    public static final float THRESHOLD_SCORE = 0.95f;
    /**
     * Keys for extras. The value stored under each key is up to the code that reads it.
     */
    public static final String EXTRA_DIFFICULTY = "extra_difficulty";
    public static final String EXTRA_SEQUENCES = "extra_sequences";
    public static final String EXTRA_DETECT_TIMEOUT = "extra_detectTimeout";
    public static final String EXTRA_HACK_THRESHOLD = "extra_hackThreshold";
    /**
     * Each negative code string pairs with the MESSAGE_ constant of the same meaning in its name:
     * cancel, permission, parameter, camera, start. Keep the two lists aligned when adding a code.
     */
    public static final String ERROR_CODE_CANCEL = "-200";
    public static final String ERROR_CODE_NO_PERMISSION = "-201";
    public static final String ERROR_CODE_INVALID_PARAM = "-202";
    public static final String ERROR_CODE_CAMERA_FAILED = "-203";
    public static final String ERROR_CODE_START_FAILED = "-204";

    public static final String MESSAGE_MANUAL_CANCEL = "手动取消";
    public static final String MESSAGE_NO_PERMISSION = "未赋予权限";
    public static final String MESSAGE_INVALID_PARAM = "参数错误";
    public static final String MESSAGE_CAMERA_ERROR = "打开相机出错";
    public static final String MESSAGE_START_FAILED = "人脸识别服务启动失败，请重试";
    /**
     * Model files and the liveness license named here must match the asset names that the loading
     * code looks for.
     */
    public static final String DETECT_MODEL_FILE = "M_Detect_Hunter_SmallFace.model";
    public static final String ALIGN_MODEL_FILE = "M_Align_occlusion.model";
    public static final String LIVENESS_MODEL_FILE = "M_Liveness_Cnn_half.model";

    public static final String LIVENESS_LICENSE_FILE = "SenseID_Liveness_Interactive.lic";
    public static final String MODULE_FACE = "face";
    public static final String MODULE_OCR = "ocr";
    /**
     * The four action names are case-sensitive strings, such as "headShake" and "openMouth".
     */
    public static final String ACTION_BLINK = "blink";
    public static final String ACTION_NOD = "nod";
    public static final String ACTION_HEAD_SHAKE = "headShake";
    public static final String ACTION_OPEN_MOUTH = "openMouth";
    /**
     * Preference keys that store update times for the face and OCR license files.
     */
    public static final String PREF_FACE_LICENSE_UPDATE_TIME = "shared_st_face_lic_file_updatetime";
    public static final String PREF_OCR_LICENSE_UPDATE_TIME = "shared_st_ocr_lic_file_updatetime";
}
