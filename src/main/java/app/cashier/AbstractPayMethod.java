/*
 * Base for pay options that hold a computed pay amount: it decides availability from the item's
 * skin index, picks a coupon label from the order's deduction detail, and hands an order to the
 * pay callback. The order field is the shared state: setOrder or a successful request inside pay
 * fills it, and getCouponInfo reads it. Until one of those has run, coupon info is null and pay
 * has to fetch the amount first.
 */
package app.cashier;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base_pay.PayAmountCalculator;
import com.netease.epay.sdk.base_pay.model.HomeData;

import java.util.ArrayList;

import app.epay.pay.PayAmountRequester;
import pay.chooser.Item;
import pay.chooser.Promotion;
import pay.chooser.PromotionList;
import pay.chooser.RedPacketSummary;
import pay.chooser.VoucherInfo;
import pay.chooser.VoucherList;
import pay.info.DeductionInfo;
import pay.info.PayAmountResult;
import pay.info.PayPageState;
import skin.SkinIndexProvider;
import wallet.WalletRequest;

public abstract class AbstractPayMethod extends BasePayOption {

    /**
     * Fallback label that getCouponInfo returns when the order has deductions but none of them is
     * marked.
     */
    public final String unusedText;

    public PayAmountResult order;

    public AbstractPayMethod(HomeData common, Item payMethod, String reason) {
        super(common, payMethod, reason);
        this.unusedText = "暂不使用";
    }

    @Override
    public boolean isAvailable() {
        // A checked option is reported unavailable even when visible, so getTipText then falls
        // back to the base tip.
        if (isChecked()) {
            return false;
        }

        return payInfo.isVisible();
    }

    @Override
    public boolean isChecked() {
        // Only pay items implementing SkinIndexProvider can be checked; any nonzero index counts,
        // e.g. 2 gives true and 0 gives false.
        if (payInfo instanceof SkinIndexProvider) {
            return ((SkinIndexProvider) payInfo).getSkinIndex() != 0;
        } else {
            return false;
        }
    }

    @Override
    public String getCouponInfo() {
        // A missing amount, a missing deduction detail or hasDeduction false all yield null, so no
        // label is shown.
        if (order == null || order.amount == null) {
            return null;
        }

        if (order.amount.deductionDetail == null || !order.amount.deductionDetail.hasDeduction) {
            return null;
        }

        // Priority: a marked red packet wins, then the first marked promotion in list order, then
        // the first marked voucher; null lists are skipped.
        DeductionInfo deductionDetail = order.amount.deductionDetail;
        RedPacketSummary savedHongbaoInfo = deductionDetail.hongbaoInfo;
        if (savedHongbaoInfo != null && savedHongbaoInfo.isMark) {
            return deductionDetail.hongbaoInfo.couponDesc;
        }

        PromotionList promotions = deductionDetail.promotionInfo;
        if (promotions != null) {
            ArrayList<Promotion> availablePromotions = promotions.promotions;
            if (availablePromotions != null) {
                for (Promotion promotion : availablePromotions) {
                    if (promotion.isMark) {
                        return promotion.couponDesc;
                    }
                }
            }
        }

        VoucherList cashCouponInfo = order.amount.deductionDetail.voucherInfo;
        if (cashCouponInfo != null) {
            ArrayList<VoucherInfo> availableCashCoupons = cashCouponInfo.vouchers;
            if (availableCashCoupons != null) {
                for (VoucherInfo cashCoupon : availableCashCoupons) {
                    if (cashCoupon.isMark) {
                        return cashCoupon.couponDesc;
                    }
                }
            }
        }

        // 有抵扣但未选中任何优惠
        return unusedText;
    }

    @Override
    public String getTipText() {
        // The tip only matters when the option can't be used; an available option shows none.
        if (isAvailable()) {
            return null;
        } else {
            return super.getTipText();
        }
    }

    public void setOrder(PayAmountResult order) {
        this.order = order;
    }

    @Override
    public void pay(FragmentActivity activity, final PayItem.PayResultCallback callback) {
        if (callback == null) {
            return;
        }

        // A cached order is prepared again and delivered at once. Otherwise the amount is
        // requested and cached on success, so later calls reuse it. A null result never reaches
        // the callback, and only success is overridden here.
        if (order != null) {
            order.prepare();
            callback.onResult(order);
        } else {
            PayAmountRequester requester = new PayAmountRequester();
            requester.requestPayAmount(activity, payInfo, new WalletRequest<PayAmountResult>() {
                @Override
                public void success(FragmentActivity activity, PayAmountResult result) {
                    if (result != null) {
                        result.prepare();
                        order = result;

                        callback.onResult(order);
                    }
                }
            });
        }
    }

    @Override
    public PayPageState getDeductionPlan(FragmentActivity activity) {
        // Only the activity is set before calculate; the page state is read back from displayInfo
        // afterwards.
        PayAmountCalculator.AmountParams calculateParams = new PayAmountCalculator.AmountParams();
        calculateParams.activity = activity;

        PayAmountCalculator.calculate(calculateParams);
        return calculateParams.displayInfo;
    }
}
