package roomsetting;

/**
 * A room setting changed. Type 1: the role barrage config or the user's barrages changed, so the
 * chat setting view reloads its lists.
 */
public class RoomSettingEvent {

    public final int type;

    private RoomSettingEvent(int type) {
        this.type = type;
    }

    public static RoomSettingEvent create(int type) {
        return new RoomSettingEvent(type);
    }
}
