/*
 * Builds two static lookup tables when the class loads: face verification error codes mapped to a
 * FaceError carrying a key, a user-facing message and a retryable flag, and a list of codes that
 * count as success. Callers look up an error with getError and test a state string with
 * isSuccessCode; nothing is added after class initialization. Several codes share one message
 * string, so the message alone does not identify the code.
 */
package app.face;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [description]
 * 人脸错误码
 *
 */
public class FaceErrorCodes {
    /**
     * Keyed by FaceError.code; register overwrites any earlier entry with the same code.
     */
    private static Map<String, FaceError> errorsByCode = new HashMap<>();
    private static List<String> successCodes = new ArrayList<>();
    /**
     * Shared message texts reused across registrations; editing one changes the message of every
     * code that refers to it.
     */
    private static String messageC = "服务异常，请稍后重试";
    private static String messageD = "您的身份证号格式错误，无法人脸识别，请联系客服处理";
    private static String messageE = "您当前的运行环境不是手机，请更换到手机后重试";
    private static String messageF = "网络异常，请重试";
    private static String messageG = "您的相机权限未打开，请前往系统设置后重试";
    private static String messageH = "相机运行中出错，请稍后重试";
    private static String messageI = "视频录制中出错，请稍后重试";
    private static String messageJ = "请勿晃动人脸,保持姿势";
    private static String messageK = "视频大小不满足要求，请重新录制";
    private static String messageL = "活体检测超时，请重试";
    private static String messageM = "检测中人脸移出框外，请重试";
    private static String messageN = "尝试次数超过限制，请稍后再试";
    private static String messageO = "没有检测到读数声音，请重试";

    static {
        // This entry uses a literal equal to messageC rather than the field, so editing messageC
        // alone leaves this code's text unchanged.
        register(new FaceError("11000", "FC01a2", "服务异常，请稍后重试", false));
        register(new FaceError("11001", "FC01a3", messageC, false));
        register(new FaceError("11002", "FC01a4", messageD, false));
        register(new FaceError("11003", "FC01a5", messageC, false));
        register(new FaceError("11004", "FC01a6", messageC, false));
        register(new FaceError("11005", "FC01a7", messageC, false));
        register(new FaceError("11006", "FC01a8", messageC, false));
        register(new FaceError("11007", "FC01a9", messageE, false));


        // Every code using messageF is marked retryable, as are a few 41xxx codes; every 11xxx
        // code is not.
        register(new FaceError("21100", "FC01b0", messageF, true));
        register(new FaceError("21200", "FC01b1", messageF, true));

        register(new FaceError("31100", "FC01b2", messageF, true));
        register(new FaceError("31200", "FC01b3", messageF, true));

        register(new FaceError("41001", "FC01b4", messageC, false));
        register(new FaceError("41002", "FC01b5", messageG, false));
        register(new FaceError("41003", "FC01b6", messageH, false));
        register(new FaceError("41004", "FC01b7", messageI, false));
        register(new FaceError("41005", "FC01b8", messageJ, true));
        register(new FaceError("41006", "FC01b9", messageK, true));
        register(new FaceError("41007", "FC01c0", messageL, true));
        register(new FaceError("41008", "FC01c1", messageM, true));
        register(new FaceError("41009", "FC01c2", messageC, false));
        register(new FaceError("41010", "FC01c3", messageN, false));
        register(new FaceError("41011", "FC01c4", messageO, true));
        register(new FaceError("41012", "FC01c5", messageC, false));

        register(new FaceError("51100", "FC01c6", messageF, true));
        register(new FaceError("51200", "FC01c7", messageF, true));

        //成功码
        successCodes.add("090142");
        // Success codes live in a list, so isSuccessCode checks membership by linear search with
        // String.equals.
        successCodes.add("090143");
        successCodes.add("090144");
        successCodes.add("090145");
        successCodes.add("090146");
        successCodes.add("090147");
        successCodes.add("090148");
        successCodes.add("090149");
        successCodes.add("090150");
        successCodes.add("090151");
        successCodes.add("090152");
        successCodes.add("090153");
        successCodes.add("090161");
        successCodes.add("090162");
        successCodes.add("090163");
        successCodes.add("090167");
        successCodes.add("090168");
        successCodes.add("090169");
        successCodes.add("090170");
        successCodes.add("090171");
        successCodes.add("090173");
        successCodes.add("090174");
        successCodes.add("090175");
        successCodes.add("090176");
        successCodes.add("090177");

    }

    /**
     * Returns null for any code never registered, including a null code.
     */
    public static FaceError getError(String code) {
        return errorsByCode.get(code);
    }

    private static void register(FaceError fe) {
        errorsByCode.put(fe.code, fe);
    }


    /**
     * Fields are public and mutable, so a caller changing a returned FaceError changes the shared
     * registered instance for every later lookup.
     */
    public static class FaceError {
        public String code;
        public String key;
        public String message;
        public boolean retryable;

        public FaceError(String code, String key, String message, boolean retryable) {
            this.code = code;
            this.key = key;
            this.message = message;
            this.retryable = retryable;
        }

    }

    /**
     * Exact string match against the success list; an unlisted or null state returns false.
     */
    public static boolean isSuccessCode(String subOrderState) {
        return successCodes.contains(subOrderState);
    }
}
