/*
 * Holds fixed build flags, version data and service addresses as constants.
 */
package epay.config;

public final class EpayConfig {
    /**
     * Because these are static final constants, Java inlines them into using classes at compile
     * time, so changing one needs those classes rebuilt.
     */
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.netease.epay.sdk.base";
    public static final String BUILD_TYPE = "release";

    public static final String TEST_HOST = "test.payment.example";
    public static final String HOST = "payment.example";
    public static final String BALANCE_LIST_URL = "https://payment.example/h5/shop/balance/list/index.htm";
    public static final String TRADE_LIST_URL = "https://payment.example/h5/shop/trade/list/index.htm";
    public static final String LEARN_MORE_URL = "https://static.payment.example/a/ebj/h5/app/learnMore.html";
    public static final String SELF_HELP_URL = "https://static.payment.example/a/eyq/h5/help/index.html#/selfHelp";

    public static final boolean IS_TEST_MODE = false;
    public static final boolean IS_DEV_MODE = false;
    public static final int VERSION_CODE = 8454;
    public static final String VERSION_NAME = "android7.9.5";
    public static final String API_BASE_URL = "https://" + HOST + "/sdk_api/v1/";
}
