/*
 * String result codes for sending and checking an auth code: success, a repeat send, phone or IP
 * limits, a wrong or expired code, and OTP needed.
 */
package app.constants;

public class AuthCodeResult {
    public static final String SUCCESS = "SUC";
    public static final String AUTH_CODE_ALREADY_SENT = "AUTH_CODE_AlREADY_SEND";
    public static final String AUTH_CODE_PHONE_LIMIT = "AUTH_CODE_PHONE_LIMIT";
    public static final String AUTH_CODE_IP_LIMIT = "AUTH_CODE_IP_LIMIT";
    public static final String AUTH_CODE_ERROR = "AUTH_CODE_ERROR";
    public static final String AUTH_CODE_EXPIRE = "AUTH_CODE_EXPIRE";
    public static final String NEED_OTP = "NEED_OTP";
}
