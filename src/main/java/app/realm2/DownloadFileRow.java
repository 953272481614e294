/*
 * Declares a stored downloadable file entry with name, version, source, checksum, size and
 * progress flags, read and written through realmGet$ and realmSet$ pairs.
 */
package app.realm2;

public interface DownloadFileRow {
    String realmGet$adaptKey();

    String realmGet$download();

    String realmGet$fileVersion();

    String realmGet$filename();

    /**
     * hasDownloaded and hasUncompressed are separate booleans, so each step is recorded on its
     * own.
     */
    boolean realmGet$hasDownloaded();

    boolean realmGet$hasUncompressed();

    String realmGet$id();

    String realmGet$md5();

    String realmGet$os_type();

    /**
     * size is a String here, so callers must parse it before doing arithmetic.
     */
    String realmGet$size();

    void realmSet$adaptKey(String value);

    void realmSet$download(String value);

    void realmSet$fileVersion(String value);

    void realmSet$filename(String value);

    void realmSet$hasDownloaded(boolean value);

    void realmSet$hasUncompressed(boolean value);

    void realmSet$id(String value);

    void realmSet$md5(String value);

    void realmSet$os_type(String value);

    void realmSet$size(String value);
}
