package pay;

/**
 * Ticket amounts typed in the custom goods cell: the number part of a display text.
 */
public final class TickerInputConverter {

    private TickerInputConverter() {
    }

    /**
     * Length of the leading number of the text, so the cursor can stand after the last digit;
     * -1 for null text.
     */
    public static int lengthWithoutSuffix(String text) {
        if (text == null) {
            return -1;
        }
        int length = 0;
        while (length < text.length() && Character.isDigit(text.charAt(length))) {
            length++;
        }
        return length;
    }

    /**
     * The number of the text's digits, or -1 when it holds none or too many.
     */
    public static long toNumber(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits.append(text.charAt(i));
            }
        }
        if (digits.length() == 0) {
            return -1;
        }
        try {
            return Long.parseLong(digits.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
