/*
 * Holds the table name "__Permission", which PermissionColumnInfo uses for its lookup.
 */
package io.realm;

public final class PermissionNames {
    public static final String CLASS_NAME = "__Permission";

}
