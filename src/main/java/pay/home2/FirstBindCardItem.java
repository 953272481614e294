/*
 * Pay-method entry for adding a bank's first card. The title puts bankName into a fixed text, the
 * subtitle shows msg only when the entry is unusable, and it has no logo.
 */
package pay.home2;

import pay.info.BankCardStylePayMethod;

public class FirstBindCardItem extends BankCardStylePayMethod {
    @Override
    public String getSubtitleText() {
        return canUse() ? null : msg;
    }

    @Override
    public boolean canUse() {
        return isUsable();
    }

    @Override
    public String getTitle() {
        // A null bankName is formatted as the text "null".
        return String.format("首次添加%s卡", bankName); // "首次添加%s卡"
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
}
