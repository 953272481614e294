/*
 * Drives the union-pay rebate activity on the payment screen from ON_CREATE onward. It reads the
 * activity info, pay, pay-method and goods view models. It moves union pay to the top of the
 * method list, sets a default discount amount, shows the activity tip and guards the pay button.
 * The activity state LiveData switches between two flows: locking adds session and pay-result
 * observers and takes the tip lock, while unlocking removes them along with the click filter and
 * the text converter. interceptPayClick decides whether a pay click goes on, may show a guide or
 * install dialog instead, and reports clicks through UnionStats.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.core.PayResult;
import com.netease.cc.pay.goods.GoodsViewModel;
import com.netease.cc.pay.unionpayrebate.UnionActivityDetailActivity;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionRebateRepository;
import com.netease.cc.rx2.NoErrorConsumer;

import app.livedata.ActivityHolder;
import dagger.Lazy;
import app.mvvm.CallbackObserver;
import app.pay3.TimeConverter;
import app.pay5.PayMethodItem;
import app.pay5.PayMethodViewModel;
import app.util6.ResHelper;
import app.unionpay.UnionStats;
import app.ui.common.StringUtils;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class UnionViController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {
    @Inject
    public PayButtonVController payButtonController;

    @Inject
    public Lazy<UnionDownloadViController> downloadProvider;

    @Inject
    public UnionActTipViController actTipController;

    /**
     * These observers are kept as fields so unlockPayFlow removes exactly the instances that
     * lockPayFlow added.
     */
    private Observer<PayResult> payStatusObserver = this::handlePayStatus;

    private Observer<PayResult> sessionResetObserver = CallbackObserver.of(this::resetActivityShown);

    private Observer<UnionPayResultVModel> payResultDialogObserver = CallbackObserver.of(this::showPayResultDialog);

    private GoodsViewModel goodsViewModel;

    private PayMethodViewModel payMethodListViewModel;

    private PayViewModel paymentViewModel;

    private UnionPayRebateViewModel activityInfoViewModel;

    /**
     * 当前活动信息
     */
    private MediatorLiveData<ActivityInfoJModel> activityInfoLive = new MediatorLiveData<>();

    @Inject
    public UnionViController(PaymentActivity activity) {
        super(activity);
        // The view models are read only in onCreated, so none of the handlers may run before
        // ON_CREATE.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 当前支付是否满足银联抵扣条件
     */
    private boolean isUnionDiscountApplicable() {
        ActivityInfoJModel activityInfoJModel = activityInfoViewModel.getCurrentActivityInfo();
        if (activityInfoJModel == null) return false;
        PayViewModel.PayInfo data = paymentViewModel.getPayInfo();
        // Compares in the same unit as getDefaultTicket. For example, with a default ticket of
        // 5000, an amount of 4999 fails and an amount of 5000 passes.
        boolean isAmountEnough = data.amount >= activityInfoJModel.getDefaultTicket();
        PayMethodItem currItem = data.paymentMethod;
        boolean isChoiceUnionPay = currItem != null && currItem.method == CcPayMethod.UNIONPAY;
        // All three must hold: the discount is usable today, union pay is chosen, and the amount
        // is enough.
        return activityInfoJModel.isUserCanUseDiscounts() && isChoiceUnionPay && isAmountEnough;
    }

    private void onLockStateChanged(Boolean isLock) {
        if (isLock) {
            lockPayFlow();
        } else {
            unlockPayFlow();
        }
    }

    /**
     * Confirming only reports the click. The pay click stays blocked, because interceptPayClick
     * already returned false.
     */
    private static void onGuideConfirmed(long stateId, ActionDialog dialog, ActionDialog.ButtonAction button) {
        UnionStats.reportClick8(stateId);

    }
    private void onGuideDismissed(long stateId, ActionDialog dialog, ActionDialog.ButtonAction button) {
        UnionStats.reportClick13(stateId);
        // Giving up reports and requests a refresh. The user must press pay again, and that click
        // now passes, because the guide flag is already stored.
        paymentViewModel.requestRefresh();
    }

    /**
     * 拦截支付按钮
     */
    private boolean interceptPayClick() {
        // With no info, or info that is not usable today, this returns true at once, with no stats
        // and no dialog.
        if (activityInfoViewModel.getCurrentActivityInfo() == null ||
                !activityInfoViewModel.getCurrentActivityInfo().isUserCanUseDiscounts()) {
            return true;
        }
        // Stays 0 while the pay info LiveData has no value. It is then passed as the id argument
        // of the install prompt and of the guide stats.
        long amount = 0;
        //打点统计
        if (paymentViewModel.getPayInfoLiveData().getValue() != null) {
            amount = paymentViewModel.getPayInfoLiveData().getValue().amount;
            // Reports click5 when the discount applies to this payment and click4 otherwise. Both
            // send the amount through millisToSeconds.
            if (isUnionDiscountApplicable()) {
                UnionStats.reportClick5(TimeConverter.millisToSeconds(paymentViewModel.getPayInfoLiveData().getValue().amount));
            } else {
                UnionStats.reportClick4(TimeConverter.millisToSeconds(paymentViewModel.getPayInfoLiveData().getValue().amount));
            }
        }
        // With union pay selected, a pay that has not yet succeeded is held back by the install
        // prompt. Otherwise forceRefresh is set and the click passes.
        if (isUnionMethodSelected()) {
            if (activityInfoViewModel.isPayNotSucceeded()) {
                showInstallPrompt(amount);
                return false;
            } else {
                activityInfoViewModel.setForceRefresh(true);
                return true;
            }
        } else {
            // For other methods, the guide shows once per uid. The flag is stored before the
            // dialog opens, so every later click takes the else branch, sets forceRefresh and
            // passes.
            if(!UnionConfigImpl.getIsShowGuideDialog(UserConfigAccessor.getUid())){
                UnionConfigImpl.setIsShowGuideDialog(UserConfigAccessor.getUid(),true);
                //仅展示第一次
                UnionStats.reportClick16(amount);
                // amount is reassigned above and so is not effectively final. This copy is what
                // the lambdas capture.
                long finalStateId = amount;
                new AlertDialog2.AlertDialogBuilder(activity)
                        .setCanceledOnTouchOutside(false)
                        .setMessageText(activityInfoViewModel.getCurrentActivityInfo().getDialogDesc())
                        .setPositiveDismissListener((dialog, button) -> onGuideConfirmed(finalStateId, dialog, button))
                        .setPositiveTextRes(R.string.text_see)
                        .setNegativeTextRes(R.string.text_give_up)
                        .setNegativeDismissListener((dialog, button) -> onGuideDismissed(finalStateId, dialog, button))
                        .build().show();
                return false;
            } else {
                activityInfoViewModel.setForceRefresh(true);
                return true;
            }
        }
    }


    private void handlePayStatus(PayResult status) {
        if (status != null) {
            // Only a successful result while union pay is available triggers the order query. The
            // subscription is not kept.
            if (status.isSuccess() && activityInfoViewModel.isUnionPayAvailable()) {
                UnionRebateRepository.queryOrder(status.orderId).subscribe(NoErrorConsumer.nothing());
            }
        }
    }

    /**
     * 点击我知道了 上报是否是最后一天
     */
    private void onLastDayDialogClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
        // Reports click28 on the last day and click3 otherwise, and reports nothing when there is
        // no info.
        if (activityInfoViewModel.getCurrentActivityInfo() != null) {
            if (activityInfoViewModel.getCurrentActivityInfo().isLastDay()) {
                UnionStats.reportClick28();
            } else {
                UnionStats.reportClick3();
            }
        }
    }
    private void showPayResultDialog(UnionPayResultVModel payResultData) {
        // Reports the raw pay amount before showing the broadcast's title and description.
        UnionStats.reportClick15(paymentViewModel.getPayInfo().amount);
        new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageText(payResultData.getPayResultDesc())
                .setTitleText(payResultData.title)
                .setPositiveTextRes(R.string.text_i_know)
                .setPositiveDismissListener((dialog, button) -> onLastDayDialogClick(dialog,button))
                .build()
                .show();
    }

    private void resetActivityShown(PayResult payResult) {
        // Any new session value clears forceRefresh, undoing what a passed click in
        // interceptPayClick set.
        activityInfoViewModel.setForceRefresh(false);
    }

    private void onActivityInfoChanged(ActivityInfoJModel data) {
        paymentViewModel.reload();
    }

    private void updateActivityInfoLive(Object o) {
        activityInfoLive.setValue(activityInfoViewModel.getCurrentActivityInfo());
    }

    private void onActivityInfoReady(ActivityInfoJModel data) {
        promoteUnionMethod();
    }

    /**
     * Runs when either the discount-enabled flag or the activity info changes. It ignores o and
     * reads the current state. A default amount below 1 keeps the result false.
     */
    private void updateDiscountAvailable(MediatorLiveData<Boolean> discountAvailableLive, Object o) {
        discountAvailableLive.setValue(
                activityInfoViewModel.getCurrentActivityInfo() != null
                        && activityInfoViewModel.getCurrentActivityInfo().isUserCanUseDiscounts()
                        && activityInfoViewModel.getCurrentActivityInfo().getDefaultAmount() >= 1
                        && goodsViewModel.isDiscountEnabled()
        );
    }

    /**
     * 抵扣可用时设置默认抵扣金额
     */
    private void onDiscountToggled(Boolean canUse) {
        // Only true sets the amount; false leaves it as it is. The info read here cannot be null,
        // because a true value required it.
        if (canUse) {
            // This yields the same value as getDefaultTicket, so the goods amount starts at the
            // activity's default discount.
            goodsViewModel.setAmount(TimeConverter.secondsToMillis(activityInfoViewModel.getCurrentActivityInfo().getDefaultAmount()));
        }
    }

    private void onPayMethodChanged(PayMethodItem m) {
        updateTipView(activityInfoViewModel.getCurrentActivityInfo());
    }

    private static void onInstallDialogCancelled(long orderId,
                                          ActionDialog dialog, ActionDialog.ButtonAction action) {
        UnionStats.reportClick18(orderId);
    }

    private void onDownloadPromptDismissed(ActionDialog dialog, ActionDialog.ButtonAction action) {
        UnionStats.reportClick21();
        openActivityDetail();
    }

    /**
     * Reports two clicks with the amount passed as orderId. Then it gets the download controller
     * through Dagger's Lazy, which creates it on first use. Dismissing the download prompt opens
     * the activity detail page.
     */
    private void onInstallDialogConfirmed(long orderId, ActionDialog dialog, ActionDialog.ButtonAction action) {
        UnionStats.reportClick6(orderId);
        UnionStats.reportClick7(orderId);
        downloadProvider.get().showDownloadDialog(ResHelper.getString4(R.string.pay_d12_download_tips),
                this::onDownloadPromptDismissed);
    }

    private void onTipClicked(View v) {
        openActivityDetail();
    }

    /**
     * 当前页面已经不锁定任何内容的逻辑，恢复支付按钮，移除观察者
     */
    private void unlockPayFlow() {
        // Refreshes the methods and removes the observers added in lockPayFlow, the filter added
        // in onCreated and the text converter. After this, pay clicks are no longer intercepted
        // and the button text is no longer rewritten.
        payMethodListViewModel.refreshMethods();
        paymentViewModel.getSessionLiveData().removeObserver(payStatusObserver);
        paymentViewModel.getSessionLiveData().removeObserver(sessionResetObserver);
        activityInfoViewModel.getPayResult().removeObserver(payResultDialogObserver);
        payButtonController.removeClickFilter(payButtonCallback);
        payButtonController.setTextConverter(null);
        // Releases the tip only if this controller holds it.
        actTipController.unlock(this);
    }

    /**
     * 锁定支付流程
     */
    private void lockPayFlow() {
        boolean isEnter = ViewModelProviders.of(activity).get(app.pay3.PayViewModel.class).getPayFormSource() == 100;
        // Reports 1 when the pay form source equals 100 and 2 otherwise.
        UnionStats.reportClick2(isEnter ? 1:2);
        // Observing with the activity as owner also removes the observer when the activity is
        // destroyed. Adding the same instance again for the same owner is accepted by LiveData
        // without duplicating it.
        paymentViewModel.getSessionLiveData().observe(activity, payStatusObserver);
        paymentViewModel.reload();
        // A failed lock is only logged. The observers below are still added, but this controller's
        // tip writes are ignored while another key holds the lock.
        if (!actTipController.tryLock(this)) {
            Logger.verbose("PAY_UI", "锁定失败");
        }
        paymentViewModel.getSessionLiveData().observe(activity, sessionResetObserver);
        activityInfoViewModel.getPayResult().observe(activity, payResultDialogObserver);
    }

    private void promoteUnionMethod() {
        ActivityInfoJModel activityInfo = activityInfoViewModel.getCurrentActivityInfo();
        // Nothing happens until the info exists and its stage is non-zero.
        if (activityInfo == null || !activityInfo.isActivityOn()) {
            return;
        }
        //准备置顶
        List<PayMethodItem> curList = payMethodListViewModel.getMethodCopies();
        PayMethodItem unionMethod = findUnionMethod(curList);
        if (unionMethod != null && activityInfo.isUserCanUseDiscounts()) {
            // Removing the item and then inserting it at 0 keeps the other methods in order. For
            // example, [A, UNIONPAY, B] becomes [UNIONPAY, A, B].
            curList.remove(unionMethod);
            curList.add(0, unionMethod);
            unionMethod.tips = activityInfo.getLabelDes();
        }
        // The list is published, and the dialog and reload below run, even when union pay is
        // absent or the discount is used up.
        payMethodListViewModel.setPrimaryMethods(curList);

        activityInfoViewModel.showDialog();
        paymentViewModel.reload();
    }

    @Nullable
    private PayMethodItem findUnionMethod(List<PayMethodItem> methodItems) {
        // Returns the first union-pay entry, or null when there is none or the list is empty.
        for (PayMethodItem item : methodItems) {
            if (item.method == CcPayMethod.UNIONPAY) {
                return item;
            }
        }
        return null;
    }

    private void openActivityDetail() {
        UnionStats.reportClick27();
        activity.startActivity(new Intent(activity, UnionActivityDetailActivity.class));
    }

    private boolean isUnionMethodSelected() {
        PayMethodItem currItem = payMethodListViewModel.getSelectedMethod().getValue();
        // Returns false until some method has been selected.
        return currItem != null && currItem.method == CcPayMethod.UNIONPAY;
    }

    private void bindView() {
        activityInfoViewModel.getActivityState().observe(activity, CallbackObserver.of(this::onLockStateChanged));
    }

    private void showInstallPrompt(long orderId) {
        UnionStats.reportClick9(orderId);
        new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageRes(R.string.union_pay_app_install_tips_12)
                .setNegativeTextRes(R.string.text_cancel)
                .setPositiveTextRes(R.string.text_download)
                .setNegativeDismissListener((dialog, button) -> onInstallDialogCancelled(orderId, dialog, button))
                .setPositiveDismissListener((dialog, button) -> onInstallDialogConfirmed(orderId, dialog, button))
                .build().show();
    }

    private PayButtonVController.ClickFilter payButtonCallback;

    private PayButtonVController.ClickFilter createPayButtonCallback() {
        return this::interceptPayClick;
    }

    private CharSequence formatTipText(CharSequence origin) {
        // Rewrites the button text only when the discount applies and desc is not blank. In that
        // case desc is passed to StringUtils.format with the amount through millisToSeconds as a
        // string. In every other case the original text is returned unchanged.
        if (isUnionDiscountApplicable()) {
            String desc = activityInfoViewModel.getCurrentActivityInfo().getDesc();
            if (StringUtils.isBlank(desc)) {
                return origin;
            } else {
                return StringUtils.format(desc, "" + TimeConverter.millisToSeconds(paymentViewModel.getAmount()));
            }
        } else {
            return origin;
        }
    }

    /**
     * 更新活动提示区域
     *
     * @param activityInfo 当前活动信息
     */
    private void updateTipView(ActivityInfoJModel activityInfo) {
        PayMethodItem selectedItem = payMethodListViewModel.getSelectedMethod().getValue();
        // Does nothing until both the info and a selected method exist. Both the selection
        // observer and the info observer call this, so it runs again once the missing one arrives.
        if (activityInfo == null || selectedItem == null) {
            return;
        }
        // Once the discount is used up, the tip stays visible only while union pay is selected,
        // and only if the activity is on and has a description.
        boolean showTipView = activityInfo.isActivityOn()
                && !StringUtils.isEmpty(activityInfo.getActDescription())
                && (activityInfo.isUserCanUseDiscounts() || selectedItem.method == CcPayMethod.UNIONPAY);
        if (showTipView) {
            // Locking before the writes lets them pass when the lock is free. When hiding, unlock
            // comes first, and the writes still clear the tip unless another key holds the lock.
            actTipController.tryLock(this);
        } else {
            actTipController.unlock(this);
        }
        actTipController.setTipClickListener(this, showTipView ? this::onTipClicked : null);
        actTipController.setRebateGroupVisible(this, showTipView);
        actTipController.setTipText(this, showTipView ? activityInfo.getActDescription() : "");
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        ButterKnife.bind(this, activity);
        paymentViewModel = ViewModelProviders.of(activity).get(PayViewModel.class);
        activityInfoViewModel = ViewModelProviders.of(activity).get(UnionPayRebateViewModel.class);
        payMethodListViewModel = ViewModelProviders.of(activity).get(PayMethodViewModel.class);
        goodsViewModel = ViewModelProviders.of(activity).get(GoodsViewModel.class);

        bindView();

        // Each info change reloads the payment data. The tip and discount updates below observe
        // the same LiveData separately.
        activityInfoViewModel.getActivityInfo().observe(activity, this::onActivityInfoChanged);

        // One observer serves both sources. It ignores the value and reads the current info, so a
        // change to the method list re-emits the same info and runs promotion again.
        Observer<Object> updateAU = this::updateActivityInfoLive;

        activityInfoLive.addSource(activityInfoViewModel.getActivityInfo(), updateAU);
        activityInfoLive.addSource(payMethodListViewModel.getAllMethods(), updateAU);
        activityInfoLive.observe(activity, this::onActivityInfoReady);

        // The filter is created once and kept, so unlockPayFlow can remove the same instance.
        payButtonCallback = createPayButtonCallback();
        payButtonController.addClickFilter(payButtonCallback);
        payButtonController.setTextConverter(this::formatTipText);

        MediatorLiveData<Boolean> discountAvailableLive = new MediatorLiveData<>();
        // The local mediator stays reachable through its observation by the activity.
        Observer<Object> updateDA = obj -> updateDiscountAvailable(discountAvailableLive, obj);
        discountAvailableLive.addSource(goodsViewModel.getDiscountEnabledLive(), updateDA);
        discountAvailableLive.addSource(activityInfoViewModel.getActivityInfo(), updateDA);

        discountAvailableLive.observe(activity, CallbackObserver.of(this::onDiscountToggled));

        payMethodListViewModel.getSelectedMethod().observe(activity, CallbackObserver.of(this::onPayMethodChanged));
        activityInfoViewModel.getActivityInfo().observe(activity, CallbackObserver.of(this::updateTipView));

        // reset comes after every observer is registered, so any values it publishes reach the
        // handlers above.
        activityInfoViewModel.reset();
    }
}
