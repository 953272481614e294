/*
 * Records analytics events. Callers pass an event id, category, label and attribute map to track
 * or one of its helpers, which build a DataPoint through a configurable builder class. Depending
 * on the mode set by init, the point is either handed to DataCollector.add or uploaded
 * asynchronously by a DataPointSender on a shared thread pool, and in upload mode the collector's
 * listener also sees it. init must run first, because it stores the mode, builder class, app key
 * and the HTTP client that uploads use. All of this is static state shared by every caller, and
 * the nested classes hold the string constants used as ids, keys and values.
 */
package com.netease.epay.sdk.datac;

import android.content.Context;
import android.text.TextUtils;

import app.zalrira.DataCollector;
import app.zalrira.DataPointBuilder;
import app.datacollect.DataCollectConfig;
import app.datacollect.DataPointSink;
import datacollect.Sha1Util;
import app.epay.util.EpayLog;
import app.util4.Base64Codec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.netease.epay.sdk.base.datacoll.DataPoint;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 提供打点的api
 */
public class DataTrackUtil {

    /**
     * Event ids are sent verbatim as the eventId, so changing a value changes what analytics
     * records. Several entries share a string (NEXT_BUTTON_CLICKED and NEXT_BUTTON_CLICKED_2 both
     * hold nextButtonClicked), and events tracked with either constant look identical once sent.
     */
    public static class EventIds {
        public static final String ADD_CARD = "addCard";
        public static final String ALTER_PAY_CHOOSER = "alterPayChooser";
        public static final String PAY_RESULT = "payResult";
        public static final String RE_FETCH_AUTH_CODE = "reFetchAuthCode";
        public static final String OPENXY_PAY_CLICK = "openxyPayClick";
        public static final String SWITCH_PREFERENTIAL = "switchPreferential";
        public static final String CHOOSE_BANK = "chooseBank";
        public static final String BANK_CLICK = "bankClick";
        public static final String ADD_BANK_CARD = "addBankCard";
        public static final String OFF_CLICKED = "offClicked";
        public static final String FACE_DETECT_CLICKED = "faceDetectClicked";
        public static final String GET_CERTIFICATE_STATUS = "getCertificateStatus";
        public static final String INIT_FACE_DETECT_RESULT = "initFaceDetectResult";
        public static final String LIVING_DETECT_RESULT = "livingDetectResult";
        public static final String BIND_CARD_CLICKED = "bindCardClicked";
        public static final String ADD_CARD_CLICKED = "addCardClicked";
        public static final String BIND_CARD_RESULT = "bindCardResult";
        public static final String ADD_CARD_RESULT = "addCardResult";
        public static final String THREE_FACTOR_RESULT = "threeFactorResult";
        public static final String EPAY_CARD_CLICKED = "epayCardClicked";
        public static final String IDEN_CLICK = "idenClick";
        public static final String BACK_BUTTON_CLICKED = "backButtonClicked";
        public static final String NEXT_BUTTON_CLICKED = "nextButtonClicked";
        public static final String FIND_PASSWORD_BUTTON_CLICKED = "findPasswordButtonClicked";
        public static final String CONFIRM_BUTTON_CLICKED = "confirmButtonClicked";
        public static final String INPUT_FINISHED = "inputFinished";
        public static final String HOW_CONSUME_CLICKED = "howConsumeClicked";
        public static final String WHAT_IS_EPAY_CARD_CLICKED = "whatIsEpayCardClicked";
        public static final String BANNER_CLICKED = "bannerClicked";
        public static final String CONFIRM_GO_BACK = "confirmGoBack";
        public static final String CANCEL_GO_BACK = "cancelGoBack";
        public static final String NO_RECEIVE_VERIFY_CODE = "NoReciveVerityCode";
        public static final String CONFIRM_FINISHED = "confirmFinshed";
        public static final String NOT_USE_CARD_CLICKED = "notUseCardClicked";
        public static final String USE_CARD_CLICKED = "useCardClicked";
        public static final String IDENTITY_CLICK = "identityClick";
        public static final String TRY_AGAIN = "tryAgain";
        public static final String CONFIRM_CLICK = "confirmClick";
        public static final String BEGIN_DETECT = "beginDetect";
        public static final String FACE_DETECT_RESULT = "faceDetectResult";
        public static final String IDENTITY_AGAIN_CLICK = "identityAgainClick";
        public static final String ADD_NEW_CARD = "addNewCard";
        public static final String SWITCH_PAY_METHOD = "switchPayMethod";
        public static final String PAY = "pay";
        public static final String GET_VERIFICATION_CODE_BUTTON_CLICKED = "getVerificationCodeButtonClicked";
        public static final String CANNOT_RECEIVE_VERIFICATION_CODE_BUTTON_CLICKED = "canNotReceiveVerificationCodeButtonClicked";
        public static final String CHECK_PREFERENTIAL_DETAIL = "checkPreferentialDetail";
        public static final String FACE_CLICK = "faceClick";
        public static final String SCAN_RESULT = "scanResult";
        public static final String GET_BIND_STATUS = "getBindstaus";
        public static final String GET_CAMERA = "getCamera";
        public static final String SCAN_RESULT_WRONG = "scanResultWrong";
        public static final String FLASHLIGHT_BUTTON_CLICKED = "flashlightButtonClicked";
        public static final String CARD_CONFIRM = "cardConfirm";
        public static final String CONFIRM = "confirm";
        public static final String GET_CARD_TYPE = "getCardtype";
        public static final String CANCEL = "cancel";
        public static final String ENTER = "enter";
        public static final String CLICK_SAVE_SET = "click_saveset";
        public static final String CLICK_WALLET_RESET = "clickWalletRest";
        public static final String CLICK_HELP = "click_help";
        public static final String CLICK_BANNER = "click_banner";
        public static final String CLICK_SERVICE = "click_service";
        public static final String TRIGGER_SUGGEST_ACTION = "triggerSuggestAction";
        public static final String CLICK_PASSCODE = "click_passcord";
        public static final String CLICK_GO_BIND = "click_goBind";
        public static final String CLICK_BANK_CARD = "click_bankCard";
        public static final String CLICK_GET_MONEY = "click_getMoney";
        public static final String CLICK_DETAIL = "click_detail";
        public static final String CLICK_CONFIRM = "click_confirm";
        public static final String CANCEL_DEL = "cancelDel";
        public static final String CONFIRM_DEL = "confirmDel";
        public static final String CLICK_START = "click_start";
        public static final String CLICK_END = "click_end";
        public static final String CLICK_UPDATE_VERIFY = "click_updateVertify";
        public static final String PAY_METHOD_CLICK = "payMethodClick";
        public static final String CHECK_MARKETING_INFO = "checkMarketingInfo";
        public static final String GET_LAST_PHONE = "getLastPhone";
        public static final String USE_LAST_PHONE = "useLastPhone";
        public static final String TRANSFER_PAY_TYPE_CLICK = "transferPaytypeClick";
        public static final String TRANSFER_PAY_METHOD_CLICK = "transferPayMethodClick";
        public static final String CONFIRM_GO = "confirmGo";
        public static final String CANCEL_GO = "cancelGo";
        public static final String ADD_CARD_CLICK = "addCardClick";
        public static final String DEL_CLICK = "delClick";
        public static final String CLOSE = "close";
        public static final String CANCEL_RETRY_DETECT = "cancelRetryDetect";
        public static final String RETRY_DETECT = "retryDetect";
        public static final String OPEN_AUTO_PAY_CLICK = "openAutoPayClick";
        public static final String OPEN_AUTO_PAY_RESULT = "openAutoPayResult";
        public static final String REE_UPLOAD = "reupload";
        public static final String CANCEL_RE_UPLOAD = "cancelReupload";
        public static final String OTHER_CLICK = "otherClick";
        public static final String GET_INFO = "getInfo";
        public static final String LICENSE_DOWNLOAD_FAIL = "licenseDownloadFail";
        public static final String INITIALIZE_ERROR = "initializeError";
        public static final String ENTRY_DETECT_RESULT = "entryDetectResult";
        public static final String CLOSE_BUTTON_CLICKED = "closeButtonClicked";
        /**
         * This and the two constants below repeat the strings of earlier entries in this class, so
         * either name produces the same event id.
         */
        public static final String NEXT_BUTTON_CLICKED_2 = "nextButtonClicked";
        public static final String GET_VERIFICATION_CODE_BUTTON_CLICKED_2 = "getVerificationCodeButtonClicked";
        public static final String CANNOT_RECEIVE_VERIFICATION_CODE_BUTTON_CLICKED_2 = "canNotReceiveVerificationCodeButtonClicked";
        public static final String ALTER_CARD_DETAIL = "alterCardDetail";
        public static final String ALTER_CARD_NUM = "alterCardNum";
        public static final String REAL_NAME_CONFIRM_GO_BACK = "realNameConfirmGoBack";
        public static final String REAL_NAME_CANCEL_GO_BACK = "realNameCancelGoBack";
        public static final String PAY_PASSWORD_CONFIRM_GO_BACK = "payPasswordConfirmGoBack";
        public static final String PAY_PASSWORD_CANCEL_GO_BACK = "payPasswordCancelGoBack";
        public static final String CARD_RESOLVE_CLICK = "cardResolveClick";
        public static final String BALANCE_RESOLVE_CLICK = "balanceResolveClick";
        public static final String GET_CERTIFICATE_INSTALL_STATUS = "getCertificateInstallStatus";
        /**
         * Holds the same string as AttributeKeys.BIZ_TYPE; here it serves as an event id, there as
         * an attribute key.
         */
        public static final String BIZ_TYPE = "bizType";

