/*
 * Shows or hides a first-recharge banner on the payment page, and reacts to the first-recharge
 * status and to pay results. The constructor takes the activity-scoped view models and registers
 * itself for lifecycle events. On ON_CREATE, init wires the observers and then requests the
 * first-recharge status. A MediatorLiveData combines the recharge display state with goods
 * readiness. It drives adding and removing a single BannerVm, shows an accompany dialog when a
 * recharge result arrives, and hides the recharge display after a successful payment.
 */
package com.netease.cc.pay.firstcharge;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.firstrecharge.FirstRechargeViewModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.PayResult;
import com.netease.cc.pay.goods.GoodsViewModel;
import com.netease.cc.pay.pageinfo.BannerViewModel;

import app.livedata.ActivityHolder;

import javax.inject.Inject;

import app.mvvm.ValueObserver;

import app.component.ServiceRegistry;

import app.ui.accompany.AccompanyDialogCallback;

@ActivityScope
public class FirstChargeVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    /**
     * Each is fetched with ViewModelProviders.of(activity), so it is the activity-scoped instance
     * that other code in the same PaymentActivity also gets.
     */
    private final FirstRechargeViewModel rechargeViewModel;
    private final PayViewModel payViewModel;
    private final BannerViewModel pageInfoViewModel;
    private final GoodsViewModel goodsViewModel;

    /**
     * Becomes true only when the recharge display state is TRUE and the goods are ready; once
     * true, updateDisplayState never changes it again.
     */
    private MediatorLiveData<Boolean> displayState = new MediatorLiveData<>();

    /**
     * 首充弹窗信息
     */
    private BannerViewModel.BannerVm bannerInfo;

    @Inject
    public FirstChargeVController(PaymentActivity context) {
        super(context);
        // Registering here lets init run on ON_CREATE; if the activity is already past that state,
        // the lifecycle registry replays the event to this observer.
        context.getLifecycle().addObserver(this);
        rechargeViewModel = ViewModelProviders.of(context).get(FirstRechargeViewModel.class);
        payViewModel = ViewModelProviders.of(context).get(PayViewModel.class);
        pageInfoViewModel = ViewModelProviders.of(context).get(BannerViewModel.class);
        goodsViewModel = ViewModelProviders.of(context).get(GoodsViewModel.class);

        context.getLifecycle().addObserver(rechargeViewModel);
        bannerInfo = new BannerViewModel.BannerVm();
        // The banner picture holds the drawable resource id written as a decimal string, not a
        // URL.
        bannerInfo.pic = "" + R.drawable.ic_first_recharge_banner;

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {

        // One observer serves both sources and ignores the emitted value; it recomputes from the
        // current state of both view models.
        Observer<Object> observer = o -> updateDisplayState(o);
        displayState.addSource(rechargeViewModel.getDisplayState(), observer);
        displayState.addSource(goodsViewModel.getGoodsLiveData(), observer);
        displayState.observe(activity, canSet -> onCanSetChanged(canSet));

        // This separately removes the banner on an explicit FALSE, because the mediator ignores
        // changes once it has latched to true.
        rechargeViewModel.getDisplayState().observe(activity, docDisplayed -> onDisplayDisabled(docDisplayed));
        rechargeViewModel.getResultLiveData().observe(activity, this::onRechargeAvailable);

        // Automatic requesting is turned off; the status is requested explicitly at the end of
        // init, after every observer is attached.
        rechargeViewModel.setAutoRequest(false);

        // 监听充值状态
        payViewModel.getSessionLiveData().observe(activity, new ValueObserver<PayResult>() {
            @Override
            public void onValue(@NonNull PayResult value) {
                Logger.info("PAY_UI", "onPayResultCall %s", value.isSuccess());
                // Only a successful result hides the recharge display; failures are only logged.
                if (value.isSuccess()) {
                    // 充值后直接隐藏首充弹窗
                    getRechargeViewModel(FirstChargeVController.this).hideDisplay();
                }
            }
        });


        rechargeViewModel.requestFirstRechargeStatus();
    }

    private void removeBanner() {
        Logger.info("PAY_UI", "remove banner call %s", bannerInfo);
        if (bannerInfo != null) {
            pageInfoViewModel.removeBanner(bannerInfo);
        }
    }

    /**
     * Example: if the display state is TRUE but the goods are not ready, this writes false; a
     * later goods emission writes true, and later calls then return early.
     */
    private void updateDisplayState(Object o) {
        if (Boolean.TRUE.equals(displayState.getValue())) {
            return;
        }
        boolean isNeedDisplay = Boolean.TRUE.equals(rechargeViewModel.getDisplayState().getValue());
        Logger.info("PAY_UI", "isNeedDisplay %s", isNeedDisplay);
        displayState.setValue(isNeedDisplay && goodsViewModel.isReady());
    }

    /**
     * The same bannerInfo instance is removed before it can be added again. Any value, including
     * false or null, therefore removes it, and only TRUE re-adds it.
     */
    private void onCanSetChanged(Boolean isNeedDisplay) {
        removeBanner();
        Logger.info("PAY_UI", "canSet %s ", isNeedDisplay);

        if (Boolean.TRUE.equals(isNeedDisplay)) {
            pageInfoViewModel.addBanner(bannerInfo);
            // Preselects the 6000-ticket item, the same default ticket the guide dialog passes on.
            goodsViewModel.selectDefaultTicket(6000L);
        }
    }

    private void onDisplayDisabled(Boolean docDisplayed) {
        if (Boolean.FALSE.equals(docDisplayed)) {
            removeBanner();
        }
    }

    private void onRechargeAvailable(Boolean isAvailable) {
        // A null or false value does nothing.
        if (isAvailable != null && isAvailable) {
            // The result is cleared before the dialog is shown. If no AccompanyDialogCallback is
            // registered, the result is still cleared and no dialog appears.
            rechargeViewModel.clearResult();
            AccompanyDialogCallback callback = ServiceRegistry.getService(AccompanyDialogCallback.class);
            if (callback != null) {
                callback.showActivityDialog(activity);
            }
        }
    }


    /**
     * A static accessor, used from the anonymous pay-result observer in init to reach the recharge
     * view model.
     */
    public static FirstRechargeViewModel getRechargeViewModel(FirstChargeVController firstChargeController) {
        return firstChargeController.rechargeViewModel;
    }

}
