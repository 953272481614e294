/*
 * Int constants zero through five, each named after its own value.
 */
package os;

public class TypeCodes {
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;

    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public static final int KIND_FIVE = 5;
}
