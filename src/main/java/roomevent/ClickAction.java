/*
 * Plain holder pairing an int action type with an enabled flag, both set by the constructor.
 */
package roomevent;

public class ClickAction {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public int actionType;
    public boolean enabled = false;

    public ClickAction(int actionType, boolean enabled) {
        this.actionType = actionType;
        this.enabled = enabled;
    }
}
