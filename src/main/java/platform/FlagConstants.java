/*
 * Three int flags with distinct single bits: 512, 4096 and 8192.
 */
package platform;

public final class FlagConstants {
    public static final int FLAG_HIGH = 8192;
    public static final int FLAG_LOW = 512;
    public static final int FLAG_MID = 4096;
}
