/*
 * Shared crypto constants: a version number, a magic number, the UTF-8 charset name and an empty
 * byte array.
 */
package crypto.util;

public class CryptoConstants {
    public static final int VERSION = 2;
    public static final int MAGIC_NUMBER = -2012129793;
    public static final String CHARSET_NAME = "UTF-8";
    public static final byte[] EMPTY_BYTES = new byte[]{};
}
