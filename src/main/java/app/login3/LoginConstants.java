/*
 * String codes, source tags and error codes used by the login flow. All of the error codes are
 * negative ints.
 */
package app.login3;

public interface LoginConstants {

    /**
     * This is a String.format template. Formatting it with 1 gives "2-1", the same text as
     * CODE_2_1.
     */
    String CODE_2_FORMAT = "2-%s";
    String CODE_2_1 = "2-1";
    String CODE_2_3 = "2-3";

    String CODE_41496_1 = "41496-1";
    String CODE_41496_2 = "41496-2";

    String AUTH_SDK = "auth_sdk";
    String URS_SDK = "urs_sdk";
    String CC_CHECK_OAUTH = "cc_check_oauth";

    String CHECK_PHONE = "check_phone";


    interface ErrorCode {
        int ERROR_CANCELLED = -3;
        int ERROR_NETWORK = -4;
        int ERROR_GENERIC = -1;
    }
}
