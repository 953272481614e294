/*
 * Implements ChannelNameProvider with two separate actions: hideChannelTip starts a game-currency
 * fetch on the shared CurrencyFetcher, and getChannelName reports the fully qualified class name
 * of CurrencyExchangeActivity.
 */
package app.gift.di;

import app.services.ChannelNameProvider;
import com.netease.cc.componentgift.exchange.CurrencyExchangeActivity;
import gift.currency.CurrencyFetcher;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CurrencyExchangeNavigator implements ChannelNameProvider {

    @Inject
    public CurrencyExchangeNavigator() {
    }

    @Override
    public void hideChannelTip() {
        CurrencyFetcher.getInstance().fetchGameCurrency();
    }

    @Override
    public String getChannelName() {
        return CurrencyExchangeActivity.class.getName();
    }
}
