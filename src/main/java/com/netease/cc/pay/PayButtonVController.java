/*
 * Runs the payment button from the click to the result. A click must pass the phone-binding check,
 * the teen-mode gate and every registered ClickFilter before it asks PayViewModel to refresh. Each
 * pay event the view model then emits goes through the registered transforms, shows the loading
 * dialog and starts the pay processor. The PayCallback posts each result back to the view model
 * and closes the dialog, with a toast or dialog on failure or success. Button text and enabled
 * state follow the view model's message and loading LiveData, and a ticket-info emission shows the
 * success dialog and sets RESULT_OK.
 */
package com.netease.cc.pay;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.livedata.ActivityHolder;
import app.mvvm.ValueObserver;
import app.common.PhoneBindChecker;
import app.pay3.PayAmounts;
import app.pay3.PayDataTracker;
import app.pay3.PayLogChannels;
import app.pay3.PayLogger;
import app.pay5.PayMethodViewModel;
import app.services.ZenvaRioService;
import app.component.ServiceRegistry;
import app.ui.common.AppContext;
import app.ui.common.DebouncedDialogButtonListener;
import app.util6.ResHelper;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.core.PayCallback;
import com.netease.cc.pay.core.PayResult;
import com.netease.cc.pay.core.point.PointVerifyPresenter;
import com.netease.cc.pay.pageinfo.UserBankCardConfig;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import functional.ThrowingFunction;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PayButtonVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {
    @BindView(R2.id.startPay)
    public Button payButton;
    private AlertDialog2 confirmDialog;
    /**
     * Field initializers run after the ActivityHolder constructor, so activity is already set when
     * this dialog is built; the dialog is user-cancelable.
     */
    private NiftyProgressDialogBuilder loadingDialog = new NiftyProgressDialogBuilder(activity).setCancelableFlag(true);
    private PayViewModel viewModel;
    /**
     * Checked in insertion order on each click; the first filter returning false cancels the
     * click.
     */
    private List<ClickFilter> clickFilters = new ArrayList<>();
    /**
     * Applied in insertion order to every pay event's params; a transform that throws turns the
     * stream into an error, so onNext and startPay are not reached.
     */
    private List<ThrowingFunction<CcPayParams, CcPayParams>> transformPairs = new ArrayList<>();
    /**
     * Lazy, so the commodity controller is only obtained when the success dialog's button is
     * pressed.
     */
    @Inject
    public Lazy<CommondityPayVController> commodityPayProvider;
    private TextConverter textConverter;

    /**
     * Returning false vetoes the current pay click.
     */
    public interface ClickFilter {
        boolean accept();
    }

    /**
     * A null result leaves the button's current text unchanged.
     */
    public interface TextConverter {
        CharSequence convert(CharSequence charSequence);
    }

    @Inject
    public PayButtonVController(PaymentActivity activity) {
        super(activity);
        // Registering here lets the ON_CREATE and ON_DESTROY handlers below run with the activity.
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        // Must run before payButton is used below, since binding fills that field from the
        // activity's layout.
        ButterKnife.bind(this, activity);
        // Scoped to the activity, so every controller of the page gets this same view model
        // instance.
        viewModel = ViewModelProviders.of(activity).get(PayViewModel.class);
        // A ticket-info emission is treated as a finished payment and shows the success dialog.
        viewModel.getTicketInfoLiveData().observe(activity, new ValueObserver<PayAmounts>() {
            @Override
            public void onValue(PayAmounts payAmounts) {
                Logger.info("PAY_UI", "支付成功，弹窗");
                showPaySucceedDialog(payAmounts);
            }
        });
        viewModel.getMessageLiveData().observe(activity, this::updatePayButtonText);
        viewModel.getLoadingLiveData().observe(activity, this::updatePayButtonEnabled);

        viewModel.getPayEventLiveData().observe(activity, new Observer<CcPayParams>() {
            @Override
            public void onChanged(@Nullable CcPayParams ccPayParams) {
                Logger.infoFormat("PAY_UI", "充值参数数据返回 %s", ccPayParams);
                // A null event starts no payment and only closes any loading dialog left open.
                if (ccPayParams == null) {
                    PayButtonVController.this.dismissLoadingDialog();
                    return;
                }

                // Observable.just emits synchronously on subscribe, so the transforms, onNext and
                // startPay all run inline on this main-thread callback.
                io.reactivex.Observable<CcPayParams> transformFlow = io.reactivex.Observable.just(ccPayParams);
                // The list is read now, so a transform added or removed later only affects later
                // pay events.
                for (ThrowingFunction<CcPayParams, CcPayParams> transform : transformPairs) {
                    transformFlow = transformFlow.map(transform);
                }

                transformFlow.subscribe(new NoErrorConsumer<CcPayParams>() {
                    @Override
                    public void onNext(CcPayParams ccPayParams) {
                        PayDataTracker.clickRecharge(ccPayParams.getPayMethod().getId());

                        PayLogger.logUiStart();
                        // Shown before the pay starts; postResultAndDismiss in the callback closes
                        // it on both success and failure.
                        PayButtonVController.this.loadingDialog.show();
                        PayButtonVController.this.startPay(ccPayParams);
                    }
                });
            }
        });

        // Activity.RESULT_OK (-1) is set on every ticket-info emission, even before the success
        // dialog is acknowledged.
        viewModel.getTicketInfoLiveData().observe(activity, new ValueObserver<PayAmounts>() {
            @Override
            public void onValue(@NonNull PayAmounts payAmounts) {
                activity.setResult(-1);
            }
        });
        // Lets PayViewModel follow PayMethodViewModel of the same activity.
        viewModel.observeSource(ViewModelProviders.of(activity).get(PayMethodViewModel.class));

        payButton.setOnClickListener(this::onPayButtonClick);
    }

    public void setTextConverter(TextConverter textConverter) {
        this.textConverter = textConverter;
    }

    /**
     * Removal uses equals, so pass the same instance that was added.
     */
    public void removeTransformPair(ThrowingFunction<CcPayParams, CcPayParams> transformPair) {
        this.transformPairs.remove(transformPair);
    }

    public void addTransformPair(ThrowingFunction<CcPayParams, CcPayParams> transformPair) {
        this.transformPairs.add(transformPair);
    }

    public void addClickFilter(ClickFilter clickFilter) {
        this.clickFilters.add(clickFilter);
    }

    public void removeClickFilter(ClickFilter clickFilter) {
        this.clickFilters.remove(clickFilter);
    }

    private void showPaySucceedDialog(PayAmounts payAmounts) {
        String baseTips;
        // Example: baseAmount 0 leaves the free-ticket text empty, while baseAmount 50 formats 50
        // into the free-tips string, which is inserted into the main message after the total.
        int freeAmount = payAmounts.baseAmount;
        if (freeAmount > 0) {
            baseTips = ResHelper.getString4(com.netease.cc.businessutil.R.string.text_pay_succeed_free_tips, freeAmount);
        } else {
            baseTips = "";
        }

        String message = ResHelper.getString4(R.string.text_pay_succeed_tips, payAmounts.total(), baseTips);
        Dialog dialog = new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageText(message)
                .setPositiveText(ResHelper.getString4(com.netease.cc.businessutil.R.string.btn_text_understand))
                .positiveFocus(ResHelper.getColor2(R.color.color_666))
                .setPositiveClickListener(new DebouncedDialogButtonListener() {
                    @Override
                    public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                        dialog.dismiss();
                        // The page closes only when a special gift is available and the activity
                        // still lives; otherwise the user stays on it.
                        if (commodityPayProvider.get().isSpecialGiftAvailable() && !DeviceInfo.isActivityDestroyed(activity)) {
                            activity.finish();
                        }
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();

        dialog.show();
    }

    /**
     * Returns true when the teen-mode dialog was shown so the click stops there; a missing service
     * counts as disabled.
     */
    private boolean showZenvaRioDialog() {
        Logger.info("CC_PAY", "检查是否显示青少年弹窗");
        ZenvaRioService service = ServiceRegistry.getService(ZenvaRioService.class);
        if (service == null || !service.isUserZenvaRioEnabled()) {
            return false;
        }

        service.showZenvaRioConsumeDialog(activity, "recharge");
        Logger.info("CC_PAY", "显示青少年弹窗");
        return true;
    }

    private void startPay(final CcPayParams ccPayParams) {
        // The processor is built from the final, transformed params and gets the activity as host.
        ccPayParams.createPayProcessor(activity).pay(new PayCallback() {
            @Override
            public void onFailure(CcPayParams ccPayParams, PayResult payResult) {
                Logger.infoFormat("PAY_UI", "ccParams %s ,payResult %s", ccPayParams, payResult);
                PayLogger.logUiEnd(payResult.code, payResult.msg);
                // On failure: show the toast or dialog first, then post the result and close
                // loading, then set the failure result code.
                PayButtonVController.this.handlePayResult(payResult);
                postResultAndDismiss(payResult);
                finishWithPayResult(payResult);
            }

            @Override
            public void onSuccess(CcPayParams ccPayParams, PayResult payResult) {
                PayLogger.logUiEnd(1000, payResult.msg);
                ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(com.netease.cc.businessutil.R.string.toast_pay_succeed), Toast.LENGTH_LONG);
                postResultAndDismiss(payResult);
                // The quick-pay id is stored only on success.
                PayButtonVController.this.saveLastUsedPayId(ccPayParams);
            }

            private void postResultAndDismiss(PayResult result) {
                PayButtonVController.this.viewModel.postSession(result);
                PayButtonVController.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets RESULT_FIRST_USER (1) with the failure's code and msg extras; the activity is not
     * finished here.
     */
    private void finishWithPayResult(PayResult payResult) {
        Intent intent = new Intent();
        intent.putExtra("code", payResult.code);
        intent.putExtra("msg", payResult.msg);
        activity.setResult(1, intent);
    }

    private void saveLastUsedPayId(CcPayParams ccPayParams) {
        // A null quick-pay id leaves the previously stored id untouched.
        if (ccPayParams.getQuickPayId() != null) {
            UserBankCardConfig.setLastUsedQuickPayId(ccPayParams.getQuickPayId());
        }
    }

    private void handlePayResult(PayResult payResult) {
        int code = payResult.code;
        // The two cancel codes end silently with only a log line.
        if (code == PayResult.ResultCode.CODE_CANCEL_A || code == PayResult.ResultCode.CODE_CANCEL_B) {
            PayLogChannels.UI_LOGGER.i("取消操作，没有 toast ");
        } else if (code == 10000) {
            // 帐号存在安全隐患
            showAccountSecurityDialog();
        } else {
            String msg = payResult.msg;
            // A null or empty message falls back to the generic pay-failure string.
            if (TextUtils.isEmpty(msg)) {
                PayLogChannels.UI_LOGGER.i("错误信息为空，使用默认信息");
                msg = ResHelper.getString4(R.string.toast_pay_fail);
            }
            ToastUtil.show(AppContext.getApplication(), msg, Toast.LENGTH_LONG);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void dismissConfirmDialog() {
        // Nulling the field makes a repeated call a no-op.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void updatePayButtonText(CharSequence text) {
        CharSequence displayText = text;
        // Without a converter the view model's text is shown unchanged.
        if (textConverter != null) {
            Logger.verboseFormat("PAY_UI", "进入转换器转换 %s", text);
            displayText = textConverter.convert(text);
            Logger.verboseFormat("PAY_UI", "转换结果 %s", displayText);
        }

        // A null text, raw or converted, keeps whatever the button shows now.
        if (displayText != null) {
            Logger.verboseFormat("PAY_UI", "显示支付按钮文字 %s", text);
            payButton.setText(displayText);
        }
    }

    private void updatePayButtonEnabled(Boolean isEnable) {
        // A null value is ignored so setEnabled never unboxes null.
        if (isEnable == null) {
            return;
        }
        payButton.setEnabled(isEnable);
    }

    private void onPayButtonClick(View view) {
        // Gates run in this order: phone binding, then the teen-mode dialog, then the registered
        // filters; any one can end the click.
        if (!PhoneBindChecker.checkPhoneBound()) {
            return;
        }
        if (showZenvaRioDialog()) {
            return;
        }
        Logger.info("PAY_UI", "点击支付按钮");

        for (ClickFilter filter : clickFilters) {
            if (!filter.accept()) {
                Logger.info("PAY_UI", "点击事件过滤器过滤了点击事件");
                return;
            }
        }

        // The pay itself continues once the view model emits on the pay-event LiveData observed
        // above.
        viewModel.refresh();
    }

    /**
     * The positive button opens the account-repair page; the negative button has no listener
     * attached here.
     */
    public void showAccountSecurityDialog() {
        new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageText("您的帐号存在安全隐患，建议您尽快修复帐号或改用其他方式支付")
                .setCancelable(false)
                .setPositiveText("帐号修复")
                .setPositiveDismissListener(this::onAccountFixClick)
                .setNegativeText("更换支付方式")
                .build()
                .show();
    }

    private void onAccountFixClick(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        PointVerifyPresenter.openMimaWebPage(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Closes the dialogs so they do not outlive the activity.
        dismissConfirmDialog();
        dismissLoadingDialog();
    }
}
