package level;

/**
 * One level card of the personal info dialog: type 1 is wealth, 2 is active, any other the anchor
 * level. currentValue and upgradeOffset are the experience held and still needed, so the card's
 * progress is currentValue / (currentValue + upgradeOffset).
 */
public class LevelInfo {
    public int type;
    public int level;
    public long currentValue;
    public long upgradeOffset;
    public String iconUrl;
    /**
     * Whether the card's user is an anchor; null when not known.
     */
    public Boolean primaryFlag;
    /**
     * Whether the card is shown in a game room; null when not known.
     */
    public Boolean secondaryFlag;
}
