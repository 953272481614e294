/*
 * Mutable int holder; TYPE_ONE and TYPE_TWO name values, though any int is accepted.
 */
package pay.common;

public class ChoiceState {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public int value;

    public ChoiceState(int v) {
        this.value = v;
    }
}
