/*
 * Converts bytes to and from standard padded Base64 text. Encoding packs each three input bytes
 * into a 24-bit int and emits four 6-bit alphabet indices, with '=' padding for a one- or two-byte
 * tail. Decoding runs the reverse path: decode collects bytes in memory from decodeTo, which maps
 * each character back to six bits through decodeChar.
 */
package com.netease.epay.brick.shareid.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    /**
     * Index n (0–63) gives the output character for the 6-bit value n; decodeChar holds the
     * inverse mapping.
     */
    private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encode(byte[] input) {
        return encodeBytes(input, input.length);
    }

    /**
     * Only the first dataLen bytes are read. Example: five bytes give one full group (indices
     * 0–2); then i is 3, which equals dataLen - 2, so the tail yields three characters plus '=',
     * eight in all.
     */
    public static String encodeBytes(byte[] input, int dataLen) {
        StringBuffer buf = new StringBuffer((dataLen * 3) / 2);
        // Last index at which a whole three-byte group can start; for inputs shorter than three
        // bytes it is negative and the loop is skipped.
        int end = dataLen - 3;
        int i = 0;
        while (i <= end) {
            int d =
                    (((input[i] & 0x0ff) << 16) | ((input[i + 1] & 0x0ff) << 8)
                            | (input[i + 2] & 0x0ff));
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;
        }
        // After the loop zero, one or two bytes remain. Missing low bytes are left as zero bits,
        // and '=' stands in for each absent output character.
        if (i == dataLen - 2) {
            int d = (((input[i] & 0x0ff) << 16) | ((input[i + 1] & 255) << 8));
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == dataLen - 1) {
            int d = (((input[i] & 0x0ff) << 16));
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append("==");
        }
        return buf.toString();
    }

    /**
     * '=' maps to 0 so a padded group can still go through the same shift sum in decodeTo; any
     * other character outside the alphabet throws.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    /**
     * An IOException from decodeTo surfaces as an unchecked RuntimeException carrying no cause.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            CryptoUtils.logException(ex);
        }
        return decodedBytes;
    }

    /**
     * Before each group, characters at or below space are skipped. A group must then supply four
     * characters. '=' in third place writes one byte and stops, and '=' in fourth place writes two
     * and stops, so any text after padding is not read.
     */
    private static void decodeTo(String s, OutputStream out)
            throws IOException {
        int len = s.length();
        int i = 0;

        while (true) {
            // skip whitespace and control characters between groups
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == len) {
                return;
            }
            int r = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6) + decodeChar(s.charAt(i + 3));
            out.write((r >> 16) & 0xff);
            if (s.charAt(i + 2) == '=') {
                return;
            }
            out.write((r >> 8) & 0xff);
            if (s.charAt(i + 3) == '=') {
                return;
            }
            out.write(r & 0xff);
            i += 4;
        }
    }
}
