/*
 * Entry for paying with a new card: fixed title, kind 0, content id from msg, shown only when
 * useable equals "USEABLE". BankCardStylePayMethod extends it with bank details.
 */
package pay.info;

import pay.chooser.Item;

public class NewCardPayMethod implements Item {

    public String msg;
    public String useable;
    public String couponInfo;

    /**
     * Exact, case-sensitive match; a null useable gives false.
     */
    public boolean isUsable() {
        return "USEABLE".equals(useable);
    }

    @Override
    public String getTitle() {
        return "使用新卡支付";
    }


    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getContentId() {
        return msg;
    }

    @Override
    public boolean isVisible() {
        return isUsable();
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
