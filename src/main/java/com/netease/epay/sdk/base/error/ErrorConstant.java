package com.netease.epay.sdk.base.error;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's own result codes and the server codes that the error handling treats alike.
 */
public class ErrorConstant {

    /** Results the SDK makes itself, without a server answer. */
    public enum CUSTOM_CODE {
        USER_ABORT(ErrorCodes.Group0000.FC0000, "用户手动退出该业务"),
        NETWORK_ERROR(ErrorCodes.Group0000.FC0003, "网络异常，请稍后再试"),
        SERVER_ERROR(ErrorCodes.Group0000.FC0004, "服务器返回数据有误"),
        SDK_ERROR("FC0302", "SDK内部出现错误退出");

        private final String code;
        private final String msg;

        CUSTOM_CODE(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /** Codes that end the whole flow, even when the wallet keeps the SDK open. */
    public static final Set<String> EXIT_CODES = codes(ErrorCodes.Group0000.FC0000);

    /** Server codes whose message is only shown in a dialog. */
    public static final Set<String> DIALOG_CODES = codes();

    /** Codes after which the same order may be paid again from the cashier. */
    public static final Set<String> REPAY_CODES = codes();

    /** Codes saying the chosen pay method can't pay this order. */
    public static final Set<String> PAY_METHOD_UNAVAILABLE_CODES = codes();

    private static Set<String> codes(String... codes) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(codes)));
    }
}
