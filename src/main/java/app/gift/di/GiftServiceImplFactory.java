/*
 * Factory whose get and static create each construct a new GiftServiceImpl; it never calls
 * setGiftController, so a fresh instance starts with no shelf controller.
 */
package app.gift.di;

import factory.Factory;

public final class GiftServiceImplFactory implements Factory<GiftServiceImpl> {
    private static final GiftServiceImplFactory INSTANCE = new GiftServiceImplFactory();

    @Override
    public GiftServiceImpl get() {
        return new GiftServiceImpl();
    }

    public static GiftServiceImplFactory getInstance() {
        return INSTANCE;
    }

    public static GiftServiceImpl create() {
        return new GiftServiceImpl();
    }


}
