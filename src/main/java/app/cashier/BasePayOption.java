/*
 * Supplies the shared behaviour of every pay option implementing PayItem: it holds the home data,
 * item data and request JSON, plus a private selected flag. setChecked writes that flag only while
 * isAvailable() is true, and isPreselected reads it back, which CashierFragment uses to decide
 * whether the confirm button is enabled. onActivityStart sends buildRequestJson's result to
 * ServiceLocator under "pay" and passes the answer to UniversalPayController.onResult. Subclasses
 * override availability, amount, request and launch as needed.
 */
package app.cashier;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.UniversalPayController;
import com.netease.epay.sdk.universalpay.ui.UniversalPayActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import pay.chooser.Item;
import pay.info.PayPageState;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 提供支付方式通用能力：选中状态、订单信息存储、默认支付动作。
 */
public abstract class BasePayOption implements PayItem {

    public Item payInfo;
    public HomeData homeData;
    public String requestJson;
    /**
     * Written only through setChecked, so it can change only while the option reports available.
     */
    private boolean selected;

    public BasePayOption(HomeData homeData, Item payInfo, String requestJson) {
        this.homeData = homeData;
        this.payInfo = payInfo;
        this.requestJson = requestJson;
    }

    /** 仅可用时更新选中状态 */
    @Override
    public void setChecked(boolean checked) {
        // An unavailable option ignores both checking and unchecking, so
        // CashierFragment.switchSelectedOption cannot clear it either.
        if (isAvailable()) {
            this.selected = checked;
        }
    }

    /** 以首页数据回调 */
    @Override
    public void pay(FragmentActivity activity, PayResultCallback callback) {
        // With a null homeData or callback nothing is called back, and a caller that selects
        // inside the callback, such as CashierFragment.onItemClick, never selects.
        if (homeData != null && callback != null) {
            callback.onResult(homeData);
        }
    }

    /** 按订单金额计算实付金额 */
    @Override
    public PayPageState getDeductionPlan(FragmentActivity activity) {
        PayPageState page = new PayPageState();
        // orderAmount must be a numeric string, because BigDecimal throws on anything else. For
        // example, "100.00" gives a realPayAmount of 100.00, and an empty or missing amount leaves
        // it null, which callers treat as no amount.
        if (homeData != null && homeData.amount != null && !TextUtils.isEmpty(homeData.amount.orderAmount)) {
            page.realPayAmount = new BigDecimal(homeData.amount.orderAmount);
        }
        return page;
    }

    @Override
    public String getTipText() {
        if (payInfo != null) {
            // The tip text is the item's content id, or null when there is no item.
            return payInfo.getContentId();
        }
        return null;
    }

    /** 是否选中 */
    @Override
    public boolean isPreselected() {
        return selected;
    }

    /** 获取支付方式数据 */
    @Override
    public Item getPayInfo() {
        return payInfo;
    }

    /** 子类可重写请求构造 */
    public JSONObject buildRequestJson() {
        // An unchecked option yields null, and onActivityStart still sends that null as the
        // request body.
        if (isChecked()) {
            return PayRequestFactory.buildPayRequest(null, requestJson, null, false);
        }
        return null;
    }

    /** 发起支付 */
    @Override
    public void onActivityStart(Activity activity) {
        // The activity's resumeHandled flag is set for the duration of the request and cleared in onResult
        // before the result is handed on.
        if (activity instanceof UniversalPayActivity) {
            ((UniversalPayActivity) activity).resumeHandled = true;
        }
        // 结果交给 UniversalPayController 处理
        ServiceLocator.send("pay", activity, buildRequestJson(), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                if (activity instanceof UniversalPayActivity) {
                    ((UniversalPayActivity) activity).resumeHandled = false;
                }
                UniversalPayController.onResult(activity, result);
            }
        });
    }

    @Override
    public String getCouponInfo() {
        // The null default lets BalancePayOption fall back to its own coupon text.
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
