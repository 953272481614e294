/*
 * Holds shared flag strings for on and off and a maximum count of 20.
 */
package app.state3;

public class CommonConstants {

    public static final String FLAG_ON = "1";

    public static final String FLAG_OFF = "0";

    public static final int MAX_COUNT = 20;
}
