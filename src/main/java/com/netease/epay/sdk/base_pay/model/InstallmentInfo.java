/*
 * Models one installment plan and builds its user-facing texts. buildInstallmentDesc formats the
 * per-period amount, period count and fee, preferring the discounted figures of the coupon
 * returned by PayConstants when there is one. buildAprNotice formats the annual-rate notice.
 * isInstallmentValid checks that amount, period count and fee are present.
 */
package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.PayConstants;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InstallmentInfo {

    public String amount;
    public int num;
    public String feeAmount;
    public String feeMode;
    public String apr;
    public ArrayList<InstallmentCoupon> couponInfos;

    public static class InstallmentCoupon {

        public String discountAmt;
        public String discountFeeAmount;
        public String periodAmount;
        public String discountName;
        public String discountId;
        public boolean isMark;
        public String discountType;

        public BigDecimal getDiscountAmount() {
            return JsonUtils.toBigDecimal(discountAmt);
        }

        public boolean isTypeTwoDiscount() {
            return "02".equals(discountType);
        }

    }


    /**
     * 生成分期总费用说明
     *
     * @return 费用说明
     */
    public String buildInstallmentDesc() {
        String fee = feeAmount;
        String money = amount;

        InstallmentCoupon couponInfo = PayConstants.getInstallmentCouponInfo();
        if (couponInfo != null) {
            // A coupon replaces both the fee and the per-period amount with its discounted values.
            fee = couponInfo.discountFeeAmount;
            money = couponInfo.periodAmount;
        }

        BigDecimal zero = new BigDecimal("0.00");
        // Adding to a two-decimal zero gives at least two decimals: "100" becomes 100.00, while
        // "3.456" stays 3.456. A null or non-numeric amount or fee throws here.
        BigDecimal amountInstallment = zero.add(new BigDecimal(money));
        BigDecimal feeAmountInstallment = zero.add(new BigDecimal(fee));
        // Mode "0" says the whole fee is charged with the first period, and mode "1" says each
        // period includes the fee. For example, amount "100", num 12 and fee "5" in mode "1" shows
        // ¥100.00 over 12 periods with ¥5.00 fee per period. Any other mode returns null.
        if ("0".equals(feeMode)) {
            return String.format("¥%sx\ufe0f%s期(首期全额收手续费¥%s)", amountInstallment, num, feeAmountInstallment);
        } else if ("1".equals(feeMode)) {
            return String.format("¥%sx\ufe0f%s期(含手续费¥%s/期)", amountInstallment, num, feeAmountInstallment);
        } else {
            return null;
        }
    }

    /**
     * 生成分期说明
     *
     * @return 费用说明
     */
    public String buildAprNotice() {
        return String.format("1. 折算年化利率（单利）约为%s\n2. 手续费由银行收取，以银行账单为准", apr);
    }

    public boolean isInstallmentValid() {
        // num must be positive; apr and feeMode are not checked, so a valid plan can still get
        // null from buildInstallmentDesc.
        return !TextUtils.isEmpty(amount) && num > 0 && !TextUtils.isEmpty(feeAmount);
    }
}