        public static final String FINAL_STEP = "final"; //event中的attributes中增加的标示最后一步的字段
        public static final String GET_BANK_CARD = "getBankCard";
    }

    /**
     * Keys for a data point's attribute map. BizTypeDataPointBuilder uses BUSINESS_SEQUENCE and
     * BIZ_TYPE, and the track helpers below use BIZ_TYPE, RESULT, ERROR_DESC and RESULT_DESC.
     */
    public static class AttributeKeys {
        public static final String BUSINESS_SEQUENCE = "businessSequence";
        public static final String BIZ_TYPE = "bizType";
        public static final String CARD_TYPE = "cardType";
        public static final String ERROR = "error";
        public static final String ERROR_TYPE = "errorType";
        public static final String DETECT_ENTRIES = "detectEntries";
        public static final String LEVEL = "level";                         //标识验证的等级
        public static final String ENTRY_TYPE = "entryType";
        public static final String RESULT = "result";
        public static final String CONDITION = "condition";
        public static final String PREFERENTIAL_TYPE = "preferentialType";
        public static final String ERROR_DESC = "errordesc";
        public static final String OPERATION_RESULT = "operationResult";
        public static final String IS_NEW_USER = "isNewUser";
        public static final String CARD_STATUS = "cardStatus";
        public static final String BANK_ID = "bankid";
        public static final String QUICK_PAY_ID = "quickpayid";
        public static final String STATE = "state";
        public static final String RESULT_DESC = "resultdesc";
        public static final String PAGE_TITLE = "pagetitle";
        public static final String EXT_LABEL = "ext_label";
    }

