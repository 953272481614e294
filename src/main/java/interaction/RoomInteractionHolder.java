package interaction;

import androidx.annotation.Nullable;

import com.netease.cc.util.room.IRoomInteraction;

/**
 * Holds the interaction of the room that is open now. The room registers it when its controllers
 * are built and clears it when it is left, so callers get null while no room is open.
 */
public class RoomInteractionHolder {

    private static final RoomInteractionHolder INSTANCE = new RoomInteractionHolder();

    private IRoomInteraction interaction;

    public static RoomInteractionHolder getInstance() {
        return INSTANCE;
    }

    public static void unregister() {
        INSTANCE.interaction = null;
    }

    public void register(IRoomInteraction interaction) {
        this.interaction = interaction;
    }

    @Nullable
    public IRoomInteraction getInteraction() {
        return interaction;
    }

    @Nullable
    public IRoomInteraction getRoomInteraction() {
        return interaction;
    }
}
