/*
 * Text holder that pads its number to two digits and keeps an index alongside it: 3 gives "03", 10
 * stays "10", and 123 keeps all three digits.
 */
package text;

/**
 * Two-digit representation of the numeric value, for example, 03, 10, 08
 */
public class NumberedText implements TextSource {
    public String text;
    public int index;

    @Override
    public String getText() {
        return text;
    }

    public NumberedText(int value, int index) {
        this.index = index;
        text = formatTwoDigits(value);
    }

    public static String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
