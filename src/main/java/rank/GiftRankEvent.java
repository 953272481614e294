package rank;

/**
 * Posted when a user card shows a user's fans count, so the room can bring its own count up to
 * date.
 */
public class GiftRankEvent {

    public final int uid;
    public final int fansCount;

    public GiftRankEvent(int uid, int fansCount) {
        this.uid = uid;
        this.fansCount = fansCount;
    }
}
