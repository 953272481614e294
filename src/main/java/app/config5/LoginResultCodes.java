package app.config5;

/**
 * Request and result codes of the login page. A page that opens login for a result asks with a
 * request code, and the login page answers RESULT_LOGIN once the account is logged in, which is
 * the success code callers compare against.
 */
public class LoginResultCodes {

    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_ZHIMA_AUTH = 1002;

    public static final int RESULT_LOGIN = 2001;
    public static final int LOGIN_SUCCESS = RESULT_LOGIN;
}
