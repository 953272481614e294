/*
 * Holds the string keys and command names for the hybrid bridge. The first group names the fields
 * of a bridge message: callback, callback id, context, command, data, version and msg. The rest
 * name commands, each commented with its purpose. Values are matched as exact, case-sensitive
 * strings, so renaming a value changes what is recognised, while renaming a constant does not.
 */
package app.hybrid.model;

public class WebCommands {

    /**
     * CALLBACK and CALLBACK_ID are separate keys with different values, so one cannot stand in for
     * the other.
     */
    public static final String CALLBACK = "callback";
    public static final String CALLBACK_ID = "callbackId";
    public static final String CONTEXT = "context";
    public static final String COMMAND = "command";
    public static final String DATA = "data";
    /**
     * The version field is keyed by the single letter shown, not by the word "version".
     */
    public static final String VERSION = "v";
    /**
     * BridgeCommandHandler.getMsg reads this key to pull the nested message object out of an
     * incoming call.
     */
    public static final String MSG = "msg";


    // 获取id卡或银行卡照片
    public static final String GET_ID_CARD_PHOTO = "getIdCardPhoto";
    // 获取设备信息
    public static final String GET_DEVICE_INFO = "getDeviceInfo";
    // 获取截图
    public static final String GET_SCREENSHOT_IMAGE = "getScreenshotImage";
    // 复制到剪切板
    public static final String SET_CLIPBOARD = "setClipboard";

    // 打开Epay应用
    public static final String OPEN_EPAY_APP = "openEpayApp";
    // 显示toast
    public static final String SHOW_TOAST = "showToast";
    // 设置页面关闭提示
    public static final String SET_PAGE_CLOSE_PROMPT = "setPageClosePrompt";
    // webView相关项设置
    public static final String SET_WEBVIEW_OPTION = "setWebViewOption";

    // 支付
    public static final String PAY_RESULT = "payResult";
    // 网银支付
    public static final String CYBER_BANK_PAY_RESULT = "cyberBankPayResult";
    // 合单支付
    public static final String COMBINED_ORDER_PAY_RESULT = "combinedOrderPayResult";


    // 打开外部app
    public static final String OPEN_OUTER_APP = "openOuterAPP";
    // 使用银行app支付
    public static final String PAY_BY_BANK_APP = "payByBankApp";
    // 打开WebView
    public static final String OPEN_WEB_VIEW = "openWebView";
    // 关闭WebView
    public static final String CLOSE_WEB_VIEW = "closeWebView";

    // 关闭界面，并触发关闭的回调api
    public static final String CLOSE_WEBVIEW_RESULT = "closeWebviewResult";
    // 银行卡OCR
    public static final String BANK_CARD_OCR = "bankCardOCR";
    // 调起活体检测
    public static final String SDK_LIVENESS_SCAN = "sdkLivenessScan";

    // 添加卡后回调
    public static final String ONE_KEY_ADD_CARD_RESULT = "oneKeyAddCardResult";
    // SDK添加卡
    public static final String SDK_ADD_CARD = "sdkAddCard";
    // 升级提示
    public static final String UPGRADE = "upgrade";
    // 验证身份
    public static final String VERIFY_IDENTITY = "verifyIdentity";
    // 退出sdk
    public static final String EXIT_SDK = "exitSDK";
    // 保存配置
    public static final String SAVE_CONFIG = "saveConfig";
    // 上传日志
    public static final String UPLOAD_LOGS = "uploadLogs";
}
