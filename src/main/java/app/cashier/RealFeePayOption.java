/*
 * Pay option built from WechatPayMethod on TokenRequiredPayItem. Its amount is the order amount
 * plus realFee. onActivityStart either opens the messenger step directly, or, when
 * homeData.walletCombinedPay is set, first sends a "verifySms" request and opens the step only on
 * success. The messenger step registers AggregatePayLauncher as the ActivityMessenger service and
 * calls showMessage with the inherited loginToken. getMaxCount places the option ahead of online
 * bank in the sorted list.
 */
package app.cashier;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base_pay.model.HomeData;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.epay.pay.WxPayRequest;
import epay.sdk.api.ActivityMessenger;
import pay.info.PayPageState;
import pay.info.WechatPayMethod;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 含额外费用（realFee）的支付选项。
 * 实付金额加上 realFee；组合支付时先进行短信校验。
 */
public class RealFeePayOption extends TokenRequiredPayItem {

    private String realFee;

    public RealFeePayOption(HomeData homeData, WechatPayMethod payInfo, String requestJson) {
        super(homeData, payInfo, requestJson);
        // realFee is read once here and added to the plan in getDeductionPlan.
        this.realFee = payInfo.realFee;
    }

    /**
     * A static entry point to the private openSmsVerify.
     */
    public static void startSmsVerify(RealFeePayOption option, Activity activity) {
        option.openSmsVerify(activity);
    }

    /** 通过 ActivityMessenger 服务发起 */
    private void openSmsVerify(Activity activity) {
        // An empty or null token stops the step silently, and no callback or error follows.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        // 注册 ActivityMessenger 实现
        com.netease.epay.sdk.base.api.ServiceRegistry.getInstance().register(ActivityMessenger.class, new AggregatePayLauncher());
        // The lookup comes straight after the registration, so showMessage runs on the
        // AggregatePayLauncher registered on the line above.
        com.netease.epay.sdk.base.api.ServiceRegistry.getInstance().getService(ActivityMessenger.class).showMessage(activity, loginToken);
    }

    @Override
    public void onActivityStart(Activity activity) {
        if (homeData.walletCombinedPay) {
            // Each attempt builds its request with a fresh random UUID.
            JSONObject checkRequest = PayRequestFactory.buildSmsVerifyRequest(UUID.randomUUID().toString(), null, false);
            com.netease.epay.sdk.base.util.JsonUtils.put(checkRequest, "isCbgCombinePay", Boolean.TRUE);
            ServiceLocator.send("verifySms", activity, checkRequest, new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    // A null or failed result ends the flow with nothing opened.
                    if (result != null && result.success) {
                        openSmsVerify(activity);
                    }
                }
            });
            // The return keeps the combined-pay path from also opening the step directly.
            return;
        }
        openSmsVerify(activity);
    }

    @Override
    public PayPageState getDeductionPlan(FragmentActivity activity) {
        // The base plan is taken from homeData's order amount.
        PayPageState page = super.getDeductionPlan(activity);
        if (page != null && page.realPayAmount != null && !TextUtils.isEmpty(realFee)) {
            // realFee is added on top of the order amount: for example, 100.00 plus "2.50" gives
            // 102.50. realFee must be a numeric string. Without an order amount the plan keeps a
            // null amount.
            page.realPayAmount = page.realPayAmount.add(new java.math.BigDecimal(realFee));
        }
        return page;
    }

    @Override
    public BackPayTokenFetcher createBackPayFetcher() {
        // WxPayRequest serves as this option's back-pay token fetcher.
        return new WxPayRequest();
    }

    @Override
    public int getMaxCount() {
        // The value 1 sorts this option before OnlineBankPayOption's 2 in sortSecondaryOptions.
        return 1;
    }
}
