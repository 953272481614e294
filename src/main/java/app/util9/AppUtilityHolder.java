/*
 * An empty holder with no members; the private constructor blocks instantiation.
 */
package app.util9;

public final  class AppUtilityHolder {
    private AppUtilityHolder (){}
}
