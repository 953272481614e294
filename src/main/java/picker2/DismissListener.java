/*
 * Single-method callback for a dismiss notification.
 */
package picker2;

public interface DismissListener {
    void onDismiss();
}
