/*
 * Factory that turns a provided RoomControllerManager for GiftFragment into the room host-type map
 * entry by passing it through GiftManagerModule.
 */
package app.gift.di;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import dagger.internal.Preconditions;
import factory.Factory;
import provider.Provider;

public final class HostTypeRoomManagerFactory implements Factory<RoomControllerManager> {
    private final Provider<RoomControllerManager<GiftFragment>> provider;

    public HostTypeRoomManagerFactory(Provider<RoomControllerManager<GiftFragment>> provider) {
        this.provider = provider;
    }

    @Override
    public RoomControllerManager get() {
        return provideHostTypeRoom(provider.get());
    }

    public static HostTypeRoomManagerFactory create(Provider<RoomControllerManager<GiftFragment>> provider) {
        return new HostTypeRoomManagerFactory(provider);
    }

    public static RoomControllerManager provideHostTypeRoom(RoomControllerManager<GiftFragment> manager) {
        // The module method returns its argument, so a null manager from the provider makes
        // checkNotNull throw a NullPointerException with this message instead of the null being
        // stored.
        return Preconditions.checkNotNull(GiftManagerModule.provideHostTypeRoomManager(manager), "Cannot return null from a non-@Nullable @Provides method");
    }

}
