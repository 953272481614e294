/*
 * Holds the string constants this config code shares: names of remote config keys, names of fields
 * inside those configs, and default JSON payloads. CallResultWhitelist passes
 * CALL_RESULT_WHITELIST_KEY to ConfigManager.getConfigAs and CrashConfig passes
 * CRASH_WHITELIST_KEY, while EPAY_SDK_WHITELIST_FIELD names the array that the whitelist check
 * reads. Every member except BALANCE_ENTRY_URLS_FORMAT is built from literals alone, so it is a
 * compile-time constant that the compiler copies into each class using it. After changing one,
 * those classes must be rebuilt as well.
 */
package app.config;

/**
 * DEFAULT_AOS_PROTECTION_JSON is a single object under the field AOS holding five named entries,
 * each with only status 0; its pieces are joined with newline characters, so the text spans lines
 * but parses as ordinary JSON. DEFAULT_BATCH_HUBBLE_JSON uses the same top-level AOS field, with a
 * boolean flag set true and batchSize 6. WEBVIEW_OUT_WHITELIST_JSON holds one array, outWhiteList,
 * of six short strings such as tel and mailto. ON_VALUE and ON_FLAG contain the same text, ON, so
 * comparing against either gives the same answer.
 */
public class ConfigConstants {
    /**
     * 人脸无身份配置 KEY
     */
    public static final String FACE_NONE_IDENTITY_CONFIG_KEY = "NEPFaceNoneIdentityConfig";
    /**
     * loading 弹框优化配置 KEY
     */
    public static final String LOADING_DIALOG_OPTIMIZE_CONFIG_KEY = "NEPLoadingDialogOptimizeConfig";
    /**
     * 依赖治理配置 KEY
     */
    public static final String DEPENDENCY_GOVERN_CONFIG_KEY = "NEPDependencyGovernConfig";
    /**
     * AOS 默认的内置降级数据
     */
    public static final String DEFAULT_AOS_PROTECTION_JSON = "{\n" +
            "  \"AOS\": {\n" +
            "    \"urs_login_protected\": {\n" +
            "      \"status\": 0\n" +
            "    },\n" +
            "    \"urs_login_demotion\": {\n" +
            "      \"status\": 0\n" +
            "    },\n" +
            "    \"hke_verify_protected\": {\n" +
            "      \"status\": 0\n" +
            "    },\n" +
            "    \"union_pay_protected\": {\n" +
            "      \"status\": 0\n" +
            "    },\n" +
            "    \"weixin_pay_protected\": {\n" +
            "      \"status\": 0\n" +
            "    }\n" +
            "  }\n" +
            "}";
    /**
     * 混合栈配置 KEY
     */
    public static final String HYBRID_CONFIG_KEY = "NEP_SDK_AOS_Hybrid_Config";
    /**
     * ON
     */
    public static final String ON_VALUE = "ON";
    /**
     * OFF
     */
    public static final String OFF_VALUE = "OFF";
    /**
     * 风险信息开关
     */
    public static final String RISK_INFO_SWITCH_KEY = "epaysdk_aos_risk_info_switch";
    /**
     * 批量 Hubble 配置 KEY
     */
    public static final String BATCH_HUBBLE_CONFIG_KEY = "NEP_Batch_Hubble_Config";
    /**
     * A config key name like the other KEY fields; its value is an identifier, not a regex.
     * NAME_SEPARATORS below is a regex character class matching exactly one of six full-width,
     * small-form or ideographic punctuation marks, and the ASCII period, comma and semicolon are
     * not in it. Example: "A、B".split(NAME_SEPARATORS) gives [A, B], while "A,B" stays one
     * element. Two separators in a row leave an empty string between them, and a trailing
     * separator adds nothing because split drops trailing empty strings.
     */
    public static final String ADD_CARD_CMB_NAME_REGEX_KEY = "NEP_AddCard_CMB_Name_Regex";
    /**
     * PARTNER_SIGNATURE_FLAGS_JSON below is a flat object with two boolean flags, both true.
     * YIDUN_APP_KEYS_JSON has one top-level field whose value maps two application package names
     * to key strings, so a lookup by any other package finds nothing. BALANCE_ENTRY_URLS_FORMAT
     * holds no pattern to format: String.format runs once when the class initializes. The field
     * therefore already contains a finished JSON object with balanceURL, orderURL, selfHelpURL and
     * learnMoreURL filled in and no %s left.
     */
    public static final String PARTNER_PAY_CONFIG_KEY = "NEKaoLaPay_Configuration";
    /**
     * 易盾 APP KEY 配置
     */
    public static final String YIDUN_CONFIG_KEY = "NEP_YiDun_Config";
    /**
     * SWITCH_ACCOUNT_JSON below sets enableQuickSwitch true, gives two URL fields, then two lookup
     * tables. ursMsg maps the keys 000 to 012 to user-facing messages. ursErr maps code strings to
     * objects whose msg names one ursMsg key, so several codes share text; for example, 414
     * through 419 all point to 002. A few ursErr entries add url and btnTitle, and 609 adds
     * isAlert true along with msg 011. Some URLs are split across two literals, so only the joined
     * text is the full address.
     */
    public static final String AOS_CONFIGS_KEY = "epaysdk_aos_configs_json";
    /**
     * 开启开关的标识符
     */
    public static final String ON_FLAG = "ON";
    /**
     * 批量 Hubble 配置
     */
    public static final String DEFAULT_BATCH_HUBBLE_JSON = "{\"AOS\":{\"enableBatchHubblePost\":true,\"batchSize\":6}}";
    /**
     * 名字分割正则
     */
    public static final String NAME_SEPARATORS = "[．、，；。﹒]";
    /**
     * 易盾 APP KEY
     */
    public static final String YIDUN_APP_KEYS_JSON = "{\"yidun_Android\":{\"com.kaola\":\"YIDUN_APP_KEY_PLACEHOLDER_1\","
            + "\"com.netease.epay\":\"YIDUN_APP_KEY_PLACEHOLDER_2\"}}";
    /**
     * 合作方验签灰度开关
     */
    public static final String PARTNER_SIGNATURE_FLAGS_JSON = "{\"paramsKaolaSignature\":true,\"devIdGrayOpen\":true}";
    /**
     * 静态 URL 配置 KEY
     */
    public static final String STATIC_URLS_KEY = "epaysdk_static_urls";
    /**
     * 客服 URL KEY
     */
    public static final String QYKF_URL_KEY = "qykfUrl";
    /**
     * 客服默认地址
     */
    public static final String QYKF_HELP_URL = "https://help.pay.example/support/index.html";
    /**
     * 调用结果白名单配置 KEY
     */
    public static final String CALL_RESULT_WHITELIST_KEY = "EPay_Track_CallResult_Whitelist";
    /**
     * 白名单字段名
     */
    public static final String EPAY_SDK_WHITELIST_FIELD = "EPaySDK";
    /**
     * 支持一键切号 config
     */
    public static final String SWITCH_ACCOUNT_CONFIG_KEY = "NEP_SwitchAccount_Config";
    /**
     * 一键切号 config default
     */
    @SuppressWarnings("unused")
    public static final String SWITCH_ACCOUNT_JSON = "{\n" +
            "    \"enableQuickSwitch\": true,\n" +
            "    \"ursEmailForgetPasswordUrl\": \"https://account.example/getpasswd/RetakePassword" +
            ".jsp\",\n" +
            "    \"ursPhoneForgetPasswordUrl\": \"https://security.account.example/welcome?module=offline" +
            "PasswordFind\",\n" +
            "    \"ursMsg\": {\n" +
            "        \"000\": \"登录状态失效，请重新登录\",\n" +
            "        \"001\": \"系统错误，请稍后重试\",\n" +
            "        \"002\": \"登录操作过于频繁，请一小时后重试\",\n" +
            "        \"003\": \"验证未通过，请重新输入\",\n" +
            "        \"004\": \"账号或密码错误\",\n" +
            "        \"005\": \"该账号已被锁定\",\n" +
            "        \"006\": \"账号服务已到期，请续费后使用\",\n" +
            "        \"007\": \"登录失败，请重新登录\",\n" +
            "        \"008\": \"账号或密码错误，请重新输入\",\n" +
            "        \"009\": \"请求失败，请稍后重试\",\n" +
            "        \"010\": \"请输入正确格式的手机号码\",\n" +
            "        \"011\": \"为保证您的账号安全，本次登录请使用短信登录\",\n" +
            "        \"012\": \"错误次数过多，请一小时后重试\"\n" +
            "    },\n" +
            "    \"ursErr\": {\n" +
            "        \"400\": {\n" +
            "            \"msg\": \"000\"\n" +
            "        },\n" +
            "        \"401\": {\n" +
            "            \"msg\": \"001\"\n" +
            "        },\n" +
            "        \"402\": {\n" +
            "            \"msg\": \"001\"\n" +
            "        },\n" +
            "        \"412\": {\n" +
            "            \"msg\": \"012\"\n" +
            "        },\n" +
            "        \"413\": {\n" +
            "            \"msg\": \"003\"\n" +
            "        },\n" +
            "        \"414\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"415\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"416\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"417\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"418\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"419\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"420\": {\n" +
            "            \"msg\": \"004\"\n" +
            "        },\n" +
            "        \"422\": {\n" +
            "            \"msg\": \"005\",\n" +
            "            \"url\": \"https://security.account.example/welcome?module=offAccountUnlock\"," +
            "\n" +
            "            \"btnTitle\": \"自主解锁\"\n" +
            "        },\n" +
            "        \"423\": {\n" +
            "            \"msg\": \"006\",\n" +
            "            \"url\": \"http://vip.mail.example/webapp/#from=login&domain=example&accountChange=1\"," +
            "\n" +
            "            \"btnTitle\": \"前往续费\"\n" +
            "        },\n" +
            "        \"427\": {\n" +
            "            \"msg\": \"007\"\n" +
            "        },\n" +
            "        \"460\": {\n" +
            "            \"msg\": \"008\"\n" +
            "        },\n" +
            "        \"500\": {\n" +
            "            \"msg\": \"009\"\n" +
            "        },\n" +
            "        \"503\": {\n" +
            "            \"msg\": \"009\"\n" +
            "        },\n" +
            "        \"601\": {\n" +
            "            \"msg\": \"010\"\n" +
            "        },\n" +
            "        \"602\": {\n" +
            "            \"msg\": \"010\",\n" +
            "            \"url\": \"https://security.account.example/welcome?module=offAccountAppeal\"," +
            "\n" +
            "            \"btnTitle\": \"解冻\"\n" +
            "        },\n" +
            "        \"605\": {\n" +
            "            \"msg\": \"008\"\n" +
            "        },\n" +
            "        \"609\": {\n" +
            "            \"msg\": \"011\",\n" +
            "            \"isAlert\": true\n" +
            "        },\n" +
            "        \"635\": {\n" +
            "            \"msg\": \"008\"\n" +
            "        },\n" +
            "        \"4301\": {\n" +
            "            \"msg\": \"008\"\n" +
            "        },\n" +
            "        \"4302\": {\n" +
            "            \"msg\": \"008\"\n" +
            "        },\n" +
            "        \"4401\": {\n" +
            "            \"msg\": \"008\"\n" +
            "        },\n" +
            "        \"412414\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"412415\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"412417\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"460416\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"460417\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"460418\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        },\n" +
            "        \"460419\": {\n" +
            "            \"msg\": \"002\"\n" +
            "        }\n" +
            "    }\n" +
            "}";
    /**
     * WebView 跳转外链白名单KEY
     */
    public static final String WEBVIEW_OUT_WHITELIST_KEY = "NEPWebViewOutWhiteListKey";
    /**
     * WebView 跳转外链白名单JSON
     */
    public static final String WEBVIEW_OUT_WHITELIST_JSON = "{\n" +
            "    \"outWhiteList\": [\n" +
            "        \"epay163\",\n" +
            "        \"tel\",\n" +
            "        \"mailto\",\n" +
            "        \"mbspay\",\n" +
            "        \"bocpay\",\n" +
            "        \"psbc\"\n" +
            "    ]\n" +
            "}";
    /**
     * 崩溃捕获-规则KEY
     */
    public static final String CRASH_WHITELIST_KEY = "NEPCrashMangerWhiteListKey";
    /**
     * 网络性能监控规则
     */
    public static final String NET_PERFORMANCE_CONFIG_KEY = "NEPNetPerformanceMonitorConfig";
    /**
     * 网络监听业务线白名单
     */
    public static final String SPEED_BIZ_TYPE_LIST_KEY = "NEPSpeedBizTypeListConfig";
    /**
     * 入口业务 URL 配置
     */
    public static final String BALANCE_ENTRY_URLS_FORMAT = String.format("{\"balanceURL\":\"%s\",\"orderURL\":\"%s\",\"selfHelpURL\":\"%s\"," +
                    "\"learnMoreURL\":\"%s\"}",
            "https://pay.example/h5/balance/list/index.htm",
            "https://pay.example/h5/trade/list/index.htm",
            "https://static.pay.example/a/h5/help/index.html#/selfHelp",
            "https://static.pay.example/a/h5/app/learnMore.html");
}
