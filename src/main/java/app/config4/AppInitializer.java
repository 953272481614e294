/*
 * Runs startup setup in a fixed order: clipboard setup, creation of the room-entry handler
 * singleton, then a reset of the room-enter state.
 */
package app.config4;

import clipboard.ClipboardSetup;
import app.common.EnterRoomHandler;

import app.database.schema.RoomEnterState;

public class AppInitializer {
    public static void initLibraries() {
        ClipboardSetup.init();

        EnterRoomHandler.getInstance();
        RoomEnterState.getInstance().reset();

    }
}
