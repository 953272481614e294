/*
 * Callback reporting a new value together with the index of the picker that changed.
 */
package picker2;

public interface ValueChangeListener {
    void onValueChanged(int pickerIndex, int newVal);
}
