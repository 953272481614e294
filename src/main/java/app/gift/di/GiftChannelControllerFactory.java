/*
 * Factory for GiftChannelController; get and the static create each construct a new controller
 * directly, and the INSTANCE field lets callers share one factory object.
 */
package app.gift.di;

import factory.Factory;

public final class GiftChannelControllerFactory implements Factory<GiftChannelController> {
    private static final GiftChannelControllerFactory INSTANCE = new GiftChannelControllerFactory();


    @Override
    public GiftChannelController get() {
        return new GiftChannelController();
    }

    public static GiftChannelControllerFactory getInstance() {
        return INSTANCE;
    }


    public static GiftChannelController create() {
        return new GiftChannelController();
    }
}
