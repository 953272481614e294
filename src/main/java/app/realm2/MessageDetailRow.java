/*
 * Declares a stored message detail with content, detail data, sender, type and send time, read and
 * written through realmGet$ and realmSet$ pairs.
 */
package app.realm2;

public interface MessageDetailRow {
    String realmGet$id();

    String realmGet$msgContent();

    String realmGet$msgDetailJsonData();

    String realmGet$msgId();

    /**
     * msgSendTime is int here, while ChatMessageRow stores a field of the same name as long.
     */
    int realmGet$msgSendTime();

    String realmGet$msgSender();

    int realmGet$msgType();

    String realmGet$uid();

    void realmSet$id(String value);

    void realmSet$msgContent(String value);

    void realmSet$msgDetailJsonData(String value);

    void realmSet$msgId(String value);

    void realmSet$msgSendTime(int value);

    void realmSet$msgSender(String value);

    void realmSet$msgType(int value);

    void realmSet$uid(String value);
}
