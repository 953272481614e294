/*
 * Holds the rebate activity's screen state as LiveData and drives it from the repository. The
 * constructor wires rebateEnabled to actInfo and rechargeType, subscribes to the rebate-info and
 * switch-status broadcasts, registers a package monitor and starts the installed check;
 * loadActInfo and loadRechargeWays fetch on demand later. Background results are posted with
 * postValue; broadcast rebate info first lands in actInfoEvents and is copied into actInfo by a
 * forever observer, while loadActInfo posts straight to actInfo. onCleared disposes the tracked
 * subscriptions and unregisters the monitor.
 */
package com.netease.cc.pay.unionpayrebate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.pageinfo.PayPageInfoJModel;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.utils.JsonModel;

import io.reactivex.disposables.Disposable;

import app.mvvm.DelegatingObservableList;
import app.pay5.PayMethodFilter;
import app.pay5.PayMethodItem;
import app.pay5.PayMethodViewModel;
import app.ui.common.AppContext;
import pay.unionrebate.inject.ToggleCounter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 云闪付view model
 *
 */
public class UnionRebateViewModel extends ViewModel {
    private static final int                  SUCCESS_CODE        = 0;
    private static final String               TAG                 = "UnionRebateViModel";
    /**
     * Follows whether the payment app is installed: set by the async check and by the package
     * monitor.
     */
    private MutableLiveData<Boolean>          tipVisible          = new MutableLiveData<>();             //提示是否显示
    private MutableLiveData<UnionPayActInfoJModel> actInfo       = new MutableLiveData<>();             //活动信息
    /**
     * Carries only successful broadcast results, code 0; applyActInfo copies each into actInfo.
     */
    private MutableLiveData<UnionPayActInfoJModel> actInfoEvents = new MutableLiveData<>();             //活动信息更新事件
    private MediatorLiveData<Boolean>         rebateEnabled       = new MediatorLiveData<>();                     //返利活动是否可用
    /**
     * Disposed in onCleared; holds the constructor's broadcast consumers and each load call's
     * subscription.
     */
    private List<Disposable>                  disposables         = new ArrayList<>();
    private MutableLiveData<ToggleCounter>    rechargeType        = new MutableLiveData<>(); //充值方式状态
    private MutableLiveData<Boolean>          refreshFlag;                                             //刷新支付方式通知
    /**
     * Built by Transformations.map over rechargeType, so it only recomputes while observed.
     */
    private LiveData<Integer>                 rechargeTypeId;                                          //充值渠道通知
    private MediatorLiveData<Boolean>         rechargeEnabled     = new MediatorLiveData<>();
    /**
     * Read when mapping runs; changing it does not remap the current rechargeType value.
     */
    private boolean                           rechargeTypeEnabled = false;                                  //充值渠道是否可用
    private DelegatingObservableList<PayMethodItem> itemSource;
    private final PackageChangeMonitor        packageMonitor;

