/*
 * Wraps one mutable int; the constructor accepts any value, not only the two mode constants.
 */
package app.game.hotword;

public class StateHolder {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public int value;

    public StateHolder(int value) {
        this.value = value;
    }
}
