/*
 * Turns TCP broadcasts into RxJava streams of activity info and pay results, and sends the request
 * that triggers the info reply. fetchActivityInfo listens on the same id pair that
 * requestActivityInfo sends on, so a subscriber set up before the request receives the reply. Each
 * reply is logged, its data object is parsed into ActivityInfoJModel, and then it is checked. A
 * non-zero code throws, which ends the stream with an error.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.utils.JsonModel;

import io.reactivex.Observable;

import org.json.JSONObject;

public class UnionActivityRepository {

    private static final String logTag = "UnionActivityRepos";

    public UnionActivityRepository() {}

    private static void logInfo(JSONObject result) throws Exception {
        Logger.debug(logTag, "info : %s",result);
    }

    private static ActivityInfoJModel parseActivityInfo(JSONObject data) throws Exception {
        return JsonModel.parseObject(data.optJSONObject("data"),ActivityInfoJModel.class);
    }

    private static void checkSuccess(ActivityInfoJModel activityInfoJModel) throws Exception {
        if (!activityInfoJModel.isSuccessful()) {
            throw new IllegalArgumentException("码不对" + activityInfoJModel.getCode());
        }
    }

    private static UnionPayResultVModel parseUnionPayResult(JSONObject json) throws Exception {
        Logger.info(logTag, "收到银联活动支付结果改变信息");
        Logger.debug(logTag, "%s", json);
        // The code is read from the outer JSON, not from data. A missing code reads as 0 and
        // passes.
        int code = json.optInt("code");
        if (code != 0) {
            throw new IllegalArgumentException("code 码不对 " + code);
        }
        JSONObject data = json.optJSONObject("data");
        return JsonModel.parseObject(data, UnionPayResultVModel.class);
    }

    public static Observable<ActivityInfoJModel> fetchActivityInfo() {
        return TcpRxHelper.broadcastObservable(41857, 1).doOnNext(
                UnionActivityRepository::logInfo).map(UnionActivityRepository::parseActivityInfo
        ).doOnNext(UnionActivityRepository::checkSuccess);
    }

    public static Observable<UnionPayResultVModel> fetchPayResult() {
        return TcpRxHelper.broadcastObservable(41857, 2).map
                (UnionActivityRepository::parseUnionPayResult);
    }

    public static void requestActivityInfo() {
        Logger.log(logTag,"开始请求银联12数据");
        // Sends an empty JSON body. The reply comes through the broadcast that fetchActivityInfo
        // observes, not from this call.
        TCPClient.getInstance().send(41857, 1, 41857, 1, JsonData.create(), true, false);
    }
}