    /**
     * trackErrorDesc passes SUGGEST_ACTION as the category argument of track, so these names are
     * used as data point categories.
     */
    public static class ActionNames {
        public static final String EPAY_PREPAID_CARD = "epayPrepaidCard";
        public static final String ADD_CARD = "addCard";                            // 添加银行卡
        public static final String VALIDATE_BINDED_CARD = "validateBindedCard";
        public static final String SET_SHORT_PASSWORD = "setShortPassword";
        public static final String VALIDATE_SHORT_PASSWORD = "validateShortPassword";
        public static final String CREDIT_PAY = "creditPay";
        public final static String FACE_DETECT = "faceDetect";                    // 人脸识别
        public final static String PAY = "pay";
        public static final String BANK_CARD_OCR = "bankCardOCR";
        public static final String THREE_FACTOR = "threeFactor";
        public static final String ASSOCIATE_CONFIRM = "assosiateConfirm";
        public static final String SUGGEST_ACTION = "suggestAction";
        public static final String OPEN_AUTO_PAY_NAME = "OpenAutoPay";
        public static final String MY_CBG_WALLET = "my_cbg_wallet";//我的钱包页面
        public static final String GET_MONEY = "getMoney";//提现操作
        public static final String VERIFY = "vertify";//密保
        public static final String CERTIFICATE_MANAGE = "certificateManage";//证书管理页面
        public static final String BANK_BIND = "bankBind";//绑卡&认证操作
        public static final String CHARGE = "charge";//充值页面
    }

