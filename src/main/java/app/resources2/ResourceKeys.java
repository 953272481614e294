/*
 * Defines string constants: keys for login, cookie, order, result and payment fields, plus fixed
 * user-facing messages.
 */
package app.resources2;

public class ResourceKeys {

    public static final String APP_PARAM = "appParam";
    public static final String PLATFORM_SIGN = "PlatformSign";
    public static final String LOGIN_ID = "loginId";
    public static final String LOGIN_TOKEN = "loginToken";
    public static final String COOKIE_TYPE = "cookieType";
    public static final String COOKIE = "cookie";
    public static final String OUTER_ACCOUNT_ID = "outerAccountId";

    public static final String ORDER_ID = "orderId";
    public static final String SIGN = "sign";

    public static final String RESULT_STATUS = "resultStatus";
    public static final String MEMO = "memo";
    public static final String RESULT = "result";


    /**
     * The values are the exact key spellings and do not always follow the constant names: APP_ID
     * is "appid" and NONCE_STR is "noncestr", all lowercase, while PLATFORM_SIGN is
     * "PlatformSign".
     */
    public static final String APP_ID = "appid";
    public static final String PARTNER_ID = "partnerid";
    public static final String PREPAY_ID = "prepayid";
    public static final String NONCE_STR = "noncestr";
    public static final String TIMESTAMP = "timestamp";
    public static final String PACKAGE = "package";


    /**
     * Chinese messages asking that the named payment module be integrated first.
     */
    public static final String MSG_WECHAT_NOT_INTEGRATED = "请先接入微信支付模块";
    public static final String MSG_NETEASE_NOT_INTEGRATED = "请先接入网易支付模块";
    public static final String MSG_ANDROID_PAY_NOT_INTEGRATED = "请先接入AndroidPay模块";
    public static final String MSG_ALIPAY_NOT_INTEGRATED = "请先接入支付宝支付模块";

}
