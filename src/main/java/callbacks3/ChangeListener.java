/*
 * Callback that is handed a boolean state when a change is reported.
 */
package callbacks3;

public interface ChangeListener {
    void onChanged(boolean state);
}
