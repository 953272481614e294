/*
 * Holds two nested classes, each with three non-final static ints, first, second and third, set to
 * 1, 2 and 3.
 */
package app.constants2;

/**
 * Two groups of numbered constants.
 */
public interface NumberedConstants {

    // NumberedConstants.NumberedConstantsA
    class NumberedConstantsA {
        public static int first = 1;
        public static int second = 2;
        public static int third = 3;
    }

    // NumberedConstants.NumberedConstantsB
    class NumberedConstantsB {
        public static int first = 1;
        public static int second = 2;
        public static int third = 3;
    }
}
