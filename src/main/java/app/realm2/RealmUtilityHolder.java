/*
 * An empty holder with no members, since the private constructor blocks instantiation and final
 * blocks subclassing.
 */
package app.realm2;

public final  class RealmUtilityHolder {
    private RealmUtilityHolder (){}
}
