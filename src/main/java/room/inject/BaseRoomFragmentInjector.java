/*
 * Dagger members injector that sets a BaseRoomFragment's roomControllerMgr from a provider.
 * GameRoomFragmentInjector reuses its static injectDataField.
 */
package room.inject;

import com.netease.cc.activity.channel.BaseRoomFragment;

import dagger.MembersInjector;

import provider.Provider;

import app.room.di.RoomControllerManager;

public final class BaseRoomFragmentInjector implements MembersInjector<BaseRoomFragment> {
    private final Provider<RoomControllerManager> dataProvider;

    public BaseRoomFragmentInjector(Provider<RoomControllerManager> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<BaseRoomFragment> create(Provider<RoomControllerManager> dataProvider) {
        return new BaseRoomFragmentInjector(dataProvider);
    }

    public static void injectDataField(BaseRoomFragment fragment, RoomControllerManager data) {
        fragment.roomControllerMgr = data;
    }

    @Override
    public void injectMembers(BaseRoomFragment fragment) {
        // dataProvider.get() is called once per injection, so each call assigns whatever the
        // provider returns at that moment.
        injectDataField(fragment, dataProvider.get());
    }
}
