/*
 * Dagger members injector for GameRoomFragment that fills two fields from two providers. It sets
 * the base roomControllerMgr through BaseRoomFragmentInjector.injectDataField, then its own
 * fragmentInjector field with a ControllerManagerController.
 */
package room.inject;

import com.netease.cc.activity.channel.GameRoomFragment;

import dagger.MembersInjector;

import provider.Provider;

import app.audio.ControllerManagerController;
import app.room.di.RoomControllerManager;

public final class GameRoomFragmentInjector implements MembersInjector<GameRoomFragment> {
    private final Provider<RoomControllerManager> dataProvider;
    private final Provider<ControllerManagerController> presenterProvider;

    public GameRoomFragmentInjector(
            Provider<RoomControllerManager> dataProvider, Provider<ControllerManagerController> presenterProvider
    ) {
        this.dataProvider = dataProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor with the same providers.
     */
    public static MembersInjector<GameRoomFragment> create(
            Provider<RoomControllerManager> dataProvider,
            Provider<ControllerManagerController> presenterProvider
    ) {
        return new GameRoomFragmentInjector(dataProvider, presenterProvider);
    }

    /**
     * Assigns the field directly, without a null check.
     */
    public static void injectPresenter(GameRoomFragment fragment, ControllerManagerController presenter) {
        fragment.fragmentInjector = presenter;
    }

    @Override
    public void injectMembers(GameRoomFragment instance) {
        // Sets the base field first, then the subclass field. Each provider's get is called once
        // per injectMembers call.
        BaseRoomFragmentInjector.injectDataField(instance, dataProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }
}
