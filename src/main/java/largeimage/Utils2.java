/*
 * Has no members, and its private constructor prevents creating instances.
 */
package largeimage;

public final class Utils2 {
    private Utils2() {}
}
