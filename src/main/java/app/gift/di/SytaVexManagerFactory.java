/*
 * Factory that passes a provided RoomControllerManager for GiftFragmentAlt through
 * GiftManagerModule.provideSytaVexManager, producing the team-audio host-type map entry.
 */
package app.gift.di;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import dagger.internal.Preconditions;
import factory.Factory;
import provider.Provider;

public final class SytaVexManagerFactory implements Factory<RoomControllerManager> {
    private final Provider<RoomControllerManager<GiftFragmentAlt>> provider;

    public SytaVexManagerFactory(Provider<RoomControllerManager<GiftFragmentAlt>> provider) {
        this.provider = provider;
    }

    @Override
    public RoomControllerManager get() {
        return provideSytaVex(provider.get());
    }

    public static SytaVexManagerFactory create(Provider<RoomControllerManager<GiftFragmentAlt>> provider) {
        return new SytaVexManagerFactory(provider);
    }

    public static RoomControllerManager provideSytaVex(RoomControllerManager<GiftFragmentAlt> manager) {
        // Because the module returns its argument, a null from the provider surfaces here as a
        // NullPointerException carrying this message, not as a null map value.
        return Preconditions.checkNotNull(GiftManagerModule.provideSytaVexManager(manager), "Cannot return null from a non-@Nullable @Provides method");

    }

}
