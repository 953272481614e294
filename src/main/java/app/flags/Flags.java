/*
 * Two integer flag constants, 1 and 2, each a distinct single bit.
 */
package app.flags;

public class Flags {

    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 2;
}
