/*
 * Binds an Alipay account to the wallet in steps carried over TCP events. startAuth asks the
 * server for bind info, and the cid 2001 reply supplies the SDK order string and wallet id, which
 * go to the Alipay AuthTask. A successful authorization is sent back with sendBindAlipay, and the
 * cid 2002 reply saves the nickname and avatar and reports success. Failures and timeouts go
 * through notifyError, which maps a code to a message for the callback and clears the requesting
 * flag. Instances register with EventBus when constructed and must be released to unregister.
 */
package com.netease.cc.componentgift.ccwallet;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.netease.cc.common.tcp.event.SID41333Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;

import app.util6.ResHelper;

import com.netease.cc.gameguess.R;

import gift.wallet.GiftWalletUtil;

import app.wallet.WalletTcpHandler;

import app.log4.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAuthManager {

    /**
     * Local error codes that resolveErrorMessage turns into user messages; CODE_ERROR has no case
     * there and gets the default message.
     */
    private static final int CODE_CANCELLED = 1;
    private static final int CODE_FAILED = 2;
    private static final int CODE_AUTH_FAILED = 3;
    private static final int CODE_ERROR = 4;
    private static final int CODE_TIMEOUT = 5;

    /**
     * These two are also server result values of the cid 2002 reply and are passed straight to
     * notifyError.
     */
    private static final int CODE_BUSY = 126;
    private static final int CODE_EXPIRED = 127;


    /**
     * Parsed form of the semicolon-separated string returned by AuthTask.auth; fields stay 0 or
     * null for parts that are absent or fail to parse.
     */
    public static class AlipayAuthResult {

        private static final int STATUS_SUCCESS = 9000;
        private static final int STATUS_CANCELLED = 6001;
        private static final int STATUS_NETWORK_ERROR= 6002;

        private static final int CODE_OK = 200;
        private static final int CODE_ACCOUNT_ERROR = 1005;

        private int resultStatus;
        private String result;
        private int resultCode;
        private String memo;

        private AlipayAuthResult() {}

        /**
         * Each part is matched by its key, and its value is cut between the key prefix and the
         * trailing brace. For example, resultStatus={9000} drops 14 leading chars and the final
         * brace to give 9000, and result={...} drops 8. The key must open the part for these
         * offsets to hold. Any exception, such as a null input or a non-numeric status, is logged,
         * and the partly filled result is returned.
         */
        public static AlipayAuthResult parseSdkResponse(String sdkResult) {
            AlipayAuthResult authResult = new AlipayAuthResult();
            try {
                String ssResult = sdkResult;
                String[] resultParams = ssResult.split(";");
                for (int i = 0; i < resultParams.length; i++) {
                    if (resultParams[i].contains("resultStatus={")) {
                        authResult.resultStatus = Integer.valueOf(resultParams[i].substring(14, resultParams[i].length() - 1));
                        continue;
                    }
                    if (resultParams[i].contains("result={")) {
                        authResult.result = resultParams[i].substring(8, resultParams[i].length() - 1);
                        authResult.resultCode = parseResultCode(authResult.result);
                        continue;
                    }
                    if (resultParams[i].contains("memo={")) {
                        authResult.memo = resultParams[i].substring(6, resultParams[i].length() - 1);
                    }
                }
            } catch (Exception e) {
                Logger2.logException("alipay createAuthResultFromSdkResponse ", e, true);
            }

            return authResult;
        }

        public static int getResultStatus(AlipayAuthResult authResult) {
            return authResult.resultStatus;
        }

        public static int getResultCode(AlipayAuthResult authResult) {
            return authResult.resultCode;
        }

        /**
         * Scans the &-separated pairs for result_code and parses what follows the 12-char
         * result_code= prefix, so result_code=200 gives 200. With no such pair it returns 0, which
         * the caller treats as not CODE_OK. A non-number throws and is caught in parseSdkResponse.
         */
        private static int parseResultCode(String result) {
            String[] items = result.split("&");
            for (int i = 0; i < items.length; i++) {
                if (items[i].contains("result_code")) {
                    String value = items[i].substring(12);
                    return Integer.valueOf(value);
                }
            }

            return 0;
        }

        /**
         * The status is written as a string, and resultCode is left out since it is already inside
         * result.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject obj = new JSONObject();
            obj.put("resultStatus", String.valueOf(resultStatus));
            obj.put("result", result);
            obj.put("memo", memo);

            return obj;
        }
    }

    public interface AlipayBindCallback {
        void onBindSuccess();
        void onBindError(String tip);
    }

    /**
     * Set by startAuth and cleared only in notifyError; while it is set, further startAuth calls
     * are ignored.
     */
    private boolean requesting;
    private Activity activity; 
    private AlipayBindCallback callback;
    /**
     * Wallet id from the cid 2001 reply, sent with both the bind and the verify requests;
     * startAuth resets it to empty.
     */
    private String walletId;

    public AlipayAuthManager(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    private String resolveErrorMessage(int code) {

        String msg = "";

        switch (code) {
            case CODE_TIMEOUT:
                msg = ResHelper.getString4(R.string.alipay_auth_timeout);
                break;
            case CODE_CANCELLED:
                msg = ResHelper.getString4(R.string.alipay_auth_cancel);
                break;
            case CODE_FAILED:
                msg = ResHelper.getString4(R.string.alipay_auth_error);
                break;
            case CODE_AUTH_FAILED:
                msg = ResHelper.getString4(R.string.alipay_auth_failed);
                break;
            case CODE_BUSY:
                msg = ResHelper.getString4(R.string.alipay_auth_busy);
                break;
            case CODE_EXPIRED:
                msg = ResHelper.getString4(R.string.alipay_auth_auth_expired);
                break;
            default:
                msg = ResHelper.getString4(R.string.alipay_auth_error_default);
                break;
        }

        return msg;
    }

    /**
     * Saves the bound account's nickname and avatar, then reports success; with no callback set,
     * the reply is ignored.
     */
    private void handBindAlipayResponse(JSONObject jsonObject) {

        Logger2.log("alipay", String.format("handBindAlipayResponse thread = %s result = %s",
                Thread.currentThread().getName(), jsonObject.toString()), false);

        if (callback != null) {
            GiftWalletUtil.saveWalletInfo(
                    jsonObject.optString("nick_name"),
                    jsonObject.optString("avatar"),
                    true
            );

            callback.onBindSuccess();
        }
    }

    private void handleAlipayResultCode(int resultStatus, int resultCode) {
        if (resultStatus == AlipayAuthResult.STATUS_SUCCESS) {
            if (resultCode == AlipayAuthResult.CODE_ACCOUNT_ERROR) {
                notifyError(CODE_TIMEOUT);
            } else {
                notifyError(CODE_ERROR);
            }
        } else {
            if (resultStatus == AlipayAuthResult.STATUS_CANCELLED) {
                notifyError(CODE_AUTH_FAILED);
            } else if (resultStatus == AlipayAuthResult.STATUS_NETWORK_ERROR) {
                notifyError(CODE_CANCELLED);
            } else {
                notifyError(CODE_ERROR);
            }
        }
    }

    /**
     * Reports the message for code to the callback, if any, then clears requesting so a new
     * startAuth can proceed.
     */
    private void notifyError(int code) {
        if (callback != null) {
            callback.onBindError(resolveErrorMessage(code));
        }

        requesting = false;
    }

    /**
     * Runs on the EventBus background thread, since AuthTask.auth blocks until the Alipay SDK
     * returns its result string. Only status 9000 with result code 200 goes on to the bind
     * request. Anything else is reported through handleAlipayResultCode, and the result is still
     * sent to verifyAuthCode. Any exception ends the flow with CODE_ERROR.
     */
    private void handleRequestAuthParamResponse(JSONObject responseObj) {

        String orderStr = responseObj.optString("url_data");
        walletId = responseObj.optString("walletid");

        try {

            Logger2.log("alipay", "handleRequestAuthParamResponse responseObj = " + responseObj.toString(), false);

            AuthTask authTask = new AuthTask(activity);

            String result = authTask.auth(orderStr, true);

            AlipayAuthResult authResult = AlipayAuthResult.parseSdkResponse(result);

            if (AlipayAuthResult.getResultStatus(authResult) == AlipayAuthResult.STATUS_SUCCESS  
                        && AlipayAuthResult.getResultCode(authResult) == AlipayAuthResult.CODE_OK) {

                WalletTcpHandler.sendBindAlipay(authResult.toJson(), walletId);
            } else {
                handleAlipayResultCode(AlipayAuthResult.getResultStatus(authResult),
                        AlipayAuthResult.getResultCode(authResult));
                WalletTcpHandler.verifyAuthCode(authResult.toJson(), walletId);
            }

            // The raw SDK result carries the auth code, so only the status is logged
            Logger2.log("alipay", String.format("AuthTask back thread = %s resultStatus = %s",
                    Thread.currentThread().getName(), AlipayAuthResult.getResultStatus(authResult)), false);
        } catch (Exception e) {
            notifyError(CODE_ERROR);
        }
    }

    /**
     * Drops the activity reference and stops receiving events; after this no server reply reaches
     * the callback.
     */
    public void release() {
        activity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignored while a request is in flight. The callback is replaced before the request is sent,
     * so replies go to the latest caller.
     */
    public void startAuth(AlipayBindCallback cb) {
        if (requesting) {
            return;
        }

        walletId = "";
        requesting = true;

        callback = cb;

        WalletTcpHandler.requestBindInfo();
    }

    /**
     * Background thread mode lets the cid 2001 branch call the blocking AuthTask off the main
     * thread. For cid 2001 and 2002, a missing data object or a non-zero result fails with
     * CODE_FAILED. The exception is 126 and 127 on cid 2002, which keep their own messages.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41333Event event) {

        Logger2.log("alipay", String.format("onEvent sid = %s cid = %s data = %s ",
                event.sid, event.cid, event.mData.mJsonData.toString()), false);

        switch (event.cid) {
            case 2001:
                if (event.result == 0) {
                    final JSONObject obj = event.mData.mJsonData.optJSONObject("data");

                    if (obj != null) {
                        handleRequestAuthParamResponse(obj);
                    } else {
                        notifyError(CODE_FAILED);
                    }
                } else {
                    notifyError(CODE_FAILED);
                }

                break;

            case 2002:
                if (event.result == 0) { 
                    final JSONObject obj = event.mData.mJsonData.optJSONObject("data");

                    if (obj != null) {
                        handBindAlipayResponse(obj);
                    } else {
                        notifyError(CODE_FAILED);
                    }

                } else if (event.result == CODE_BUSY) {
                    notifyError(CODE_BUSY);
                } else if (event.result == CODE_EXPIRED) {
                    notifyError(CODE_EXPIRED);
                } else {
                    notifyError(CODE_FAILED);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only timeouts of sid 41333 for cids 2001 and 2002 are handled, and both end the flow through
     * notifyError(CODE_CANCELLED).
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        switch (event.sid) {
            case 41333:
                Logger2.log("alipay", String.format("TCPTimeoutEvent sid = %s cid = %s ",
                        event.sid, event.cid), false);

                if (event.cid == 2001
                    || event.cid == 2002) {
                    notifyError(CODE_CANCELLED);
                }
                break;
            default:
                break;
        }
    }
}
