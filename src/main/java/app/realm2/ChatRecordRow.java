/*
 * Declares a stored chat record with content, sender, send time and a String of detail data, read
 * and written through realmGet$ and realmSet$ pairs.
 */
package app.realm2;

public interface ChatRecordRow {
    String realmGet$content();

    String realmGet$id();

    boolean realmGet$isMobileLive();

    String realmGet$msgDetailJsonData();

    int realmGet$sendTime();

    String realmGet$sender();

    /**
     * senderCCId is int, while sender is a String; the two are stored independently.
     */
    int realmGet$senderCCId();

    void realmSet$content(String value);

    void realmSet$id(String value);

    void realmSet$isMobileLive(boolean value);

    void realmSet$msgDetailJsonData(String value);

    void realmSet$sendTime(int value);

    void realmSet$sender(String value);

    void realmSet$senderCCId(int value);
}
