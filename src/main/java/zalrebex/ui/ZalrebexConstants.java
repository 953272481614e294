package zalrebex.ui;

public class ZalrebexConstants {
    /**
     * Single shared tag string for the zalrebex activity.
     */
    public static final String 	ACTIVITY_TAG = "activity_zalrebex";
}
