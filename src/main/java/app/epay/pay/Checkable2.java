/*
 * Single query for whether an implementing item is currently checked.
 */
package app.epay.pay;

public interface Checkable2 {
    boolean isChecked();
}
