/*
 * Encodes text as a Codabar barcode and returns its modules as booleans, where true is a bar and
 * false a space. The input first gets its start and stop guards checked, or gets default guards
 * added. The array size is then worked out from the characters. Each character is then looked up
 * in CodaBarReader's alphabet and written as seven bars and spaces, with a narrow space between
 * characters.
 */
package app.barcode;

import com.google.zxing.oned.CodaBarReader;
import com.google.zxing.oned.OneDimensionalCodeWriter;

public final class CodabarWriter extends OneDimensionalCodeWriter {
    /**
     * Standard start/stop guards; a text that opens with one of these must close with one of
     * these, though not necessarily the same letter.
     */
    private static final char[] START_CHARS = {'A', 'B', 'C', 'D'};
    /**
     * Alternate guard letters, mapped onto A-D when encoded, so each has the same pattern as its
     * standard guard.
     */
    private static final char[] ALT_START_CHARS = {'T', 'N', '*', 'E'};
    /**
     * The only inner characters besides digits, '-' and '$' that can be encoded; each takes ten
     * modules instead of nine.
     */
    private static final char[] ALT_CHARS = {'/', ':', '+', '.'};
    private static final char DEFAULT_GUARD = START_CHARS[0];

    public CodabarWriter() {
    }

    @Override
    public boolean[] encode(String contents) {
        // A string this short cannot hold two guards, so it is wrapped in 'A' guards; "7" becomes
        // "A7A" and "" becomes "AA".
        if (contents.length() < 2) {
            contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
        } else {
            // Guards are compared upper-cased, so "a123b" counts as having standard guards.
            char firstChar = Character.toUpperCase(contents.charAt(0));
            char lastChar = Character.toUpperCase(contents.charAt(contents.length() - 1));
            boolean startsNormal = CodaBarReader.arrayContains(START_CHARS, firstChar);
            boolean endsNormal = CodaBarReader.arrayContains(START_CHARS, lastChar);
            boolean startsAlt = CodaBarReader.arrayContains(ALT_START_CHARS, firstChar);
            boolean endsAlt = CodaBarReader.arrayContains(ALT_START_CHARS, lastChar);
            if (startsNormal) {
                if (!endsNormal) {
                    throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                }
            } else {
                if (startsAlt) {
                    if (!endsAlt) {
                        throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                    }
                } else {
                    // Text with no guard at either end gets default guards; a guard at only one
                    // end, or an alternate guard paired with a standard one, is rejected.
                    if (!endsNormal && !endsAlt) {
                        contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
                    } else {
                        throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                    }
                }
            }
        }

        // Starts with twenty modules, ten for each of the two guard characters.
        int resultLength = 20;

        for (int i = 1; i < contents.length() - 1; ++i) {
            // Only the inner characters are checked and counted, because the guards were settled
            // above.
            if (!Character.isDigit(contents.charAt(i)) && contents.charAt(i) != '-' && contents.charAt(i) != '$') {
                if (!CodaBarReader.arrayContains(ALT_CHARS, contents.charAt(i))) {
                    throw new IllegalArgumentException("Cannot encode : \'" + contents.charAt(i) + '\'');
                }

                resultLength += 10;
            } else {
                resultLength += 9;
            }
        }

        // Adds one narrow space between each adjacent pair of characters; for "A12B" the total is
        // 20 + 9 + 9 + 3 = 41.
        resultLength += contents.length() - 1;
        boolean[] result = new boolean[resultLength];
        int position = 0;

        for (int index = 0; index < contents.length(); ++index) {
            // Upper-casing lets lowercase guards match the alphabet; digits and symbols are
            // unchanged by it.
            char c = Character.toUpperCase(contents.charAt(index));
            if (index == 0 || index == contents.length() - 1) {
                switch (c) {
                    case '*':
                        c = 'C';
                        break;
                    case 'E':
                        c = 'D';
                        break;
                    case 'N':
                        c = 'B';
                        break;
                    case 'T':
                        c = 'A';
                }
            }

            // The encoding is a seven-bit value read from the highest bit down, one bit per
            // element, bar first, where a set bit marks a wide element.
            int code = 0;

            for (int j = 0; j < CodaBarReader.ALPHABET.length; ++j) {
                if (c == CodaBarReader.ALPHABET[j]) {
                    code = CodaBarReader.CHARACTER_ENCODINGS[j];
                    break;
                }
            }

            // Every character begins with a bar.
            boolean color = true;
            int counter = 0;
            int bit = 0;

            // A set bit widens the current bar or space to two modules
            while (bit < 7) {
                result[position] = color;
                ++position;
                // The counter makes a wide element write exactly two modules: the first pass only
                // bumps the counter, and the second writes the same colour again and then flips
                // it; a clear bit flips after one module.
                if (((code >> 6 - bit & 1) == 0) || (counter == 1)) {
                    color = !color;
                    ++bit;
                    counter = 0;
                } else {
                    ++counter;
                }
            }

            // No separator follows the last character, so the barcode ends on a bar and the array
            // is filled exactly.
            if (index < contents.length() - 1) {
                result[position] = false;
                ++position;
            }
        }

        return result;
    }
}
