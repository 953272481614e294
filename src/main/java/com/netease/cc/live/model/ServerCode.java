/*
 * Translates server result codes into text the app can show. A private map from string codes, the
 * ErrorCode constants, to resolved message strings is filled once in a static initializer. The
 * getMessage overloads turn an int into its string form, look it up, and can substitute a
 * fallback. Two SparseIntArrays separately map the small numeric results of verification-code and
 * phone-binding requests to string resource ids rather than text. sErrorReLoginCode groups three
 * of the string codes into one list.
 */
package com.netease.cc.live.model;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.netease.cc.services.R;

import app.ui.common.AppContext2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util6.ResHelper;

public class ServerCode {
    /**
     * Keyed by the exact ErrorCode strings, e.g. "2000" or "26". It is filled only by the static
     * block below, which runs after this initializer because Java runs static initializers in text
     * order, so the map is never null there.
     */
    private static Map<String, String> ErrorMsgs = new HashMap<>();

    /**
     * Plain map lookup: a code with no entry, or a null code (no null key is ever stored), returns
     * null.
     */
    public static String getMessage(String code) {
        return ErrorMsgs.get(code);
    }

    /**
     * Converts with String.valueOf, so int 2000 becomes "2000" and finds OK's text. All keys are
     * digit strings without signs or leading zeros, so every entry can be reached this way.
     */
    public static String getMessage(int code) {
        return getMessage(String.valueOf(code));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unknown code and an entry whose text is
     * empty both yield fallbackMsg. For example, code 999 has no entry, so the call returns
     * fallbackMsg, which may itself be null.
     */
    public static String getMessage(int code, String fallbackMsg) {
        String msg = getMessage(code);

        return !TextUtils.isEmpty(msg) ? msg : fallbackMsg;
    }

    static {
        // Each message is resolved to a String once, when the class is first initialized. The map
        // therefore holds fixed text that doesn't follow later resource or locale changes, and the
        // first use of ServerCode calls AppContext2.getApplication().
        ErrorMsgs.put(ErrorCode.OK, AppContext2.getApplication().getString(R.string.server_code_result_ok));
        ErrorMsgs.put(ErrorCode.BUY_WITH_SMALL_PRICE, AppContext2.getApplication().getString(R.string.server_code_result_buy_with_small_price));
        ErrorMsgs.put(ErrorCode.INVALID_PARAM, AppContext2.getApplication().getString(R.string.server_code_result_invalid_param));
        ErrorMsgs.put(ErrorCode.NUM_OVER_STOCK, AppContext2.getApplication().getString(R.string.server_code_result_num_over_stock));
        ErrorMsgs.put(ErrorCode.PRICE_TOO_SMALL, AppContext2.getApplication().getString(R.string.server_code_result_price_too_small));
        ErrorMsgs.put(ErrorCode.USER_NOT_FOUND, AppContext2.getApplication().getString(R.string.server_code_result_user_not_found));
        ErrorMsgs.put(ErrorCode.COMMENT_TOO_LONG, AppContext2.getApplication().getString(R.string.server_code_result_comment_too_long));
        ErrorMsgs.put(ErrorCode.INVALID_COMMENT, AppContext2.getApplication().getString(R.string.server_code_result_invalid_comment));
        ErrorMsgs.put(ErrorCode.SALE_NOT_FOUND, AppContext2.getApplication().getString(R.string.server_code_result_sale_not_found));
        ErrorMsgs.put(ErrorCode.SALE_NO_START, AppContext2.getApplication().getString(R.string.server_code_result_sale_no_start));
        ErrorMsgs.put(ErrorCode.SALE_IS_END, AppContext2.getApplication().getString(R.string.server_code_result_sale_is_end));
        ErrorMsgs.put(ErrorCode.QUAN_NOT_ENOUGH, AppContext2.getApplication().getString(R.string.server_code_result_quan_not_enough));
        // Two distinct codes, "4174" and "4181", share one message resource.
        ErrorMsgs.put(ErrorCode.QUAN_NOT_ENOUGH_2, AppContext2.getApplication().getString(R.string.server_code_result_quan_not_enough));
        // The account-freeze text comes from the channel tip resource rather than a
        // server_code_result string.
        ErrorMsgs.put(ErrorCode.CODE_ACCOUNT_FREEZE, AppContext2.getApplication().getString(R.string.channel_tip_accountfreeze));

        ErrorMsgs.put(ErrorCode.ERROR, AppContext2.getApplication().getString(R.string.server_code_result_error));
        ErrorMsgs.put(ErrorCode.MAINTAIN, AppContext2.getApplication().getString(R.string.server_code_result_maintain));


        // Only this entry resolves its text through ResHelper.getString4 instead of the
        // application context. Its key is the two-digit "26".
        ErrorMsgs.put(ErrorCode.CODE_26_LOGIN_INVALID_PARAM, ResHelper.getString4(R.string.server_code_result_code_26));
        ErrorMsgs.put(ErrorCode.CODE_400, AppContext2.getApplication().getString(R.string.server_code_result_code_400));
        ErrorMsgs.put(ErrorCode.CODE_408, AppContext2.getApplication().getString(R.string.server_code_result_code_408));
        ErrorMsgs.put(ErrorCode.CODE_412, AppContext2.getApplication().getString(R.string.server_code_result_code_412));
        ErrorMsgs.put(ErrorCode.CODE_415, AppContext2.getApplication().getString(R.string.server_code_result_code_415));
        ErrorMsgs.put(ErrorCode.CODE_416, AppContext2.getApplication().getString(R.string.server_code_result_code_416));
        ErrorMsgs.put(ErrorCode.CODE_420, AppContext2.getApplication().getString(R.string.server_code_result_code_420));
        ErrorMsgs.put(ErrorCode.CODE_422, AppContext2.getApplication().getString(R.string.server_code_result_code_422));
        ErrorMsgs.put(ErrorCode.CODE_423, AppContext2.getApplication().getString(R.string.server_code_result_code_423));
        ErrorMsgs.put(ErrorCode.CODE_427, AppContext2.getApplication().getString(R.string.server_code_result_code_427));
        ErrorMsgs.put(ErrorCode.CODE_434, AppContext2.getApplication().getString(R.string.server_code_result_code_434));
        ErrorMsgs.put(ErrorCode.CODE_454, AppContext2.getApplication().getString(R.string.server_code_result_code_454));
        ErrorMsgs.put(ErrorCode.CODE_460, AppContext2.getApplication().getString(R.string.server_code_result_code_460));
        ErrorMsgs.put(ErrorCode.CODE_601, AppContext2.getApplication().getString(R.string.server_code_result_code_601));
        ErrorMsgs.put(ErrorCode.CODE_602, AppContext2.getApplication().getString(R.string.server_code_result_code_602));
        ErrorMsgs.put(ErrorCode.CODE_605, AppContext2.getApplication().getString(R.string.server_code_result_code_605));
        ErrorMsgs.put(ErrorCode.CODE_609, AppContext2.getApplication().getString(R.string.server_code_result_code_609));
        ErrorMsgs.put(ErrorCode.CODE_635, AppContext2.getApplication().getString(R.string.server_code_result_code_635));
    }

    /**
     * Results of the verification-code request. The BIND_PHONE constants below reuse the numbers 1
     * to 7 with other meanings, so a number can only be read together with the request it came
     * from.
     */
    public static final int GET_VERIFY_CODE_ERROR_INVALIDATE_PHONE = 1;
    public static final int GET_VERIFY_CODE_ERROR_USER_NOT_EXIST = 2;
    public static final int GET_VERIFY_CODE_ERROR_USER_HAS_BIND_PHONE = 3;
    public static final int GET_VERIFY_CODE_ERROR_REQUEST_TOO_OFTEN = 4;
    public static final int GET_VERIFY_CODE_ERROR_PHONE_BIND_TOO_MUCH_ACCOUNT = 5;
    public static final int GET_VERIFY_CODE_ERROR_PHONE_BIND_NO_VERIFY = 6;
    public static final int GET_VERIFY_CODE_ERROR_GET_CODE_TOO_MUCH = 7;
    public static final int GET_VERIFY_CODE_ERROR_GET_CODE_TOO_OFTEN = 8;
    public static final int BIND_PHONE_ERROR_USER_NOT_EXIST = 1;
    public static final int BIND_PHONE_ERROR_USER_NOT_EXIST_2 = 2;
    public static final int BIND_PHONE_ERROR_VERIFY_CODE_OUT_DATE = 3;
    public static final int BIND_PHONE_ERROR_USER_HAS_BIND_PHONE = 4;
    public static final int BIND_PHONE_ERROR_VERIFY_CODE_ERROR = 5;
    public static final int BIND_PHONE_ERROR_PHONE_BIND_TOO_MUCH_ACCOUNT = 6;
    public static final int BIND_PHONE_ERROR_VERIFY_SERVER_ERROR = 7;


    /**
     * Maps verification-code result numbers to string resource ids, not to resolved text.
     * SparseIntArray.get(int) returns 0 for a key never put, such as 6 here.
     */
    private static SparseIntArray GET_VERIFY_ERRORS;

    /**
     * Same mapping for phone-binding results; it also holds key 8, which has no named constant
     * above.
     */
    private static SparseIntArray BIND_PHONE_ERRORS;

    static {
        GET_VERIFY_ERRORS = new SparseIntArray();
        BIND_PHONE_ERRORS = new SparseIntArray();
        // The literal keys match the GET_VERIFY_CODE_ERROR_* values; 7 and 8 share one resource.
        GET_VERIFY_ERRORS.put(1, R.string.get_verify_code_error_1);
        GET_VERIFY_ERRORS.put(2, R.string.get_verify_code_error_2);
        GET_VERIFY_ERRORS.put(3, R.string.get_verify_code_error_3);
        GET_VERIFY_ERRORS.put(4, R.string.get_verify_code_error_4);
        GET_VERIFY_ERRORS.put(5, R.string.get_verify_code_error_5);
        GET_VERIFY_ERRORS.put(7, R.string.get_verify_code_error_7);
        GET_VERIFY_ERRORS.put(8, R.string.get_verify_code_error_7);
        // Keys 1 and 2 share one resource, as do 7 and 8.
        BIND_PHONE_ERRORS.put(1, R.string.bind_phone_error_1);
        BIND_PHONE_ERRORS.put(2, R.string.bind_phone_error_1);
        BIND_PHONE_ERRORS.put(3, R.string.bind_phone_error_3);
        BIND_PHONE_ERRORS.put(4, R.string.bind_phone_error_4);
        BIND_PHONE_ERRORS.put(5, R.string.bind_phone_error_5);
        BIND_PHONE_ERRORS.put(6, R.string.bind_phone_error_6);
        BIND_PHONE_ERRORS.put(7, R.string.bind_phone_error_server_error);
        BIND_PHONE_ERRORS.put(8, R.string.bind_phone_error_server_error);
    }

    /**
     * A fixed-size list from Arrays.asList holding the string codes "408", "412" and "416". Its
     * contains() compares with String.equals, so an int or Integer 408 never matches; pass the
     * string form.
     */
    public static List<String> sErrorReLoginCode = Arrays.asList(
            ErrorCode.CODE_408,
            ErrorCode.CODE_412,
            ErrorCode.CODE_416);

    /**
     * String codes used as ErrorMsgs keys. Four-digit codes and short ones are separate keys, so
     * "4000" and "400" map to different messages.
     */
    public static class ErrorCode {
        public static final String OK = "2000"; // 成功
        public static final String BUY_WITH_SMALL_PRICE = "2001"; // 低钱购买

        public static final String INVALID_PARAM = "4000"; // 参数无效
        public static final String NUM_OVER_STOCK = "4003"; // 超出库存
        public static final String PRICE_TOO_SMALL = "4005"; // 金额太低
        public static final String USER_NOT_FOUND = "4041"; // 用户不存在
        public static final String COMMENT_TOO_LONG = "4104"; // 留言长度过大
        public static final String INVALID_COMMENT = "4105"; // 留言无效
        public static final String SALE_NOT_FOUND = "4044"; // 商品不存在
        public static final String SALE_NO_START = "4161"; // 抢购未开始
        public static final String SALE_IS_END = "4162"; // 抢购已结束
        public static final String QUAN_NOT_ENOUGH = "4174";
        public static final String QUAN_NOT_ENOUGH_2 = "4181";
        public static final String CODE_ACCOUNT_FREEZE = "4210";// 账号被封禁

        public static final String ERROR = "5000"; // 系统错误
        public static final String MAINTAIN = "5030"; // 系统维护

        public static final String CODE_26_LOGIN_INVALID_PARAM = "26"; //参数非法
        public static final String CODE_400 = "400";
        public static final String CODE_408 = "408";
        public static final String CODE_412 = "412";
        public static final String CODE_415 = "415";
        public static final String CODE_416 = "416";
        public static final String CODE_420 = "420"; //uid不存在
        public static final String CODE_422 = "422"; //用户帐号锁死
        public static final String CODE_423 = "423"; //vip或188用户锁死
        public static final String CODE_427 = "427"; //appid非法
        public static final String CODE_434 = "434";
        public static final String CODE_454 = "454";
        public static final String CODE_460 = "460";
        public static final String CODE_601 = "601";
        public static final String CODE_602 = "602";
        public static final String CODE_605 = "605";
        public static final String CODE_609 = "609";
        public static final String CODE_635 = "635";
    }
}
