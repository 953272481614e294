package launch;

/**
 * Start state of this process: the guide decision made when the launcher is created, and whether
 * this start still goes through the privacy guide (a new launch).
 */
public class DeviceStatus {

    private static int startType;
    private static boolean newLaunch;

    /**
     * startType 1 is a first install, 2 an update and 3 a plain start; a guide that needs showing
     * makes this start a new launch.
     */
    public static void setGuideState(int type, boolean needShow) {
        startType = type;
        newLaunch = needShow;
    }

    public static boolean isNewLaunch() {
        return newLaunch;
    }

    public static void setNewLaunch(boolean isNewLaunch) {
        newLaunch = isNewLaunch;
    }

    /**
     * The start type, sent as the device status when the TCP link registers.
     */
    public static int getStatus() {
        return startType;
    }

    public static String getStartInfo() {
        return "startType=" + startType + " newLaunch=" + newLaunch;
    }
}
