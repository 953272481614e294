/*
 * Builds the wallet's withdrawal and gift-income queries. Three NetBase subclasses each wrap one
 * JWT-signed HTTP call in a RequestTask, and hand that task to start together with the caller's
 * callback. A static method sends a withdrawal query as a JSON packet over the application-wide
 * TCP client. The nested classes share no state, and each request passes its own instance's
 * tokenCallback. Replies to the HTTP lookups arrive through the JwtJsonObjectCallBack, while the
 * TCP method returns nothing.
 */
package com.netease.cc.componentgift.ccwallet.utils;

import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import task.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Wallet queries: three HTTP lookups sent through requestWithJwt, each using its own instance's
 * tokenCallback, plus one TCP withdrawal query.
 */
public class WithdrawHttpUtil {

    public static final String NOT_ID_CARD_CODE = "NOT_ID_CARD_FOR_MAJOR_UID";   //未填写过身份证号
    public static final String SUCCESS_CODE = "SUC"; //返回错误码

    public static class WithdrawTotalJwtNetBaseImpl extends NetBase{
        /**
         * The caller's params map is passed straight through as the request parameters, unlike the
         * other two lookups, which build their own map inside the task.
         */
        public void queryTotal(final HashMap<String,String> params, final JwtJsonObjectCallBack callback) {
            start(new RequestTask() {
                @Override
                public void run() {
                    // The headers argument is a fresh empty map. The qualified this selects the
                    // enclosing NetBase's tokenCallback, since the code is running inside the
                    // anonymous RequestTask.
                    execute(HttpClient2.requestWithJwt(ApiUrls.iUrl(ApiConstants.withdrawalOrdersTotalPath),
                            new HashMap<String, String>(), params, callback, WithdrawTotalJwtNetBaseImpl.this.tokenCallback));
                }
            }, callback);
        }
    }

    public static class WithdrawDetailJwtNetBaseImpl extends NetBase{
        public void queryDetail(final String date,final int page,final int size,final JwtJsonObjectCallBack callback) {
            start(new RequestTask() {
                @Override
                public void run() {
                    String url = ApiUrls.iUrl(ApiConstants.withdrawalOrdersPath);
                    // The capacity of 3 matches the three keys put below. Numbers are sent as
                    // decimal strings, so page 2 and size 20 become "2" and "20".
                    Map<String, String> params = new HashMap<String, String>(3);
                    params.put("date", date);
                    params.put("page", String.valueOf(page));
                    params.put("size", String.valueOf(size));
                    execute(HttpClient2.requestWithJwt(url,
                            new HashMap<String, String>(), params, callback, WithdrawDetailJwtNetBaseImpl.this.tokenCallback));
                }
            }, callback);
        }
    }

    public static class SanrenGiftIncomeJwtNetBaseImpl extends NetBase{
        /**
         * Same shape as queryDetail, but keyed by month and start. The parameters are final so the
         * task can still read them when it runs later.
         */
        public void queryGiftIncome(final String month,final int start,final int size,final JwtJsonObjectCallBack callback) {
            start(new RequestTask() {
                @Override
                public void run() {
                    String url = ApiUrls.iUrl(ApiConstants.sanrenGiftHistoryPath);
                    Map<String, String> params = new HashMap<String, String>(3);
                    params.put("month", month);
                    params.put("start", String.valueOf(start));
                    params.put("size", String.valueOf(size));
                    execute(HttpClient2.requestWithJwt(url,
                            new HashMap<String, String>(), params, callback, SanrenGiftIncomeJwtNetBaseImpl.this.tokenCallback));
                }
            }, callback);
        }
    }

    /**
     * Packs five fields into a pooled JsonData and sends it through TCPClient, so any reply is not
     * returned from this method.
     */
    public static void sendWithdrawQuery(int anchorUid, String tsBegin, String tsEnd, int pageNo, int pageSize) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchor_uid", anchorUid);
            jsonData.mJsonData.put("ts_begin", tsBegin);
            jsonData.mJsonData.put("ts_end", tsEnd);
            jsonData.mJsonData.put("page", pageNo);
            jsonData.mJsonData.put("size", pageSize);
            TCPClient.getInstance(AppContext2.getApplication()).send(41927, 21, 41927, 21, jsonData, true, true);
        } catch (JSONException e) {
            // If a put fails, only the message is logged and the send is skipped, so nothing goes
            // out and the caller is not told.
            Logger.warn(e.getMessage());
        }
    }

}
