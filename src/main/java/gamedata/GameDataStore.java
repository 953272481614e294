package gamedata;

import android.view.View;

import androidx.annotation.Nullable;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.clipboard.GameData;
import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * The game data that came with a room entered from a clipboard block. setGameData stores it just
 * before the room is entered; the room's store takes it over when the room's controllers are
 * built, and answers requestGameData while the room is shown.
 */
@FragmentScope
public class GameDataStore extends RoomControllerBase {

    /**
     * Receives the game data of the current room, or null when there is none.
     */
    public interface PluginEventMessage {
        void onGameData(@Nullable GameData gameData);
    }

    /**
     * Posted by requestGameData; the store of a shown room answers it.
     */
    public static class DataEvent {
        public final PluginEventMessage callback;
        public boolean answered;

        public DataEvent(PluginEventMessage callback) {
            this.callback = callback;
        }
    }

    /**
     * Set for the room about to be entered, and taken over by that room's store.
     */
    @Nullable
    private static GameData pendingGameData;

    @Nullable
    private final GameData gameData;

    @Inject
    public GameDataStore(ControllerRegistry registry) {
        super(registry);
        gameData = pendingGameData;
        pendingGameData = null;
    }

    public static void setGameData(@Nullable GameData data) {
        pendingGameData = data;
    }

    /**
     * Answers synchronously: from the shown room's store, or else with the data stored for the
     * room about to be entered.
     */
    public static void requestGameData(PluginEventMessage callback) {
        DataEvent event = new DataEvent(callback);
        EventBus.getDefault().post(event);
        if (!event.answered) {
            callback.onGameData(pendingGameData);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(DataEvent event) {
        if (!event.answered) {
            event.answered = true;
            event.callback.onGameData(gameData);
        }
    }
}
