/*
 * Reports pay-flow events through ReportUtil using the application context. Most methods delegate
 * to logEvent, which sends an error_code and a desc parameter under a fixed event name. The e-pay,
 * method and nep reporters build their own parameter lists instead.
 */
package app.pay3;

import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.core.CcPayParams;

import app.ui.common.AppContext2;

import java.util.ArrayList;
import java.util.List;

public class PayLogger {

    public static void logLogin(int states, String desc) {
        logEvent("pay_core_login", states, desc);
    }

    public static void logOrder(int states, String desc) {
        logEvent("pay_core_order", states, desc);
    }

    public static void logStart(int states, String desc) {
        logEvent("pay_core_start", states, desc);
    }

    public static void logEpayStart(CcPayParams payParams) {
        List<String> paramsList = new ArrayList<>();
        String desc = "";
        // Epay types other than 1, 2 and 3 leave desc empty, yet the report is still sent with the
        // quick pay id.
        switch (payParams.getEpayType()) {
            case 1:
                desc = "新卡支付";
                break;
            case 2:
                desc = "已绑卡支付";
                break;
            case 3:
                desc = "余额支付";
                break;
        }
        paramsList.add("desc=支付类型:" + desc + " 支付用 QuickId:" + payParams.getQuickPayId());

        ReportUtil.submitReport(AppContext2.getContext(), "pay_core_start_epay", paramsList);
    }

    public static void logMethodStart(CcPayMethod payMethod) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add("desc=支付方法 id : " + payMethod.getId());

        ReportUtil.submitReport(AppContext2.getContext(), "pay_core_start_method", paramsList);
    }

    /**
     * Unlike logEvent, this adds a name parameter after error_code and desc.
     */
    public static void logNep(int columns, String desc, String name) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add("error_code=" + columns);
        paramsList.add("desc=" + desc);
        paramsList.add("name=" + name);

        ReportUtil.submitReport(AppContext2.getContext(), "pay_core_nep", paramsList);
    }

    public static void logPoint(int columns, String desc) {
        logEvent("pay_core_point", columns, desc);
    }

    public static void logUiEnd(int life, String desc) {
        logEvent("pay_ui_end", life, desc);
    }

    public static void logUiInit(int version, String desc) {
        logEvent("pay_ui_init", version, desc);
    }

    /**
     * Uses the fixed code 401 and a fixed description, so it takes no caller input.
     */
    public static void logUiStart() {
        logEvent("pay_ui_start", 401, "用户点击后支付开始");
    }

    /**
     * Parameters are sent as "key=value" strings. For example, logLogin(101, "ok") submits
     * pay_core_login with "error_code=101" and "desc=ok". A null desc becomes the text "null"
     * through string concatenation.
     */
    public static void logEvent(String eventName, int columns, String desc) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add("error_code=" + columns);
        paramsList.add("desc=" + desc);

        ReportUtil.submitReport(AppContext2.getContext(), eventName, paramsList);
    }

    /**
     * Numeric codes for the int argument of these reporters; nothing in this class checks that
     * callers use them.
     */
    public interface PayLogCodes {
        int CODE_100 = 100;
        int CODE_101 = 101;
        int CODE_102 = 102;
        int CODE_103 = 103;
        int CODE_1000 = 1000;
        int CODE_201 = 201;
        int CODE_202 = 202;
        int CODE_203 = 203;
        int CODE_204 = 204;
        int CODE_300 = 300;
        int CODE_301 = 301;
        int CODE_302 = 302;
        int CODE_303 = 303;
    }
}
