/*
 * Lets callers query an option's availability and preselection and set its checked flag.
 */
package app.epay.pay;

public interface PayOptionState {
    boolean isAvailable();

    boolean isPreselected();

    void setChecked(boolean selected);
}
