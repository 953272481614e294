/*
 * Cannot be instantiated because its only constructor is private, and it declares no members.
 */
package app.util5;

public final class Utils2 {
    private Utils2() {

    }
}