    /**
     * Some page names hold the same string as an ActionNames entry (faceDetect, creditPay,
     * assosiateConfirm and validateShortPassword appear in both), so the field a value is placed
     * in decides what it means.
     */
    public static class PageNames {
        public static final String IDEN_VERIFY = "idenVerify";
        public static final String FAIL_POP = "failPop";
        public static final String CHARGE_PAGE = "chargePage";//充值
        public static final String TIXIAN_PAGE = "tixianPage";//提现
        public static final String VERIFY_PAGE = "vertify_page";//密保
        public static final String START_FIGURE_PAY = "start_figurePay";//启用指纹
        public static final String BANK_LIST = "bankList";
        public static final String WALLET_PAGE = "wallet_page";//钱包主页面
        //添加银行卡
        public static final String INPUT_CARD_NUM = "inputCardNum";
        public static final String INPUT_CARD_INFO = "inputCardInfo";
        public static final String INPUT_VERIFICATION_CODE = "inputVerificationCode";       // 添加银行卡 - 输入验证码
        public static final String SELECT_CARD = "selectCard";
        public static final String SET_NEW_SHORT_PASSWORD = "setNewShortPassword";
        public static final String CONFIRM_NEW_SHORT_PASSWORD = "confirmNewShortPassword";
        public static final String VALIDATE_SHORT_PASSWORD_PAGE = "validateShortPassword";
        public static final String CREDIT_PAY_PAGE = "creditPay";
        public final static String FACE_DETECT_PAGE = "faceDetect";
        public static final String PAY_INFO = "payInfo";
        public static final String BANK_CARD_SCAN = "bankCardScan";
        public static final String BANK_CARD_SCAN_RESULT = "bankCardScanResult";
        public static final String PAY_METHOD = "payMethod";
        public static final String PREFERENTIAL_DETAIL = "preferentialDetail";
        public static final String THREE_FACTOR_CERTIFICATE = "threeFactorCertificate";
        public static final String ASSOCIATE_CONFIRM_PAGE = "assosiateConfirm";
        public static final String PEPAY_CARD = "Pepay_card";
        public static final String PFACE_BANK = "Pface_bank";
        public static final String PINVALID_CARD = "Pinvalid_card";
        public static final String PAY_EPAY_CARD = "payEpayCard";
        public static final String PCERTIFICATE_MANAGE = "PcertificateManage";
        public static final String PIDEN_VERIFY = "PidenVerify";
        public static final String PCODE_VERIFY = "PcodeVerify";
        public static final String PCERTIFICATE_RESULT = "PCertificateResult";
        public static final String PCHOOSE_VERIFY_TYPE = "PchooseVerifyType";
        public static final String OPEN_AUTO_PAY = "openAutoPay";
    }

    /**
     * Values placed in result and method attributes. QUICK_PAY_ALT repeats QUICK_PAY and
     * VALUE_1_ALT repeats VALUE_1, so either name sends the same string.
     */
    public static class PayStatusValues {
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
        //支付方式
        public static final String BALANCE_PAY = "balancePay";
        public static final String QUICK_PAY = "quickPay";
        public static final String XY_PAY = "xyPay";
        //验证方式
        public static final String SHORT_PSD = "shortpsd";
        public static final String LONG_PSD = "longpsd";
        public static final String SMS_CODE = "smscode";
        public static final String FINGERPRINT = "fingerprint";
        public static final String VALUE_1 = "1";
        public static final String VALUE_2 = "2";
        public static final String VALUE_3 = "3";
        public static final String VALUE_4 = "4";
        public static final String REST_PAY = "restPay";
        public static final String QUICK_PAY_ALT = "quickPay"; // alt stands for alternative
        public static final String COMBINED_PAY = "combinedPay";
        public static final String VALUE_1_ALT = "1";
    }

