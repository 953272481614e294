/*
 * Stateless factory; get delegates to create, which constructs a new WalletBillNavigator each
 * time, and INSTANCE lets every caller share the same factory object.
 */
package app.gift.di;

import factory.Factory;

public final class WalletBillNavigatorFactory implements Factory<WalletBillNavigator> {
    private static final WalletBillNavigatorFactory INSTANCE = new WalletBillNavigatorFactory();

    @Override
    public WalletBillNavigator get() {
        return create();
    }

    public static WalletBillNavigatorFactory getInstance() {
        return INSTANCE;
    }

    public static WalletBillNavigator create() {
        return new WalletBillNavigator();
    }


}
