package event;

import org.json.JSONObject;

/**
 * Posted when a room web page hands data to one of the room's activities (room_activity_id).
 */
public class RoomActivityEvent {

    public final String roomActivityId;

    public final JSONObject data;

    public RoomActivityEvent(String roomActivityId, JSONObject data) {
        this.roomActivityId = roomActivityId;
        this.data = data;
    }
}
