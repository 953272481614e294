/*
 * Holds the union pay rebate screen's state as LiveData and feeds it from two sources. Install and
 * removal events for the union pay package drive paySuccess. reset() subscribes to the
 * repository's activity-info and pay-result streams on the main thread, then requests activity
 * info. activityState is derived from activityInfo through a MediatorLiveData, so observers see
 * only its on/off transitions. Both stream subscriptions sit in one CompositeDisposable that
 * reset() and onCleared() clear, so repeated reset() calls leave only the newest pair running.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.common.AppContext2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.unionpayrebate.PackageChangeMonitor;
import com.netease.cc.pay.unionpayrebate.UnionRebateRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 活动视图数据交互层model
 */
public class UnionPayRebateViewModel extends ViewModel {
    private static final String TAG = "UnionPayRebateVM";

    /**
     * Registered in the constructor with a listener that calls paySuccess.setValue, which LiveData
     * only allows on the main thread, so the package callbacks must arrive there.
     */
    private final PackageChangeMonitor client;
    private MutableLiveData<ActivityInfoJModel> activityInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> paySuccess = new MutableLiveData<>();
    /**
     * Stays null until activityInfo first reports the activity as on; updateActivityState decides
     * every change to it.
     */
    private MediatorLiveData<Boolean> activityState = new MediatorLiveData<>();

    //弹窗Visibility控制值
    private MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>();

    // 刷新标志位
    private boolean forceRefresh = false;
    /**
     * 用于支付结果回调
     */
    private MutableLiveData<UnionPayResultVModel> payResult = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public UnionPayRebateViewModel() {
        // 监听刷新活动状态数据
        bindActivityInfo();
        client = new PackageChangeMonitor(AppContext2.getApplication());
        client.register(UnionRebateRepository.getUnionPayPackage(), new PackageChangeMonitor.PackageChangeListener() {
            @Override
            public void onPackageAdded(String packageName) {
                // Installing the union pay package sets paySuccess to false.
                paySuccess.setValue(false);
            }

            @Override
            public void onPackageRemoved(String packageName) {
                // Removing the package sets paySuccess to true, which isPayNotSucceeded then reads
                // as succeeded.
                paySuccess.setValue(true);
            }
        });
    }

    private void bindActivityInfo() {
        activityState.addSource(activityInfo, value -> updateActivityState(value));
    }

    /**
     * The passed value is ignored and the current activityInfo is read instead. Only two moves
     * happen: null to true when the activity is first on, and true to false when it turns off. A
     * null state stays null while the activity is off, and once false it never goes back to true,
     * e.g. on, off, on yields true, false, false.
     */
    private void updateActivityState(Object value) {
        ActivityInfoJModel activityInfo = this.activityInfo.getValue();
        boolean enable = activityInfo != null && activityInfo.isActivityOn();
        if (activityState.getValue() == null && enable) {
            activityState.setValue(true);
        } else if (Boolean.TRUE.equals(activityState.getValue()) && !enable) {
            activityState.setValue(false);
        }
    }

    /**
     * 暴露ActivityInfo的getter，使得外部只拥有onChange时机的感知，而不拥有赋值权限
     */
    public LiveData<ActivityInfoJModel> getActivityInfo() {
        return activityInfo;
    }

    public LiveData<Boolean> getActivityState() {
        return activityState;
    }

    @Nullable
    public ActivityInfoJModel getCurrentActivityInfo() {
        return activityInfo.getValue();
    }

    /**
     * 返回当前弹窗展示状态lifecycle
     */
    public LiveData<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    public LiveData<Boolean> getPaySuccess() {
        return paySuccess;
    }

    public LiveData<UnionPayResultVModel> getPayResult() {
        return payResult;
    }

    /**
     * Also true when paySuccess has never been set, since null is not TRUE.
     */
    public boolean isPayNotSucceeded() {
        return !Boolean.TRUE.equals(paySuccess.getValue());
    }

    public boolean isUnionPayAvailable(){
        return false;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes the repository subscriptions so their callbacks stop writing LiveData once the
        // ViewModel is gone.
        disposables.clear();
    }

    /**
     * 展示弹窗
     */
    public void showDialog() {
        dialogVisible.setValue(true);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Listens again for the activity info and the union pay result (41857 cids 1 and 2), then
     * asks for the activity info.
     */
    public void reset(){
        // Disposes any subscriptions from an earlier reset so each stream has a single subscriber.
        disposables.clear();
        // observeOn the main thread is needed because setValue may only run there; an error is
        // logged and ends that subscription with no retry.
        disposables.add(UnionActivityRepository.fetchActivityInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityInfo::setValue, e -> Logger.error(TAG, "activity info failed", e)));
        disposables.add(UnionActivityRepository.fetchPayResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResult::setValue, e -> Logger.error(TAG, "pay result failed", e)));
        // Sent only after both subscriptions exist, so a reply arriving through these streams
        // already has a subscriber.
        UnionActivityRepository.requestActivityInfo();
    }

}