    /**
     * Built by init and used by every DataPointSender through getHttpClient; it is null until init
     * has run.
     */
    private static OkHttpClient httpClient;
    /**
     * The hub key from init; uploads send only its SHA-1 digest as a header, never the key itself.
     */
    private static String appKey;
    /**
     * Base address for uploads; DataPointSender appends the encoded point as the data query
     * parameter.
     */
    private final static String TRACK_URL = "https://analytics.example/track/s/";
    /**
     * Copied from options.realtime in init. When true, track hands points to DataCollector.add
     * instead of uploading them and does not notify the listener.
     */
    private static boolean localOnly;
    /**
     * Builder subclass that track instantiates by reflection on each call; null selects the plain
     * DataPointBuilder.
     */
    private static Class<? extends DataPointBuilder> dataPointClass;
    /**
     * Gates logDataPoint; copied from options.enabled in init.
     */
    private static boolean debugLog;

    private final static int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Fixed pool of twice the processor count, e.g. 8 threads on a 4-core device. Each uploading
     * track call queues one DataPointSender here, and extra tasks wait in the queue.
     */
    public final static ExecutorService executor = Executors.newFixedThreadPool(cpuCount * 2);

    public static String getAppKey() {
        return appKey;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Must be called before track: it stores the settings that track reads and creates the client
     * that uploads use. batchSize becomes DataCollector's cache size, and the application context
     * is passed rather than the caller's context. Calling it again replaces every setting and
     * builds a new client.
     */
    public static void init (Context context, DataCollectConfig options) {
        int cacheSize = options.batchSize;
        localOnly = options.realtime;
        dataPointClass = options.wrapperClass;
        DataCollector.init(context.getApplicationContext(), options.hubKey, cacheSize);
        appKey = options.hubKey;
        debugLog = options.enabled;
        // Connect times out after 15 s, and read and write after 20 s each; these limits bound
        // every synchronous upload call in DataPointSender.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS).build();
    }

    /**
     * Pretty-prints a point to the debug log, but only when debugLog is set. Category, label and
     * eventId go on their own lines and are then removed from the JSON so the loop prints only the
     * remaining keys. A nested attributes object gets one more tab of indent. For category pay,
     * label L, eventId e and attributes {a:1}, the lines are category:pay, label:L, eventId:e,
     * attributes:, then a one-tab attributes: and a two-tab a:1.
     */
    private static void logDataPoint(DataPoint dataPoint) {
        if (!debugLog) {
            return;
        }

        JSONObject obj = dataPoint.toJson();
        StringBuilder sb = new StringBuilder();
        sb.append("category:" + obj.optString("category"));
        sb.append("\nlabel:" + obj.optString("label"));
        sb.append("\neventId:" + obj.optString("eventId"));
        sb.append("\nattributes:");
        obj.remove("category");
        obj.remove("label");
        obj.remove("eventId");
        for (Iterator iter = obj.keys(); iter.hasNext();) {
            String key = (String)iter.next();
            // Only the key named attributes is expanded; any other top-level key is printed as a
            // single string value with one tab.
            if (TextUtils.equals(key, "attributes")) {
                sb.append(String.format("\n\tattributes:"));
                JSONObject attributes = obj.optJSONObject("attributes");
                for (Iterator<String> attrIter = attributes.keys(); attrIter.hasNext();) {
                    String attr = attrIter.next();
                    sb.append(String.format("\n\t\t%s:%s", attr, attributes.optString(attr)));
                }
            } else {
                sb.append(String.format("\n\t%s:%s", key, obj.optString(key)));
            }
        }
        EpayLog.debug(sb.toString());
    }

    /**
     * Builds one data point and routes it by mode. The builder comes from the configured class
     * through its no-argument constructor. If that reflection fails (the stack trace is printed)
     * or no class is configured, a plain DataPointBuilder is used, so the event is still tracked.
     */
    public static void track(String eventId, String category, String label, Map<String, String> attributes) {
        DataPointBuilder builder = null;
        if (dataPointClass != null) {
            try {
                builder = dataPointClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (builder == null) {
            builder = new DataPointBuilder();
        }
        // Category, label, event id and attributes are all set before getDataPoint, the call in
        // which a subclass such as BizTypeDataPointBuilder adds its own attributes.
        builder.setCategory(category).setLabel(label).setEventId(eventId).putAttributes(attributes);
        DataPoint dataPoint = builder.getDataPoint();
        logDataPoint(dataPoint);
        // Local mode stores the point and returns early: nothing is uploaded from here and the
        // listener below is skipped.
        if (localOnly) {
            DataCollector.add(dataPoint);
            return;
        }
        // The upload runs on the executor, so track returns before the request finishes. The
        // listener is called right away on the calling thread and may see the point before it is
        // sent.
        executor.submit(new DataPointSender(dataPoint));
        DataPointSink sink = DataCollector.getListener();
        if (sink != null) {
            sink.onDataPoint(dataPoint);
        }
    }

    /**
     * A null bizType leaves the map empty, so the point gets no bizType attribute from this
     * helper.
     */
    public static void trackWithBizType(String eventId, String category, String label, String bizType) {
        Map<String, String> attributes = new HashMap<>();
        if (bizType != null) {
            attributes.put(AttributeKeys.BIZ_TYPE, bizType);
        }
        track(eventId, category, label, attributes);
    }

    /**
     * Null arguments are skipped, and resultDesc is stored under both errordesc and resultdesc so
     * either key finds it. For example, result fail with resultDesc timeout gives {result: fail,
     * errordesc: timeout, resultdesc: timeout}.
     */
    public static void trackResult(String eventId, String category, String label, String result, String resultDesc) {
        Map<String, String> attributes = new HashMap<>();
        if (result != null) {
            attributes.put(AttributeKeys.RESULT, result);
        }
        if (resultDesc != null) {
            attributes.put(AttributeKeys.ERROR_DESC, resultDesc);
            attributes.put(AttributeKeys.RESULT_DESC, resultDesc);
        }
        track(eventId, category, label, attributes);
    }

    /**
     * The category is always SUGGEST_ACTION. Unlike the helpers above, this one puts errorDesc
     * into the map even when it is null.
     */
    public static void trackErrorDesc(String eventId, String label, String errorDesc) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put(AttributeKeys.ERROR_DESC, errorDesc);
        track(eventId, ActionNames.SUGGEST_ACTION, label, attributes);
    }

    /**
     * Performs one upload per instance. It serializes the point to JSON, Base64-encodes it,
     * URL-encodes the result and sends it as a query parameter with a header holding the hashed
     * app key. It runs on an executor thread and blocks that thread for the duration of the call.
     */
    public static class DataPointSender implements Runnable {

        private String encodedData; //base64编码后
        private DataPoint dataPoint;

        public DataPointSender (DataPoint dataPoint) {
            this.dataPoint = dataPoint;
        }

        @Override
        public void run() {
            // A null point leaves encodedData null, and the empty check below then ends the run
            // without making a request.
            if (dataPoint != null) {
                String data = dataPoint.toJson().toString();
                EpayLog.debug("DATrackUtil_wrapData:" + data);
                // getBytes() without an argument converts the JSON text using the platform default
                // charset.
                encodedData = Base64Codec.encode(data.getBytes());
            }
            if (TextUtils.isEmpty(encodedData)) {
                return;
            }
            Request.Builder requestBuilder = new Request.Builder();
            // The header carries the SHA-1 digest of the key that init stored, so init must have
            // run first.
            String sign = Sha1Util.sha1(DataTrackUtil.getAppKey());
            requestBuilder.addHeader("X-SHA1-APPKEY", sign);
            requestBuilder.addHeader("X-CLIENT-IP", "127.0.0.1");
            try {
                // Base64 output can contain +, / and =, which have special meaning in a query
                // string and so are percent-encoded here. If encoding throws, the error is logged
                // and the unencoded Base64 string is used as is.
                encodedData = URLEncoder.encode(encodedData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                EpayLog.error("DATrackUtil : url encode error", e);
            }
            // No method is set, so OkHttp sends a GET request and the whole payload travels in the
            // URL.
            requestBuilder.url(TRACK_URL + "?data=" + encodedData);
            Response response = null;
            try {
                // execute() is synchronous. An IOException on a network failure is only printed,
                // so the point is neither retried nor kept.
                response = DataTrackUtil.getHttpClient().newCall(requestBuilder.build()).execute();
                EpayLog.debug("DATrackUtil_wrapData:" + "code" + response.code() + "msg" + response.message());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the response releases its connection; response stays null when execute
                // threw.
                if (response != null) {
                    response.close();
                }
            }
        }
    }
}
