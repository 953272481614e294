package channel.message;

/**
 * A room ticket read from a chat message: the room and channel ids of its live link and the room
 * name written between 【 and 】.
 */
public class ParsedSeatInfo {

    private final int roomId;
    private final int channelId;
    private final String name;

    public ParsedSeatInfo(int roomId, int channelId, String name) {
        this.roomId = roomId;
        this.channelId = channelId;
        this.name = name;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }
}
