/*
 * Singleton Factory for PlayRoomViewModel. get and createViewModel both return a new instance on
 * every call, so nothing is cached or shared between callers.
 */
package app.playroom;

import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import factory.Factory;

public final class PlayRoomViewModelProvider implements Factory<PlayRoomViewModel> {
    private static final PlayRoomViewModelProvider INSTANCE = new PlayRoomViewModelProvider();

    public static PlayRoomViewModelProvider getInstance() {
        return INSTANCE;
    }

    public static PlayRoomViewModel createViewModel() {
        return new PlayRoomViewModel();
    }

    @Override
    public PlayRoomViewModel get() {
        return createViewModel();
    }
}
