/*
 * Event carrying a picker mode, which is stored as given without checking it against MODE_1 to
 * MODE_3.
 */
package login.event;

public class PickerMode {

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    /** 取值为 MODE_1、MODE_2、MODE_3 之一 */
    public int mode;

    public PickerMode(int mode) {
        this.mode = mode;
    }
}
