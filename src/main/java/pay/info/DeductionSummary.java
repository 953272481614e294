/*
 * Deduction totals as strings, plus a breakdown of one promotions item, a list of hongbao items,
 * one vouchers item and a random-promotion flag; each item holds an id, an amount and the amount's
 * text.
 */
package pay.info;

import java.util.List;

public class DeductionSummary {
    public String couponDeductionAmount;
    public String precardDeductionAmount;
    public DeductionDetail deductionDetail;

    public static class DeductionDetail {
        public DeductionItem promotions;
        public List<DeductionItem> hongbaos;
        public DeductionItem vouchers;
        public boolean hasRandomPromotion;
    }

    public static class DeductionItem {
        public String id;
        public String amount;
        public String amountDesc;
    }
}