    public UnionRebateViewModel() {
        super();
        rechargeTypeId = Transformations.map(rechargeType, this::mapRechargeType);
        refreshFlag = new MutableLiveData<>();
        rebateItems = new MediatorLiveData<>();
        itemSource = new DelegatingObservableList<>();
        // Sources are attached before any fetch starts, so the first change to actInfo or
        // rechargeType already reaches updateRebateState.
        setupRebateObservers();
        UnionRebateRepository.fetchRebateInfo()
                .observeOn(Schedulers.io())
                .map(val -> parseActInfo(val))
                .subscribe(new NoErrorConsumer<UnionPayActInfoJModel>() {
                    {
                        // The instance initializer adds the consumer itself to disposables, which
                        // compiles only because NoErrorConsumer is a Disposable, so onCleared can
                        // stop it.
                        disposables.add(this);
                    }

                    @Override
                    public void onNext(UnionPayActInfoJModel info) {
                        if (info.code == SUCCESS_CODE) {
                            // postValue, not setValue, because observeOn has moved this callback
                            // to an IO thread.
                            actInfoEvents.postValue(info);
                        }
                    }
                });
        UnionRebateRepository.fetchSwitchStatus()
                .observeOn(Schedulers.io())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    {
                        disposables.add(this);
                    }

                    @Override
                    public void onNext(JSONObject jSONObject) {
                        if (jSONObject.optJSONObject("data").optInt("code", -1) == SUCCESS_CODE) {
                            // type falls back to -1 when absent; it reaches subscribers wrapped in
                            // a ToggleCounter.
                            int type = jSONObject.optJSONObject("data").optInt("type", -1);
                            rechargeType.postValue(new ToggleCounter(type));
                        }
                    }
                });
        packageMonitor = new PackageChangeMonitor(AppContext.getApplication());
        packageMonitor.register(UnionRebateRepository.getUnionPayPackage(), new PackageChangeMonitor.PackageChangeListener() {
            @Override
            public void onPackageRemoved(String packageName) {
                // setValue fits here because a receiver registered without a handler runs on the
                // main thread.
                tipVisible.setValue(false);
            }

            @Override
            public void onPackageAdded(String packageName) {
                tipVisible.setValue(true);
            }
        });
        // 检查云闪付客户端是否已安装
        UnionRebateRepository.checkUnionPayMissingAsync()
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(Boolean missing) {
                        // Posted because the check finishes on an IO thread; visible means
                        // installed, the inverse of missing.
                        tipVisible.postValue(!missing);
                    }
                });
        // observeForever must be called on the main thread, so this view model has to be
        // constructed there.
        actInfoEvents.observeForever(this::applyActInfo);
    }

    private void updateRebateState(Object src) {
        UnionPayActInfoJModel info = actInfo.getValue();
        // True when rechargeType holds a ToggleCounter whose enabled is set, and then the rebate
        // counts as off.
        boolean disabled = rechargeType.getValue() != null && rechargeType.getValue().enabled;
        boolean enabled = info != null
                          && info.isUnionPayActivityOn()
                          && !info.isReachMaxLevel()
                          && !info.isPoolEmpty()
                          && !disabled;
        // Only two moves exist: null to true and true to false. E.g. activity on, level below max,
        // pool not empty and counter off turns null into true; a later empty pool turns it false,
        // and nothing here sets it back to true.
        if (rebateEnabled.getValue() == null && enabled) {
            rebateEnabled.setValue(true);
        } else if (Boolean.TRUE.equals(rebateEnabled.getValue()) && !enabled) {
            rebateEnabled.setValue(false);
        }
    }

    private Disposable subscribeRebate(Observable<JSONObject> observable) {
        // Parsing and the code check run on IO; checkActInfo throws on a non-zero code instead of
        // returning false, so that result ends the stream in logActInfoError rather than being
        // skipped.
        return observable.observeOn(Schedulers.io())
                .map(val -> parseActInfoData(val))
                .filter(info -> checkActInfo(info))
                .subscribe(
                        this::postActInfo,
                        throwable -> logActInfoError(throwable)
                );
    }

    private Integer mapRechargeType(ToggleCounter toggleCounter) {
        // E.g. a counter with count 3 maps to 3 while rechargeTypeEnabled is set and to null
        // otherwise.
        if (rechargeTypeEnabled) {
            return toggleCounter.count;
        }
        return null;
    }

    private void applyActInfo(UnionPayActInfoJModel info) {
        // setValue fits because observeForever delivers on the main thread.
        actInfo.setValue(info);
    }

    private static UnionPayActInfoJModel parseActInfo(JSONObject jObj) throws Exception {
        return JsonModel.parseObject(jObj.optString("data"), UnionPayActInfoJModel.class);
    }

    private static UnionPayActInfoJModel parseActInfoData(JSONObject jsonObject) throws Exception {
        String data = jsonObject.optString("data");
        if (data != null) {
            return JsonModel.parseObject(data, UnionPayActInfoJModel.class);
        } else {
            throw new IllegalArgumentException("数据为空");
        }
    }

    private static boolean checkActInfo(UnionPayActInfoJModel info) throws Exception {
        if (info.code == SUCCESS_CODE) {
            return true;
        } else {
            throw new IllegalArgumentException("获取云闪付信息错误 " + info);
        }
    }

    //保存返回的数据
    private void postActInfo(UnionPayActInfoJModel info) throws Exception {
        actInfo.postValue(info);
    }

    //log错误
    private static void logActInfoError(Throwable throwable) throws Exception {
        Logger.warn(TAG, throwable);
    }

    private static void logRechargeWayError(Throwable throwable) throws Exception {
        Logger.warn(TAG, throwable);
    }

    private static List parseRechargeWays(PayPageInfoJModel info) throws Exception {
        // A null rechargeway becomes an error that loadRechargeWays hands to logRechargeWayError.
        if (info.rechargeway == null) {
            throw new IllegalArgumentException("获取支付信息错误");
        }
        PayMethodFilter filter = new PayMethodFilter();
        return filter.toItems(info.rechargeway);
    }

    private void applyRechargeWays(List list) throws Exception {
        itemSource.setItems(list);
        itemSource.postItems();
    }

    private void onItemSourceChanged(PayMethodViewModel vmodel, Object src) {
        // Waits until both the method list and the item source hold values, so whichever arrives
        // second triggers the update.
        if (vmodel.getAllMethods().getValue() == null || itemSource.getValue() == null) {
            return;
        }
        vmodel.setPrimaryMethods(itemSource.getValue());
        refreshFlag.postValue(true);
    }

    private void setupRebateObservers() {
        Observer observer = this::updateRebateState;
        rebateEnabled.addSource(actInfo, observer);
        rebateEnabled.addSource(rechargeType, observer);
    }

    public LiveData<UnionPayActInfoJModel> getActInfo() {
        return actInfo;
    }

    public LiveData<UnionPayActInfoJModel> getActInfoEvents() {
        return actInfoEvents;
    }

    public LiveData<Boolean> getTipVisible() {
        return tipVisible;
    }

    public LiveData<List<PayMethodItem>> getRebateItems() {
        return rebateItems;
    }

    private MediatorLiveData<List<PayMethodItem>> rebateItems;

    public boolean isRebateEnabled() {
        // A null state, before any update, counts as not enabled.
        return Boolean.TRUE.equals(rebateEnabled.getValue());
    }

    public boolean isTipHidden() {
        // Null counts as hidden, so the tip stays hidden until the install check or a package
        // event sets it.
        return !Boolean.TRUE.equals(tipVisible.getValue());
    }

    public void loadRechargeWays() {
        Disposable subscription = UnionRebateRepository.fetchPayPageInfo()
                .map(UnionRebateViewModel::parseRechargeWays)
                .subscribe(this::applyRechargeWays, UnionRebateViewModel::logRechargeWayError);
        disposables.add(subscription);
    }

    public void loadActInfo() {
        Disposable subscription = subscribeRebate(UnionRebateRepository.fetchActivityInfo());
        disposables.add(subscription);
    }

    public void bindItem(PayMethodViewModel vmodel) {
        // One observer serves both sources; MediatorLiveData.addSource throws when a source is
        // already added with a different observer, so the removals let bindItem run again for the
        // same view model.
        Observer observer = src -> onItemSourceChanged(vmodel, src);
        //先清空原来的所有订阅
        rebateItems.removeSource(vmodel.getAllMethods());
        rebateItems.removeSource(itemSource);
        //添加新的订阅
        rebateItems.addSource(vmodel.getAllMethods(), observer);
        rebateItems.addSource(itemSource, observer);
    }

    public void setRechargeTypeEnabled(boolean enabled) {
        rechargeTypeEnabled = enabled;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        for (Disposable sub : disposables) {
            if (sub != null) {
                sub.dispose();
            }
        }
        // Pairs with the constructor's register; the Application would otherwise keep the
        // receivers, and through the listener this view model, reachable.
        packageMonitor.unregister();
    }

    public LiveData<Boolean> getRebateEnabled() {
        return rebateEnabled;
    }

    public LiveData<ToggleCounter> getRechargeType() {
        return rechargeType;
    }

    public LiveData<Boolean> getRechargeEnabled() {
        return rechargeEnabled;
    }

    public LiveData<Boolean> getRefreshFlag() {
        return refreshFlag;
    }

    public LiveData<Integer> getRechargeTypeId() {
        return rechargeTypeId;
    }

    public UnionPayActInfoJModel getCurrentActInfo() {
        return actInfo.getValue();
    }

}
