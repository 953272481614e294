/*
 * Declares a stored message with content, state, result code and reason, type, terminal, time and
 * several identifiers, each read and written through a realmGet$ and realmSet$ pair.
 */
package app.realm2;

public interface MessageRow {
    String realmGet$chatMsgId();

    /**
     * id is long in this record, unlike the String id of the other records here.
     */
    long realmGet$id();

    boolean realmGet$isStrangerMsg();

    String realmGet$itemUuid();

    String realmGet$msg();

    /**
     * msgResultCode and msgResultReason are stored separately, so both must be written to keep a
     * result complete.
     */
    int realmGet$msgResultCode();

    String realmGet$msgResultReason();

    int realmGet$msgState();

    int realmGet$msgType();

    String realmGet$msgUuid();

    String realmGet$rid();

    int realmGet$terminal();

    /**
     * time is long, so millisecond-scale values fit without overflow.
     */
    long realmGet$time();

    String realmGet$uid();

    void realmSet$chatMsgId(String value);

    void realmSet$id(long value);

    void realmSet$isStrangerMsg(boolean value);

    void realmSet$itemUuid(String value);

    void realmSet$msg(String value);

    void realmSet$msgResultCode(int value);

    void realmSet$msgResultReason(String value);

    void realmSet$msgState(int value);

    void realmSet$msgType(int value);

    void realmSet$msgUuid(String value);

    void realmSet$rid(String value);

    void realmSet$terminal(int value);

    void realmSet$time(long value);

    void realmSet$uid(String value);
}
