/*
 * Static tests of integer play-type codes against fixed sets of values.
 */
package app.selradex.playtype;

public final class PlayTypeChecks {
    /**
     * True for 7, 8 or 10; the 10 case goes through isTypeTen.
     */
    public static boolean isTypeSevenEightOrTen(int i) {
        return i == 7 || i == 8 || isTypeTen(i);
    }

    public static boolean isNotTypeTwo(int i) {
        return i != 2;
    }

    /**
     * Unlike isTypeSevenEightOrTen, 11 counts here and 10 does not.
     */
    public static boolean isTypeSevenEightOrEleven(int i) {
        return i == 7 || i == 8 || i == 11;
    }

    public static boolean isTypeTen(int i) {
        return 10 == i;
    }

    public static boolean isTypeFiveSevenEightOrTen(int i) {
        return i == 5 || i == 7 || i == 8 || i == 10;
    }

    public static boolean isTypeEleven(int i) {
        return 11 == i;
    }
}
