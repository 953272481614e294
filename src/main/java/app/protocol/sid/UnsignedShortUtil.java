/*
 * Maps any int into 0..65535 by masking, so -1 yields 65535.
 */
package app.protocol.sid;

public class UnsignedShortUtil {

    public static final int ZERO = 0x0000;

    // 取低 16 位，按无符号 short 处理
    public static int toUnsignedShort(int value) {
        return value & 0x0000ffff;
    }
}
