/*
 * Splits the order amount into a marketing discount, a balance prepay deduction and the amount
 * still to pay, using the static state held in PayState, EpayConfig and PrepayInfo. calculate
 * writes the remainder and the prepay flag into the caller's AmountParams and stores the deduction
 * back on the selected item. It then picks the discount text and colour by the kind of payment
 * method selected, fills a new PayPageState, and lets a valid installment service replace the
 * discount, prepay and amount fields. The caller must set AmountParams.activity first, because its
 * resources supply the colours.
 */
package com.netease.epay.sdk.base_pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.InstallmentInfo;
import com.netease.epay.sdk.base_pay.model.PayCard;

import app.util4.ErrorReporter;

import java.math.BigDecimal;

import epay.base.PayState;

import epay2.EpayConfig;

import pay.info.BalancePayMethod;
import pay.info.JifenBankInfo;
import pay.info.PayPageState;
import pay.info.PrepayInfo;

public class PayAmountCalculator {

    /**
     * Results come back through amountParams: remainAmount, displayInfo and, only when
     * PrepayInfo.selected is true, prePaySelected, which otherwise keeps whatever value it had
     * before.
     */
    public static void calculate(AmountParams amountParams) {
        boolean isHomeCard = PayState.userInfo instanceof HomeData.EbankInfo.Ebank;
        BigDecimal orderAmount;
        // A missing pay amount counts as zero, so every amount derived below starts from 0.
        if (EpayConfig.payAmount != null) {
            orderAmount = EpayConfig.payAmount;
        } else {
            orderAmount = BigDecimal.ZERO;
        }

        //归属于营销的这部分金额
        BigDecimal discountAmount = PayConstants.getDiscountAmount(false);
        //归属于余额的这部分
        BigDecimal prePayAmount = new BigDecimal("0.00");
        // Caps the discount at the order amount, e.g. order 5.00 and discount 8.00 give discount
        // 5.00 and a deduction of 0.
        discountAmount = discountAmount.compareTo(orderAmount) == 1 ? new BigDecimal(orderAmount.toString()) : discountAmount;
        BigDecimal deductionAmount = orderAmount.subtract(discountAmount);
        // With nothing left for balance to cover, prepay is switched off globally, which also
        // changes the branches at the prepay check and the show-amount choice below.
        if (deductionAmount.compareTo(BigDecimal.ZERO) <= 0) {
            deductionAmount = new BigDecimal("0.00");
            PrepayInfo.selected = false;
        }

        BigDecimal balance = new BigDecimal("0.00");
        // Balance stays 0.00 when there is no selected item or its totalBalance is empty; a
        // non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        if (PayState.selectableItem != null) {
            if (!TextUtils.isEmpty(PayState.selectableItem.totalBalance)) {
                balance = new BigDecimal(PayState.selectableItem.totalBalance);
            }
        }

        // Example: order 10.00 and discount 3.00 give a deduction of 7.00, which a balance of 5.00
        // caps to 5.00.
        if (deductionAmount.compareTo(balance) > 0) {
            deductionAmount = balance;
        }

        if (PrepayInfo.selected) {
            // prePayAmount starts at 0.00, so it ends up equal to the capped deduction.
            prePayAmount = prePayAmount.add(deductionAmount);
            amountParams.prePaySelected = prePayAmount.compareTo(BigDecimal.ZERO) == 1;
        }

        amountParams.remainAmount = PayConstants.getNewDiscountAmount(false);
        amountParams.remainAmount = amountParams.remainAmount.subtract(prePayAmount);


        // A home e-bank card pays the full order amount, so the discount and prepay figures above
        // are ignored for the remainder.
        if (isHomeCard) {
            amountParams.remainAmount = new BigDecimal(orderAmount.toString());
        }

        // Deduction amount still counted against the payment method when prepay is not selected,
        // and zero when it is.
        BigDecimal tmpNeedShowPayMethodAmount = PrepayInfo.selected ? BigDecimal.ZERO : deductionAmount;

        //如果是选卡页存在 最小面额金额1分
        if (deductionAmount.compareTo(BigDecimal.ZERO) == 1 && amountParams.remainAmount.subtract(tmpNeedShowPayMethodAmount).compareTo(BigDecimal.ZERO) <= 0
                && (PayState.userInfo instanceof Card)) {
            // For a Card, when the deduction would leave nothing to pay by card, one cent is held
            // back from the deduction, e.g. 5.00 becomes 4.99.
            deductionAmount = deductionAmount.subtract(new BigDecimal("0.01"));
        }

