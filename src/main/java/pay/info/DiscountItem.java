/*
 * Turns the deductions in PayState.cashier into flat list rows and writes the user's pick back to
 * them. getDiscounts rebuilds the rows on each call, and each row keeps a reference to the object
 * it came from. select marks through those references, so the red packet summary, promotion or
 * voucher itself changes, and the next getDiscounts call reads that mark back.
 */
package pay.info;

import java.util.ArrayList;
import java.util.List;

import epay.base.PayState;
import pay.chooser.Promotion;
import pay.chooser.RedPacket;
import pay.chooser.RedPacketSummary;
import pay.chooser.VoucherInfo;

/**
 * One group of the discount list, built from the deductions in PayState.cashier: the red packets
 * as one group (its packets are the children), then each promotion, then each voucher. Only one
 * group is used at a time.
 */
public class DiscountItem {
    public String name;
    public String tag;
    public String amount;
    public String msg;
    public String deadline;
    public boolean isUseable;
    public boolean isMark;
    public boolean isNeedExpand;
    public boolean hasChild;
    /** Set once the user opens the full red packet list. */
    public boolean isMore;

    /**
     * The deduction object behind this row; setMarked writes through it, while the row's own
     * isMark is only a copy taken when the row was built.
     */
    private Object source;

    /** The groups in list order; never null. */
    public static List<DiscountItem> getDiscounts() {
        List<DiscountItem> list = new ArrayList<>();
        DeductionInfo info = PayState.cashier;
        // Without cashier data the list is empty, and select then marks nothing.
        if (info == null) {
            return list;
        }
        RedPacketSummary hongbaoInfo = info.hongbaoInfo;
        // The red packet group is added only when it has at least one packet, and it always comes
        // first, at position 0.
        if (hongbaoInfo != null && hongbaoInfo.hongbaos != null && !hongbaoInfo.hongbaos.isEmpty()) {
            DiscountItem item = new DiscountItem();
            item.name = hongbaoInfo.hongbaoTotalTitle;
            item.amount = "¥" + hongbaoInfo.hongbaoTotalAmount;
            item.msg = hongbaoInfo.hongbaoTotalNumsDesc;
            item.isUseable = hongbaoInfo.isUseable;
            item.isMark = hongbaoInfo.isMark;
            item.hasChild = true;
            item.isNeedExpand = true;
            item.source = hongbaoInfo;
            list.add(item);
        }
        if (info.promotionInfo != null && info.promotionInfo.promotions != null) {
            for (Promotion promotion : info.promotionInfo.promotions) {
                DiscountItem item = new DiscountItem();
                item.name = promotion.promotionName;
                item.tag = promotion.tag;
                // A random promotion shows its message text instead of a fixed yuan amount.
                item.amount = promotion.isRandom() ? promotion.showMsg : "¥" + promotion.promotionAmount;
                item.msg = promotion.msg;
                item.deadline = promotion.deadline;
                // Promotions are always usable here, while red packets and vouchers take usability
                // from the server.
                item.isUseable = true;
                item.isMark = promotion.isMark;
                item.source = promotion;
                list.add(item);
            }
        }
        if (info.voucherInfo != null && info.voucherInfo.vouchers != null) {
            for (VoucherInfo voucher : info.voucherInfo.vouchers) {
                DiscountItem item = new DiscountItem();
                item.name = voucher.voucherName;
                item.amount = "¥" + voucher.voucherAmount;
                item.msg = voucher.msg;
                item.deadline = voucher.deadline;
                item.isUseable = voucher.isUseable;
                item.isMark = voucher.isMark;
                item.source = voucher;
                list.add(item);
            }
        }
        return list;
    }

    /** Marks the group at position and unmarks the others; -1 unmarks all. */
    public static void select(int position) {
        // Rows are matched by index in a freshly built list, so position must follow the
        // getDiscounts order.
        List<DiscountItem> list = getDiscounts();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setMarked(i == position);
        }
    }

    private void setMarked(boolean mark) {
        if (source instanceof RedPacketSummary) {
            RedPacketSummary summary = (RedPacketSummary) source;
            summary.isMark = mark;
            // Unmarking the red packet group also clears every single packet; marking it leaves
            // the packets as they are. hongbaos is not null here, because getDiscounts wraps a
            // summary only when it has packets.
            if (!mark) {
                for (RedPacket hongbao : summary.hongbaos) {
                    hongbao.isMark = false;
                }
            }
        } else if (source instanceof Promotion) {
            ((Promotion) source).isMark = mark;
        } else if (source instanceof VoucherInfo) {
            ((VoucherInfo) source).isMark = mark;
        }
    }
}
