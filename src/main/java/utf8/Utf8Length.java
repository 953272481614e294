/*
 * Counts the UTF-8 bytes of a string or a range of it by classifying each char, without encoding
 * anything.
 */
package utf8;

public final class Utf8Length {
    private Utf8Length() {
    }

    /**
     * 返回用UTF-8编码的字符串表示形式的长度(以字节为单位)。
     */
    public static long utf8Length(String string) {
        return utf8LengthRange(string, 0, string.length());
    }

    /**
     * 返回以UTF-8格式编码的指定范围（start-end）的字符串的长度(以字节为单位)。
     * @param beginIndex start-index inclusive
     * @param endIndex end-index exclusive
     */
    public static long utf8LengthRange(String string, int beginIndex, int endIndex) {
        // Null input and out-of-range indexes throw IllegalArgumentException before counting, and
        // an empty range returns 0.
        if (string == null) {
            throw new IllegalArgumentException("string == null");
        }

        if (beginIndex < 0) {
            throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);
        }
        if (endIndex < beginIndex) {
            throw new IllegalArgumentException("endIndex < beginIndex: "
                    + endIndex + " < " + beginIndex);
        }
        if (endIndex > string.length()) {
            throw new IllegalArgumentException("endIndex > string.length: "
                    + endIndex + " > " + string.length());
        }

        long result = 0;

        for (int i = beginIndex; i < endIndex; i++) {
            char c = string.charAt(i);

            // Below 0x80 a char counts one byte, below 0x800 two, and any other non-surrogate
            // three, so "a", "é" and "中" count 1, 2 and 3.
            if (c < 0x80) {//0-127
                result += 1;
            } else if (c < 0x800) {
                result += 2;
            } else if (c < 0xd800 || c > 0xdfff) {
                result += 3;
            } else {
                // A valid pair consumes two characters. An invalid input consumes one.
                int low = i + 1 < endIndex ? string.charAt(i + 1) : 0;
                // A high surrogate followed by a low one inside the range counts 4 and skips the
                // low one. A lone surrogate, or a high one at the range's end where low is 0,
                // counts 1.
                if (c >= '\uDC00' || low < '\uDC00' || low > '\uDFFF') {
                    result++;
                } else {
                    result += 4;
                    i++;
                }
            }
        }

        return result;
    }
}
