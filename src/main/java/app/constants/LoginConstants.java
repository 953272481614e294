/*
 * Shared login constants: four state numbers, string keys and numeric result codes. As fields of
 * an interface, they are implicitly public static final, so the repeated modifiers change nothing.
 * Any implementing class can use them unqualified.
 */
package app.constants;

public interface LoginConstants {
    /**
     * STATE_ONE to STATE_FOUR run from 1 to 4 with no gap, and no state is 0.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    public static final String PARAM_KICK = "param_kick";
    public static final String URS = "urs";
    public static final String IS_ACCOUNT_BAN = "is_account_ban";
    public static final String BAN_REASON = "ban_reason";

    /**
     * CODE is a string key. Each CODE_ int below carries its own number in its name, so the name
     * and the number must change together.
     */
    public static final String CODE = "code";
    /**
     * RESULT_OK and RESULT_ZERO further down are both 0, so a test against either accepts the same
     * result.
     */
    public static final int RESULT_OK = 0;
    public static final int CODE_4097 = 4097;
    public static final int CODE_770 = 770;
    public static final int CODE_460 = 460;
    public static final int CODE_602 = 602;
    public static final int CODE_609 = 609;
    public static final int CODE_1537 = 1537;
    public static final int CODE_1554 = 1554;
    public static final int CODE_8002 = 8002;

    public static final String TPL_ACCOUNT = "tpl_account";
    public static final String QR_FROM = "qr_from";
    public static final String ERROR_TOKEN = "error_token";
    public static final String ERROR_ACCOUNT_BAN = "error_account_ban";
    public static final String ERROR_ACCOUNT_BAN_REASON = "error_account_ban_reason";

    public static final String LOGIN_CODE = "loginCode";
    public static final String LOGIN_FAIL_TIP = "loginFailTip";
    /**
     * LOGIN_STATE is all lower case and AUTO_LOGIN_RETRY_TIME starts with a capital, unlike the
     * camelCase keys beside them. Lookups use the exact text.
     */
    public static final String LOGIN_STATE = "loginstate";
    public static final String IS_THIRD_LOGIN = "isThirdLogin";
    public static final String FIRST_LOGIN_FLAG = "firstLoginFlag";
    public static final String IS_ACCESS_TOKEN_UNABLE = "isAccessTokenUnable";
    public static final String IS_ACCESS_TOKEN_UNABLE_TIMEOUT = "isAccessTokenUnableTimeout";
    public static final String IS_RECONNECT_AUTO_LOGIN = "isReconnectAutoLogin";
    public static final String AUTO_LOGIN_RETRY_TIME = "AutoLoginRetryTime";
    public static final String IS_TIME_OUT = "isTimeOut";
    public static final String SCENE_ID = "sceneId";
    public static final int RESULT_ZERO = 0;

}
