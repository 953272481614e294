/*
 * Collects the rebate activity's data sources as static calls: TCP streams under one shared first
 * id for switch status, rebate info, activity info and order queries, an HTTP request for the pay
 * page's recharge ways, an installed check for the payment app and the configured download URL. It
 * holds no subscriptions; callers subscribe and dispose.
 */
package com.netease.cc.pay.unionpayrebate;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.utils.ResponseConverter;
import com.netease.cc.pay.pageinfo.PayPageInfoJModel;
import com.netease.cc.pay.pageinfo.PayPageInfoResponseJModel;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.config5.ApiUrls;
import app.ui.common.AppContext;
import app.util6.PackageUtil;
import user.session.UserDataManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 云闪付返利活动数据仓库
 *
 */
public class UnionRebateRepository {

    private static final String DEFAULT_DOWNLOAD_URL = "https://youhui.95516.com/app/app/software/unionpay-wallet-v2.apk";
    /**
     * Filled on the first getDownloadUrl call and kept for the life of the process, so later
     * configuration changes are not read again.
     */
    private static String       downloadUrl;
    private static String       TAG               = "UnionRebateRepos";

    public static Observable<JSONObject> fetchSwitchStatus() {
        return TcpRxHelper.broadcastObservable(41739, 3);
    }

    public static Observable<JSONObject> fetchRebateInfo() {
        return TcpRxHelper.broadcastObservable(41739, 2);
    }

    public static Observable<JSONObject> fetchActivityInfo() {
        return TcpRxHelper.request(41739, 1);
    }

    /**
     * 请求支付页面信息
     */
    public static Observable<PayPageInfoJModel> fetchPayPageInfo() {
        // The request carries app version, OS type, uid and device serial; parsePageInfo runs
        // last, so a response whose code is not OK reaches subscribers as an error.
        return HttpClient2.newRequest()
                .addParam("app_version", DeviceInfo.getVersionName(AppContext.getApplication()))
                .addParam("os_type", "android")
                .putParam("uid", UserDataManager.getUid())
                .addParam("sn", AppConfig.getDeviceSN())
                .url(ApiUrls.gameApiUrl("/gameysf/get_mrechargeway"))
                .build()
                .toStream(ResponseConverter.STRING_CONVERTER)
                .compose(RxTransformers.getIoMainTransformer())
                .map(val -> parsePageInfo(val));
    }

    /**
     * 异步判断云闪付客户端是否未安装
     */
    public static Observable<Boolean> checkUnionPayMissingAsync() {
        // fromCallable defers the package check until subscription and runs it on an IO thread;
        // results arrive on that thread unless the caller adds observeOn.
        return Observable.fromCallable(UnionRebateRepository::isUnionPayMissing).subscribeOn(Schedulers.io());
    }

    public static Observable<JSONObject> queryOrder(String orderId) {
        return TcpRxHelper.requestWithParams(41739, 4, TcpRxHelper.mapOf("order_id", orderId, "timestamp", System.currentTimeMillis()));
    }

    public static String getUnionPayPackage() {
        return "com.unionpay";
    }

    public static String getDownloadUrl() {
        if (downloadUrl == null) {
            downloadUrl = OnlineAppConfig.getDBValue("union_62_union_app_download_url", DEFAULT_DOWNLOAD_URL);
        }
        return downloadUrl;
    }

    public static boolean isUnionPayMissing() {
        return PackageUtil.isUnionPayMissing();
    }

    private static PayPageInfoJModel parsePageInfo(String val) throws Exception {
        PayPageInfoResponseJModel response = JsonModel.parseObject(val, PayPageInfoResponseJModel.class);
        // Any case of OK passes, e.g. ok; any other code throws IllegalArgumentException, and a
        // null code would throw NullPointerException here.
        if (response.code.equalsIgnoreCase("OK")) {
            return response.data;
        }
        throw new IllegalArgumentException("请求页面信息失败");
    }
}
