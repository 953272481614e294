package fansclub;

/**
 * Fans club state change in the room. Type 8: the user's fans badge changed, so views showing it
 * reload it.
 */
public class FansClubEvent {

    public static final int TYPE_BADGE_CHANGED = 8;

    public final int type;

    public FansClubEvent(int type) {
        this.type = type;
    }
}