        boolean showPaySelectorVisible;

        // Nothing left to pay: a Card still pays one cent. Example: order 10.00 and discount 10.00
        // give remain 0.01, discount 9.99 and prepay 10.00 - 0.01 - 9.99 = 0.00.
        if (amountParams.remainAmount.compareTo(BigDecimal.ZERO) <= 0) {
            if (PayState.userInfo instanceof Card) {
                showPaySelectorVisible = true;
                amountParams.remainAmount = new BigDecimal("0.01");
                discountAmount = discountAmount.compareTo(orderAmount) >= 0 ? new BigDecimal(orderAmount.toString()).subtract(amountParams.remainAmount) : discountAmount;
                prePayAmount = orderAmount.subtract(amountParams.remainAmount).subtract(discountAmount);
            } else {
                // A non-card method with nothing left to pay hides the pay method selector.
                showPaySelectorVisible = false;
            }

        } else {
            showPaySelectorVisible = true;
        }

        if (PayState.selectableItem != null) {
            // The possibly one-cent-reduced deduction is written back to the shared item as a
            // string, e.g. "4.99".
            PayState.selectableItem.deductionAmount = deductionAmount.toString();
        }

        // A home card never shows a deduction, and a missing cashier counts as no deduction.
        boolean hasDeduction = !isHomeCard && PayState.cashier != null && PayState.cashier.hasDeduction;

        // a marked promotion of type RANDOM shows the random discount text
        boolean isMarkedRandomOffer = false;
        // Short-circuiting on hasDeduction guarantees the cashier is non-null in the loop; on any
        // missing piece the flag stays false.
        if (!hasDeduction || PayState.cashier.promotionInfo == null || PayState.cashier.promotionInfo.promotions == null) {
        } else {
            for (int i = 0; i < PayState.cashier.promotionInfo.promotions.size(); i++) {
                if (PayState.cashier.promotionInfo.promotions.get(i).isMark && TextUtils.equals(PayState.cashier.promotionInfo.promotions.get(i).promotionType, "RANDOM")) {
                    isMarkedRandomOffer = true;
                    break;
                }
            }
        }


        String discountText = null;
        // The default colour; only the unmarked, discount-free bank card case below switches it.
        int color = amountParams.activity.getResources().getColor(ResourceIds.color.defaultDiscountColor);
        boolean canShowDiscount;
        // Only a PayCard whose bank info exists and is available takes this path; it always shows
        // the discount line.
        if (PayState.userInfo instanceof PayCard && ((PayCard) PayState.userInfo).getDto() != null && ((PayCard) PayState.userInfo).getDto().isAvailable()) {
            JifenBankInfo bankInfo = ((PayCard) PayState.userInfo).getDto();
            // A marked bank offer shows its own description; otherwise a random offer or a
            // positive discount shows the discount text, and failing both the bank description is
            // shown in the promo colour.
            if (bankInfo.isMark) {
                discountText = bankInfo.getDeductionDesc();
            } else if (isMarkedRandomOffer || discountAmount.compareTo(BigDecimal.ZERO) == 1) {
                discountText = isMarkedRandomOffer ? JsonUtils.getString(ResourceIds.Strings.randomDiscountText) : JsonUtils.getString(ResourceIds.Strings.discountAmountText, discountAmount.toString());
            } else {
                color = amountParams.activity.getResources().getColor(ResourceIds.color.promoDiscountColor);
                discountText = bankInfo.getDeductionDesc();
            }
            canShowDiscount = true;
        } else {
            // Other methods show discount text only when the cashier reports a deduction.
            if (!hasDeduction) {
                canShowDiscount = false;
            } else {
                canShowDiscount = true;
                discountText = isMarkedRandomOffer ? JsonUtils.getString(ResourceIds.Strings.randomDiscountText) : JsonUtils.getString(ResourceIds.Strings.discountAmountText, discountAmount.toString());
            }
        }

        PayPageState displayInfo = new PayPageState();
        displayInfo.showDiscount = canShowDiscount;
        displayInfo.discountColor = color;
        displayInfo.discountDesc = discountText;

        // A home card always shows the selector, unless the installment block below hides it.
        displayInfo.showPaySelectorVisible = showPaySelectorVisible || isHomeCard;

