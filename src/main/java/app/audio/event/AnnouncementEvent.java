/*
 * Carries one announcement's type, user id, message, count, level and rank to subscribers of the
 * default EventBus. The static post method builds a new instance, fills every field through the
 * setters and posts it at once, so receivers read the values through the getters.
 */
package app.audio.event;

import org.greenrobot.eventbus.EventBus;

public class AnnouncementEvent {
    private String message;
    private int type;
    private int rank;
    private int count;
    private int uid;
    private int level;

    /**
     * The arguments come as type, uid, message, count, level, rank, which is not the field order.
     * Callers passing several ints must follow this order, not the declarations.
     */
    public static void post(int type, int uid, String message, int count, int level,
                            int rank) {
        AnnouncementEvent event = new AnnouncementEvent();
        event.setType(type);
        event.setUid(uid);
        event.setMessage(message);
        event.setCount(count);
        event.setLevel(level);
        event.setRank(rank);
        EventBus.getDefault().post(event);
    }

    public int getType() {
        return type;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public int getUid() {
        return uid;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
