package app.playroom;

import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import wa0.a_2;

/**
 * Singleton provider that caches nothing: every get() builds a new PlayRoomViewModel.
 */
public final class PlayRoomViewModelProvider implements a_2<PlayRoomViewModel> {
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
