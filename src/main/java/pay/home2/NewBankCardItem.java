/*
 * Pay-method entry for paying with a new bank card. It has a fixed title, shows msg as subtitle
 * only when isUsable() is false, and has no logo URL, extra name or logo resource.
 */
package pay.home2;

import pay.info.NewCardPayMethod;

public class NewBankCardItem extends NewCardPayMethod {

    @Override
    public String getSubtitleText() {
        return canUse() ? null : msg;
    }

    @Override
    public boolean canUse() {
        return isUsable();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getExtraName() {
        return null;
    }

    @Override
    public int getLogoRes() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "使用新银行卡支付"; // "使用新银行卡支付"
    }
}
