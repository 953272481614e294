/*
 * Stateless factory for CurrencyExchangeNavigator: get and the static create both build a fresh
 * navigator on every call. Nothing is cached, so any single-instance scoping must come from
 * whoever holds the result.
 */
package app.gift.di;

import factory.Factory;

public final class CurrencyExchangeNavigatorFactory implements Factory<CurrencyExchangeNavigator> {
    private static final CurrencyExchangeNavigatorFactory INSTANCE = new CurrencyExchangeNavigatorFactory();

    @Override
    public CurrencyExchangeNavigator get() {
        return create();
    }

    public static CurrencyExchangeNavigatorFactory getInstance() {
        return INSTANCE;
    }

    public static CurrencyExchangeNavigator create() {
        return new CurrencyExchangeNavigator();
    }
}