        displayInfo.showPrePay = PayState.selectableItem != null && PayState.selectableItem.isShowPrecard && !isHomeCard;
        // The order amount is shown only when it exceeds what is actually paid.
        displayInfo.showOrderAmount = orderAmount.compareTo(amountParams.remainAmount) > 0;
        displayInfo.realPayAmount = amountParams.remainAmount;

        displayInfo.orderAmount = orderAmount;
        displayInfo.discountAmount = discountAmount;
        displayInfo.prePayAmount = prePayAmount;
        displayInfo.bankCardDesc = buildBankCardDesc();
        if (PayState.userInfo != null) {
            displayInfo.ebankCardLabel = PayState.userInfo.getIconUrl();
        }

        // A valid installment service takes priority: it hides the selector, discount and prepay
        // rows and shows installment and rate text instead.
        if (PayState.serviceInfo != null && PayState.serviceInfo.isInstallmentValid()) {
            displayInfo.showPaySelectorVisible = false;
            displayInfo.showInstallmentInfo = true;
            displayInfo.installmentInfo = PayState.serviceInfo.buildInstallmentDesc();
            displayInfo.installmentDetail = PayState.serviceInfo.buildAprNotice();
            displayInfo.showDiscount = false;
            displayInfo.showPrePay = false;


            InstallmentInfo.InstallmentCoupon installmentCoupon = PayConstants.getInstallmentCouponInfo();
            if (installmentCoupon != null) {
                displayInfo.showUnionDiscount = true;

                BigDecimal discountAmountValue = installmentCoupon.getDiscountAmount();
                displayInfo.unionDiscountDesc = installmentCoupon.isTypeTwoDiscount() ? JsonUtils.getString(ResourceIds.Strings.randomDiscountText) : JsonUtils.getString(ResourceIds.Strings.discountAmountText, discountAmountValue.toString());


                // The real pay amount ignores balance here, e.g. order 100.00 minus a 5.00 coupon
                // gives 95.00.
                displayInfo.realPayAmount = orderAmount.subtract(discountAmountValue);

                displayInfo.orderAmount = orderAmount;

                displayInfo.showOrderAmount = false;
                if (orderAmount.compareTo(displayInfo.realPayAmount) > 0) {
                    displayInfo.showOrderAmount = true;
                }
            } else {
                // No coupon applies but a coupon list exists: a zero discount is shown and the
                // full order amount is paid.
                if (PayState.serviceInfo.couponInfos != null) {
                    displayInfo.showUnionDiscount = true;
                    displayInfo.unionDiscountDesc = JsonUtils.getString(ResourceIds.Strings.discountAmountText, "0.00");
                    displayInfo.realPayAmount = orderAmount;
                    displayInfo.orderAmount = orderAmount;
                    displayInfo.showOrderAmount = false;
                }
            }
        }

        amountParams.displayInfo = displayInfo;

    }


    /**
     * activity is the caller's input; displayInfo, remainAmount and prePaySelected are filled by
     * calculate.
     */
    public static class AmountParams {
        public FragmentActivity activity;
        public PayPageState displayInfo;
        public BigDecimal remainAmount;
        public boolean prePaySelected;

    }

    /**
     * Picks the label for the selected method by its runtime type; an unmatched type, or a chooser
     * with no balance option and no cards, falls through to the end.
     */
    private static String buildBankCardDesc() {
        if (PayState.userInfo instanceof Card) {
            return Card.getBankCardDesc((Card) PayState.userInfo);
        } else if (PayState.userInfo instanceof BalancePayMethod) {
            return BalancePayMethod.getBalancePayTitle();
        } else if (PayState.userInfo instanceof PayChooserImpl || PayState.userInfo == null) {
            // A chooser or empty selection shows the balance title when the channel tag is
            // NOT_ACTIVE and the balance covers the total amount, and otherwise shows the first
            // saved card.
            if ("NOT_ACTIVE".equals(EpayConfig.channelTag) && BalancePayMethod.hasEnoughBalance(EpayConfig.totalAmount)) {
                return BalancePayMethod.getBalancePayTitle();
            } else if (Card.hasCards()) {
                return Card.getBankCardDesc(Card.getCardAt(0));
            }

        } else if (PayState.userInfo instanceof HomeData.EbankInfo.Ebank) {
            return PayState.userInfo.getTitle();
        }


        // Reports the fixed code and returns an empty description, so callers always get a
        // non-null string.
        ErrorReporter.report("EP1301_P");
        return "";
    }


}
