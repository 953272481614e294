package roomplugin;

/**
 * Asks the room plugin page to act; type 0 asks it to save its room plugin info.
 */
public class RoomPluginEvent {

    public final int type;

    public RoomPluginEvent(int type) {
        this.type = type;
    }
}
