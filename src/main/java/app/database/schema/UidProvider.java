/*
 * Single-method contract for objects that report an int uid.
 */
package app.database.schema;

public interface UidProvider {
    int getUid();
}
