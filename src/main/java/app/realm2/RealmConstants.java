/*
 * Holds fixed String, int and boolean values for the database layer as public static final fields.
 */
package app.realm2;

/**
 * Stores various Realm-specific constants.
 */
public final class RealmConstants {

    public static final String REALM_VERSION = "5.15.2";

    /**
     * Marks a missing or unset int value as -1.
     */
    public static final int INVALID_VALUE = -1;

    public static final String REALM_PACKAGE = "io.realm";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "base";

    /**
     * A compile-time constant, so Java inlines it into calling code and changing it needs those
     * callers recompiled.
     */
    public static final boolean DEBUG_ENABLED = false;

}
