/*
 * Declares a stored exchange record with group, content, count and result fields, read and written
 * through realmGet$ and realmSet$ accessor pairs.
 */
package app.realm2;

public interface ExchangeRecordRow {
    /**
     * cid and sid are int while uid and groupId are String.
     */
    int realmGet$cid();

    String realmGet$content();

    String realmGet$groupId();

    String realmGet$groupName();

    String realmGet$id();

    int realmGet$num();

    int realmGet$result();

    int realmGet$sid();

    int realmGet$type();

    String realmGet$uid();

    void realmSet$cid(int value);

    void realmSet$content(String value);

    void realmSet$groupId(String value);

    void realmSet$groupName(String value);

    void realmSet$id(String value);

    void realmSet$num(int value);

    void realmSet$result(int value);

    void realmSet$sid(int value);

    void realmSet$type(int value);

    void realmSet$uid(String value);
}
