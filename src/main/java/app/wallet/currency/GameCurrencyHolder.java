/*
 * Wraps one CCWalletGameCurrency in a mutable public field set by the constructor.
 */
package app.wallet.currency;

import com.netease.cc.library.user.CCWalletGameCurrency;

public class GameCurrencyHolder {
    public CCWalletGameCurrency currency;

    public GameCurrencyHolder(CCWalletGameCurrency currency) {
        this.currency = currency;
    }
}
