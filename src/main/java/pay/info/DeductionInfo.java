/*
 * Groups red-packet, promotion and voucher deduction data behind a hasDeduction flag.
 */
package pay.info;

import pay.chooser.RedPacketSummary;
import pay.chooser.PromotionList;
import pay.chooser.VoucherList;

public class DeductionInfo {
    public boolean hasDeduction;
    public RedPacketSummary hongbaoInfo;
    public PromotionList promotionInfo;
    public VoucherList voucherInfo;
}
