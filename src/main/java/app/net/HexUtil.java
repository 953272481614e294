/*
 * Formats byte arrays as hexadecimal text, either as a flat string of uppercase digit pairs or as
 * a multi-line dump with offsets and an ASCII column. It also parses hex strings back into bytes.
 * The dump shares HEX_DIGITS and the group constants between its full-row loop and its trailing
 * partial row.
 */
package app.net;

public class HexUtil {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    private static final int LINE_LENGTH = 16;
    /**
     * Column indexes after which an extra space is written, splitting each 16-byte row into four
     * groups of four.
     */
    private static final int GROUP_FIRST = 3;
    private static final int GROUP_SECOND = 7;
    private static final int GROUP_THIRD = 11;

    public static final String bytesToHex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length);
        String sTemp;
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending, so -1 becomes ff and
            // then FF; values below 0x10 get a leading 0, so 10 becomes 0A.
            sTemp = Integer.toHexString(0xFF & data[i]);// 转换为16进制字符串
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * A null array gives an empty string rather than an exception.
     */
    public static String hexDump(byte[] data) {
        if (data == null) {
            return "";
        }
        return hexDumpRange(data, 0, data.length);
    }

    public static String hexDumpRange(byte[] data, int offset, int length) {
        if (data == null || data.length == 0) {
            return "";
        }
        // Out-of-range requests are clamped rather than rejected: with 20 bytes, offset 25 becomes
        // 19 and length is cut to the single remaining byte.
        if (offset >= data.length) {
            offset = data.length - 1;
        }
        if (length > (data.length - offset)) {
            length = data.length - offset;
        }
        StringBuffer sb = new StringBuffer();
        byte[] lineData = new byte[LINE_LENGTH + 2];
        int i, j;
        char[] byteDigits = new char[4];
        char[] posDigits = new char[8];
        // Full 16-byte rows and the leftover count: length 20 gives 1 row and 4 leftover bytes.
        int lines = length >> 4;
        int left = length & 0xf;
        for (i = 0; i < lines; ++i) {
            // Row positions count from offset, not from the array start, and only their low 16
            // bits are printed as four hex digits.
            int p0 = i * LINE_LENGTH;
            posDigits[0] = HEX_DIGITS[(p0 >> 12) & 0xf];
            posDigits[1] = HEX_DIGITS[(p0 >> 8) & 0xf];
            posDigits[2] = HEX_DIGITS[(p0 >> 4) & 0xf];
            posDigits[3] = HEX_DIGITS[p0 & 0xf];
            String posDigitsStr = new String(posDigits, 0, 4);
            sb.append(posDigitsStr + ": ");
            for (j = 0; j < LINE_LENGTH; j++) {
                // lineData first holds the raw byte for the hex columns and is then overwritten
                // with its printable form for the ASCII column.
                lineData[j] = data[offset + p0 + j];

                byteDigits[0] = HEX_DIGITS[(int) (lineData[j] >> 4) & 0x0f];
                byteDigits[1] = HEX_DIGITS[(int) lineData[j] & 0x0f];
                sb.append(byteDigits[0]);
                sb.append(byteDigits[1]);
                sb.append(' ');

                if (j == GROUP_FIRST
                        || j == GROUP_SECOND
                        || j == GROUP_THIRD) {
                    sb.append(' ');
                }

                // Bytes outside printable ASCII 0x20..0x7e, including every negative value, are
                // shown as a dot.
                if (lineData[j] < 0x20 || lineData[j] > 0x7e) {
                    lineData[j] = (byte) '.';
                }
            }
            // j is 16 here, so the whole row of printable bytes becomes the ASCII column.
            String lineDataStr = new String(lineData, 0, j);
            sb.append(" ; " + lineDataStr + "\n");
        }

        if (left > 0) {
            int p0 = i * LINE_LENGTH;
            posDigits[0] = HEX_DIGITS[(p0 >> 12) & 0xf];
            posDigits[1] = HEX_DIGITS[(p0 >> 8) & 0xf];
            posDigits[2] = HEX_DIGITS[(p0 >> 4) & 0xf];
            posDigits[3] = HEX_DIGITS[p0 & 0xf];
            String posDigitsStr = new String(posDigits, 0, 4);
            sb.append(posDigitsStr + ": ");
            for (j = 0; j < left; j++) {
                lineData[j] = data[offset + p0 + j];

                byteDigits[0] = HEX_DIGITS[(int) (lineData[j] >> 4) & 0x0f];
                byteDigits[1] = HEX_DIGITS[(int) lineData[j] & 0x0f];
                sb.append(byteDigits[0]);
                sb.append(byteDigits[1]);
                sb.append(' ');

                if (j == GROUP_FIRST
                        || j == GROUP_SECOND
                        || j == GROUP_THIRD) {
                    sb.append(' ');
                }

                if (lineData[j] < 0x20 || lineData[j] > 0x7e) {
                    lineData[j] = (byte) '.';
                }
            }
            // Padding each missing cell with three spaces, plus the group spaces, keeps the ASCII
            // column of the last row aligned with the full rows.
            for (; j < LINE_LENGTH; j++) {
                lineData[j] = (byte) ' ';
                sb.append("   ");
                if (j == GROUP_FIRST
                        || j == GROUP_SECOND
                        || j == GROUP_THIRD) {
                    sb.append(" ");
                }
            }
            String lineDataStr = new String(lineData, 0, j);
            sb.append(" ; " + lineDataStr + "\n");
        }
        return sb.toString();
    }

    /**
     * Reads two characters per byte and ignores a trailing odd character, so "7F8" gives the
     * single byte 0x7F; a null string gives null.
     */
    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        }
        char[] cArray = str.toCharArray();
        int size = cArray.length / 2;
        byte[] bArray = new byte[size];
        for (int i = 0, j = 0; i < size; i++, j = i * 2) {
            int high = Character.digit(cArray[j], 16) << 4;
            int low = Character.digit(cArray[j + 1], 16);
            int result = high | low;
            // Maps 128..255 onto -128..-1, so "80" gives -128.
            if (result > 127) {
                result = result - 256;
            }
            bArray[i] = (byte) result;
        }

        return bArray;
    }

    public static void buildByteTable(String[] hexTable) {
        byte[] byteTable = new byte[0x10000];
        for (int i = 0; i < 0x10000; ++i) {
            byteTable[i] = (byte) (i);
        }
    }

    /**
     * Gives the same uppercase pairs as bytesToHex through table lookup, but returns an empty
     * string for null or empty input.
     */
    public static String toHexString(byte buffer[]) {
        if (buffer == null || buffer.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(buffer.length);
        for (int i = 0; i < buffer.length; ++i) {
            builder.append(HEX_DIGITS[(int) (buffer[i] >> 4) & 0x0f]);
            builder.append(HEX_DIGITS[buffer[i] & 0x0f]);
        }
        return builder.toString();
    }
}
