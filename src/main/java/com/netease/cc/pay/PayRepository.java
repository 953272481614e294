/*
 * Loads the payment screen's recharge amounts and its page info with a cache-then-network pattern,
 * and reports each result through a ValueLiveData. Each public entry point wraps the live data in
 * Observable.just and moves to the io scheduler. It then posts any cached value first and sends
 * the request, over TCP for amounts or HTTPS for page info. The reply is parsed, and successful
 * results are written back to the cache. The returned observer posts the fresh value or the error,
 * and the caller can dispose it to cancel the chain.
 */
package com.netease.cc.pay;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.utils.ResponseConverter;
import com.netease.cc.pay.goods.GoodItemVm;
import com.netease.cc.pay.pageinfo.PayPageInfoJModel;
import com.netease.cc.pay.pageinfo.PayPageInfoResponseJModel;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import cache.CacheRequest;
import cache.PageCacheRequest;
import app.config5.ApiUrls;
import app.livedata.ValueLiveData;
import app.ui.common.AppContext2;
import user.session.UserDataManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayRepository {

    private static final String LOG_TAG = "PayRepos";

    /**
     * getOrDefault(null) serves only as a presence check, and the cached list is then read again
     * with getValue; the live data can therefore get two successes, cache first and network
     * second.
     */
    private static void loadGoodItemsFromCache(CacheRequest<List<GoodItemVm>> request,
                                               ValueLiveData<List<GoodItemVm>> itemVmLiveData) throws Exception {
        if (request.getOrDefault(null) != null) {
            Logger.info(LOG_TAG, "发现缓存，先加载商品缓存");
            itemVmLiveData.postSuccess(request.getValue());
        } else {
            Logger.info(LOG_TAG, "没有商品缓存");
        }
    }

    private static Observable<JSONObject> requestGoodItems(ValueLiveData<List<GoodItemVm>> itemVmLiveData) throws Exception {
        // Sends a TCP request with fixed ids and no parameters; the live data argument does not
        // affect the request.
        return TcpRxHelper.requestWithParams(0xa021, 1113, Collections.emptyMap());
    }

    private static List<GoodItemVm> parseGoodItems(JSONObject jsonObject) throws Exception {
        // A missing result key defaults to -1, so only an explicit 0 counts as success; the thrown
        // exception ends the chain and reaches the observer's onError.
        if (jsonObject.optInt("result", -1) != 0) {
            throw new RuntimeException("请求失败,请求结果为 " + jsonObject);
        }

        // If data or amounts is absent, optJSONObject or optJSONArray returns null and a
        // NullPointerException follows, which also ends up in onError.
        JSONArray amountInfo = jsonObject.optJSONObject("data").optJSONArray("amounts");

        List<GoodItemVm> response = new ArrayList<>();
        for (int i = 0; i < amountInfo.length(); i++) {
            // Each array entry becomes one item, and non-numeric entries read as 0; for example,
            // amounts [6, 30] yields two items with ticket numbers 6 and 30, in server order.
            response.add(GoodItemVm.ofTicketNumber(amountInfo.optLong(i, 0)));
        }
        return response;
    }

    private static void loadPageInfoFromCache(PageCacheRequest<PayPageInfoJModel> cacheRequest,
                                              ValueLiveData<PayPageInfoJModel> newValueLiveData) throws Exception {
        // With no cache nothing is posted, and the live data waits for the network result alone.
        if (cacheRequest.getCache() != null) {
            Logger.info(LOG_TAG, "获取到支付页面缓存，发送缓存");
            newValueLiveData.postSuccess(cacheRequest.getCache());
        } else {
            Logger.info(LOG_TAG, "支付页面没有缓存，直接请求");
        }
    }

    private static Observable<String> requestPageInfo(String payParam, int uid,
                                                        ValueLiveData<PayPageInfoJModel> newValueLiveData)
            throws Exception {
        // Every query parameter is built on the io thread at subscribe time, including the app
        // version and device serial; the body comes back as a raw string for parsePageInfo.
        return HttpClient2.newRequest()
                .addParam("payParam", payParam)
                .addParam("app_version", DeviceInfo.getVersionName(AppContext2.getApplication()))
                .addParam("os_type", "android")
                .addParam("platform", "ccyy")
                .addIntParam("uid", uid)
                .addParam("sn", AppConfig.getDeviceSN())
                .url(ApiUrls.apiHttpsUrl("/v1/mrechargeway/get_list"))
                .build()
                .toStream(ResponseConverter.STRING_CONVERTER);
    }

    private static PayPageInfoJModel parsePageInfo(String s) throws Exception {
        Logger.info(LOG_TAG, "请求页面信息 "+ s);
        PayPageInfoResponseJModel pageInfoResponse = JsonModel.parseObject(s, PayPageInfoResponseJModel.class);
        // The code is compared without regard to case, so "ok" also passes; any other code throws,
        // and the error reaches the subscriber's onError.
        if (pageInfoResponse.code.equalsIgnoreCase("OK")) {
            return pageInfoResponse.data;
        }
        throw new IllegalArgumentException("请求页面信息失败");
    }

    public static DisposableObserver<List<GoodItemVm>> getGoodItems(ValueLiveData<List<GoodItemVm>> liveData) {
        DisposableObserver<List<GoodItemVm>> observer = new DisposableObserver<List<GoodItemVm>>() {
            @Override
            public void onNext(List<GoodItemVm> response) {
                Logger.info(LOG_TAG, "获取商品信息成功 ");
                liveData.postSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                Logger.warn(LOG_TAG, "获取商品失败 " + t);
                liveData.postError(t);
            }

            @Override
            public void onComplete() {

            }
        };

        // The cache key is fixed, so the amount list is shared by every user, unlike the page info
        // cache, which is keyed by uid.
        CacheRequest<List<GoodItemVm>> cache = new CacheRequest<>("pay.gooditem.request");
        // 先推送缓存，再请求服务端并写回缓存
        Observable.just(liveData)
                .observeOn(Schedulers.io())
                .doOnNext(itemVmLiveData -> loadGoodItemsFromCache(cache, itemVmLiveData))
                .flatMap(PayRepository::requestGoodItems)
                .map(PayRepository::parseGoodItems)
                .doOnNext(cache::putValue)
                .subscribe(observer);
        // The chain starts on subscribe above; callers keep this observer to dispose it when the
        // screen goes away.
        return observer;
    }

    public static Disposable getPageInfo(ValueLiveData<PayPageInfoJModel> liveData, String payParam) {
        final int uid = UserDataManager.getUid();

        // Appending the uid gives each user a separate page info cache entry.
        final PageCacheRequest<PayPageInfoJModel> cache = new PageCacheRequest<>("pay_request_page_info" + uid , PayPageInfoJModel.class);

        // Parsing and saving to the cache come after compose, so they run on whatever scheduler
        // that transformer switches to, not necessarily on io.
        Observable<PayPageInfoJModel> taskH = Observable.just(liveData)
                .observeOn(Schedulers.io())
                .doOnNext(model -> loadPageInfoFromCache(cache, model))
                .flatMap(valueLiveData -> requestPageInfo(payParam, uid, valueLiveData))
                .compose(RxTransformers.getIoMainTransformer())
                .map(PayRepository::parsePageInfo)
                .doOnNext(cache::saveCache);

        DisposableObserver<PayPageInfoJModel> taskObserver = new DisposableObserver<PayPageInfoJModel>() {
            @Override
            public void onNext(PayPageInfoJModel pageInfoJModel) {
                Logger.info(LOG_TAG, "请求页面信息成功");
                liveData.postSuccess(pageInfoJModel);
            }

            @Override
            public void onError(Throwable e) {
                liveData.postError(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // Nothing is requested until this subscribe; the observer doubles as the returned
        // Disposable.
        taskH.subscribe(taskObserver);
        return taskObserver;
    }

}
