/*
 * Stateless factory whose get and static create each return a new WalletServiceImpl; nothing is
 * cached, so every call yields a separate object.
 */
package app.gift.di;

import factory.Factory;

public final class DataModelFactory implements Factory<WalletServiceImpl> {
    private static final DataModelFactory INSTANCE = new DataModelFactory();


    @Override
    public WalletServiceImpl get() {
        return create();
    }

    public static DataModelFactory getInstance() {
        return INSTANCE;
    }

    public static WalletServiceImpl create() {
        return new WalletServiceImpl();
    }

}
