/*
 * One voucher: id, name, amount string, deadline, message, usage note, and usable and mark flags.
 */
package pay.chooser;

public class VoucherInfo {
    public String voucherId;
    public String voucherName;
    public String voucherAmount;
    public String deadline;
    public String msg;
    public String couponDesc;

    public boolean isUseable;
    public boolean isMark;
}
