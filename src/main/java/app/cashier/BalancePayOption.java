/*
 * Models the balance payment choice on top of AbstractPayMethod. The constructor keeps the
 * balance's usable status and rewrites the request JSON so that defaultPayMethod is "balance".
 * isAvailable gates buildRequestJson: an available option adds the serialized order to the
 * request, and any other option falls back to the parent's request. CashierFragment calls
 * checkPayable as an extra condition before it enables the confirm button.
 */
package app.cashier;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base_pay.model.HomeData;

import app.controller.PayRequestFactory;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.base.util.JsonUtils;
import pay.info.BalancePayMethod;
import pay.info.PayPageState;

import org.json.JSONObject;

/**
 * 余额支付选项
 */
public class BalancePayOption extends AbstractPayMethod {

    /**
     * Copied from payInfo.useable. Only the exact string "USEABLE" makes the option available, so
     * a null status counts as unusable.
     */
    private String useableStatus = null;

    public BalancePayOption(HomeData homeData, BalancePayMethod payInfo, String requestJson) {
        super(homeData, payInfo, requestJson);
        this.useableStatus = payInfo.useable;
        // If parsing or putting fails, requestJson keeps the unmodified value set by super, and
        // the error is reported as EP1202.
        try {
            JSONObject requestObject = new JSONObject(requestJson);
            requestObject.put("defaultPayMethod", "balance");
            this.requestJson = requestObject.toString();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1202");
        }
    }

    /** 父类无券信息时使用余额数据中的券信息 */
    @Override
    public String getCouponInfo() {
        String couponInfo = super.getCouponInfo();
        // The balance data's coupon is used only when the parent returns null or an empty string.
        return TextUtils.isEmpty(couponInfo) ? ((BalancePayMethod) payInfo).couponInfo : couponInfo;
    }

    /** 非 isChecked 且余额状态为 USEABLE 时可用 */
    @Override
    public boolean isAvailable() {
        // A checked option reports unavailable. CashierFragment.onItemClick then starts payment
        // directly instead of selecting it, and buildRequestJson uses the parent's path.
        return !isChecked() && "USEABLE".equals(useableStatus);
    }

    /** 构建携带orderInfo的请求 */
    @Override
    public JSONObject buildRequestJson() {
        if (isAvailable()) {
            // order is set by CashierFragment.resolveSelectedOption through setOrder; while it is
            // unset, the request carries a null orderInfo.
            String orderInfoJson = order != null ? JsonUtils.getGson().toJson(order) : null;
            return PayRequestFactory.buildPayRequest(null, requestJson, orderInfoJson, true);
        }
        return super.buildRequestJson();
    }

    /** 未使用券时按实付金额判定余额是否足够 */
    public boolean checkPayable(FragmentActivity activity) {
        String couponInfo = getCouponInfo();
        // Any coupon text other than null or "暂不使用" means a coupon applies, and the balance check
        // is skipped.
        if (couponInfo != null && !TextUtils.equals("暂不使用", couponInfo)) {
            return true;
        }

        PayPageState page = getDeductionPlan(activity);
        // A missing plan or amount is treated as payable.
        if (page == null || page.realPayAmount == null) {
            return true;
        }
        return BalancePayMethod.hasEnoughBalance(page.realPayAmount);
    }
}
