/*
 * Declares an on/off flag that can be read and set, with no other behavior.
 */
package app.drawable;

public interface UploadSwitch {
    boolean isEnabled();
    void setEnabled(boolean enabled);

}
