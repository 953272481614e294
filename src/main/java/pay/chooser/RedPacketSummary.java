/*
 * Groups red packets with their total amount, title, count text, coupon note, and mark and usable
 * flags.
 */
package pay.chooser;

import java.util.ArrayList;

public class RedPacketSummary {
    public String hongbaoTotalAmount;
    public ArrayList<RedPacket> hongbaos;
    public String hongbaoTotalTitle;
    public String hongbaoTotalNumsDesc;
    public String couponDesc;    //优惠券使用说明
    public boolean isMark;
    public boolean isUseable;
}
