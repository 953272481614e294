package app.channel.room;

/**
 * The game room's display state shared by its controllers: the horizontal flag of the room's
 * last RoomHorizontalEvent (0 while the room is shown upright). The room background is shown only
 * while it is 0.
 */
public final class RoomDisplayUtil {

    private static volatile int horizontal;

    private RoomDisplayUtil() {
    }

    public static void setHorizontal(int value) {
        horizontal = value;
    }

    public static boolean isBackgroundEnabled() {
        return horizontal == 0;
    }
}
