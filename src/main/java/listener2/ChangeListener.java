/*
 * Callback for state, value and index changes; the state and value callbacks also report whether
 * the change is animated.
 */
package listener2;

public interface ChangeListener {
    void onStateChanged(int state, boolean isAnimate);

    void onValueChanged(String oldValue, boolean isAnimate);

    void onIndexChanged(int index);
}
