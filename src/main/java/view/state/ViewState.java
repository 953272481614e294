/*
 * Three state constants plus a mutable enabled flag and count, starting at false and 0.
 */
package view.state;

public class ViewState {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    public boolean enabled = false;
    public int count = 0;

}
