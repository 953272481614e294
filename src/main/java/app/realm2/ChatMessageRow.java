/*
 * Declares a stored chat message with content, sender details, type and count fields, each read
 * and written through a realmGet$ and realmSet$ pair.
 */
package app.realm2;

public interface ChatMessageRow {
    String realmGet$id();

    String realmGet$msgContent();

    /**
     * msgId is a String here, and msgIdNewMsgIds is another separate String field.
     */
    String realmGet$msgId();

    int realmGet$msgNum();

    /**
     * msgSendTime is long in this record, while ChatRecordRow and MessageDetailRow hold their send
     * times as int.
     */
    long realmGet$msgSendTime();

    String realmGet$msgSender();

    String realmGet$msgSenderNick();

    int realmGet$msgSenderPType();

    String realmGet$msgSenderPurl();

    int realmGet$msgType();

    String realmGet$uid();

    String realmGet$msgIdNewMsgIds();

    void realmSet$id(String value);

    void realmSet$msgContent(String value);

    void realmSet$msgId(String value);

    void realmSet$msgNum(int value);

    void realmSet$msgSendTime(long value);

    void realmSet$msgSender(String value);

    void realmSet$msgSenderNick(String value);

    void realmSet$msgSenderPType(int value);

    void realmSet$msgSenderPurl(String value);

    void realmSet$msgType(int value);

    void realmSet$uid(String value);

    void realmSet$msgIdNewMsgIds(String value);
}
