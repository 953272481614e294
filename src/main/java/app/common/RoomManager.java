/*
 * Lazily created singleton holding the UI callback of the room currently shown. setCurrentRoom
 * replaces that callback, and clearInstance drops both the callback and the instance, so the next
 * getInstance starts empty.
 */
package app.common;

import room.ui.RoomUiCallback;

public class RoomManager {

    private static final String TAG = "IRoomMgr";

    private static RoomManager instance;

    private RoomUiCallback currentRoom;

    private RoomManager() {
    }

    public static RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.currentRoom = null;
            instance = null;
        }
    }

    public RoomUiCallback getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(RoomUiCallback current) {
        currentRoom = current;
    }

}
