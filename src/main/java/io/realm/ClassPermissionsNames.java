/*
 * Holds the table name "__Class" as a shared constant.
 */
package io.realm;

public final class ClassPermissionsNames {
    public static final String CLASS_NAME = "__Class";
}
