/*
 * Empty utility class: the private constructor blocks instantiation, and there are no other
 * members.
 */
package util4;

public final class Utils2 {

    private Utils2() {

    }
}
