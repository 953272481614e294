/*
 * Mutable box around any object; value may be reassigned or null.
 */
package util.holder2;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
