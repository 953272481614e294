package com.netease.epay.sdk.base_pay;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.model.InstallmentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import epay.base.PayState;
import epay2.EpayConfig;
import pay.chooser.Promotion;
import pay.chooser.RedPacket;
import pay.chooser.VoucherInfo;
import pay.info.DeductionInfo;
import pay.info.PrepayInfo;

/**
 * Reads the deductions the user marked (red packets, voucher, promotion, installment coupon) from
 * PayState and works out the amounts they leave to pay.
 */
public class PayConstants {

    /** Ids of the marked red packets, or null when none is marked. */
    public static JSONArray getSelectedRedPaperId() {
        DeductionInfo info = PayState.cashier;
        if (info == null || info.hongbaoInfo == null || info.hongbaoInfo.hongbaos == null) {
            return null;
        }
        JSONArray ids = new JSONArray();
        for (RedPacket hongbao : info.hongbaoInfo.hongbaos) {
            if (hongbao != null && hongbao.isMark) {
                ids.put(hongbao.hongbaoId);
            }
        }
        return ids.length() > 0 ? ids : null;
    }

    /** Id of the first marked voucher, or null. */
    public static String getSelectedVoucherId() {
        VoucherInfo voucher = getSelectedVoucher();
        return voucher != null ? voucher.voucherId : null;
    }

    /** Id of the first marked promotion, or null. */
    public static String getSelectedPromotionId() {
        Promotion promotion = getSelectedPromotion();
        return promotion != null ? promotion.promotionId : null;
    }

    /** The prepaid card offer as sent by the server, or null without one. */
    public static JSONObject getSelectedPreCard() {
        if (PayState.selectableItem == null) {
            return null;
        }
        try {
            return new JSONObject(JsonUtils.getGson().toJson(PayState.selectableItem));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The chosen installment plan with its marked coupon id, or null without a plan. */
    public static JSONArray getPayMethodInfos() {
        InstallmentInfo info = PayState.serviceInfo;
        if (info == null) {
            return null;
        }
        JSONObject plan = new JSONObject();
        JsonUtils.put(plan, "num", info.num);
        InstallmentInfo.InstallmentCoupon coupon = getInstallmentCouponInfo();
        if (coupon != null) {
            JsonUtils.put(plan, "discountId", coupon.discountId);
        }
        return new JSONArray().put(plan);
    }

    /** The marked coupon of the chosen installment plan, or null. */
    public static InstallmentInfo.InstallmentCoupon getInstallmentCouponInfo() {
        InstallmentInfo info = PayState.serviceInfo;
        if (info == null || info.couponInfos == null) {
            return null;
        }
        for (InstallmentInfo.InstallmentCoupon coupon : info.couponInfos) {
            if (coupon != null && coupon.isMark) {
                return coupon;
            }
        }
        return null;
    }

    /** Clears the marks of every deduction and installment coupon. */
    public static void resetMarkFlag() {
        DeductionInfo info = PayState.cashier;
        if (info != null) {
            if (info.hongbaoInfo != null) {
                info.hongbaoInfo.isMark = false;
                if (info.hongbaoInfo.hongbaos != null) {
                    for (RedPacket hongbao : info.hongbaoInfo.hongbaos) {
                        hongbao.isMark = false;
                    }
                }
            }
            if (info.voucherInfo != null && info.voucherInfo.vouchers != null) {
                for (VoucherInfo voucher : info.voucherInfo.vouchers) {
                    voucher.isMark = false;
                }
            }
            if (info.promotionInfo != null && info.promotionInfo.promotions != null) {
                for (Promotion promotion : info.promotionInfo.promotions) {
                    promotion.isMark = false;
                }
            }
        }
        if (PayState.serviceInfo != null && PayState.serviceInfo.couponInfos != null) {
            for (InstallmentInfo.InstallmentCoupon coupon : PayState.serviceInfo.couponInfos) {
                coupon.isMark = false;
            }
        }
    }

    /**
     * Sum of the marked red packets, voucher and promotion (a random promotion counts 0.00). With
     * withPrepay, the selected prepaid card balance is added too.
     */
    public static BigDecimal getDiscountAmount(boolean withPrepay) {
        BigDecimal sum = new BigDecimal("0.00");
        DeductionInfo info = PayState.cashier;
        if (info != null && info.hongbaoInfo != null && info.hongbaoInfo.hongbaos != null) {
            for (RedPacket hongbao : info.hongbaoInfo.hongbaos) {
                if (hongbao != null && hongbao.isMark) {
                    sum = sum.add(JsonUtils.toBigDecimal(hongbao.hongbaoAmount));
                }
            }
        }
        VoucherInfo voucher = getSelectedVoucher();
        if (voucher != null) {
            sum = sum.add(JsonUtils.toBigDecimal(voucher.voucherAmount));
        }
        Promotion promotion = getSelectedPromotion();
        if (promotion != null) {
            sum = sum.add(promotion.getPromotionAmountDecimal());
        }
        if (withPrepay && PrepayInfo.selected && PayState.selectableItem != null) {
            sum = sum.add(JsonUtils.toBigDecimal(PayState.selectableItem.totalBalance));
        }
        return sum;
    }

    /** The order amount (EpayConfig.payAmount) less getDiscountAmount, never below 0.00. */
    public static BigDecimal getNewDiscountAmount(boolean withPrepay) {
        BigDecimal order = EpayConfig.payAmount != null ? EpayConfig.payAmount : BigDecimal.ZERO;
        BigDecimal left = order.subtract(getDiscountAmount(withPrepay));
        return left.compareTo(BigDecimal.ZERO) < 0 ? new BigDecimal("0.00") : left;
    }

    private static VoucherInfo getSelectedVoucher() {
        DeductionInfo info = PayState.cashier;
        if (info == null || info.voucherInfo == null || info.voucherInfo.vouchers == null) {
            return null;
        }
        for (VoucherInfo voucher : info.voucherInfo.vouchers) {
            if (voucher != null && voucher.isMark) {
                return voucher;
            }
        }
        return null;
    }

    private static Promotion getSelectedPromotion() {
        DeductionInfo info = PayState.cashier;
        if (info == null || info.promotionInfo == null || info.promotionInfo.promotions == null) {
            return null;
        }
        for (Promotion promotion : info.promotionInfo.promotions) {
            if (promotion != null && promotion.isMark) {
                return promotion;
            }
        }
        return null;
    }
}
