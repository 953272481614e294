package giftevent;

/**
 * Tells the gift panel that a tab's state changed: type 0 for the package tab and 1 for the prop
 * tab when their new-item dots change (hasNew says whether there are new items), 2 for the
 * package tab and 3 for the prop tab when their expired items changed and the tab reloads.
 */
public class GiftTipChangeEvent {

    public final int type;

    public final boolean hasNew;

    public GiftTipChangeEvent(int type) {
        this(type, false);
    }

    public GiftTipChangeEvent(int type, boolean hasNew) {
        this.type = type;
        this.hasNew = hasNew;
    }
}
