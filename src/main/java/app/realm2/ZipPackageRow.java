/*
 * Declares a stored package entry with app version, zip file name and save path, each kept as a
 * String.
 */
package app.realm2;

public interface ZipPackageRow {
    String realmGet$appVersion();

    String realmGet$id();

    String realmGet$savePath();

    String realmGet$zipFilename();

    void realmSet$appVersion(String value);

    void realmSet$id(String value);

    void realmSet$savePath(String value);

    void realmSet$zipFilename(String value);
}
