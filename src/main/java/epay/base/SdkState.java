/*
 * Holds one static boolean, false until code sets it.
 */
package epay.base;

public class SdkState {
    public static boolean initialized;
}
