/*
 * Declares a stored friend entry carrying profile fields, online and join states, follow and gift
 * markers, and a source, each read and written through a realmGet$ and realmSet$ pair.
 */
package app.realm2;

public interface FriendRow {
    int realmGet$chatSettingFlag();

    String realmGet$cuteid();

    /**
     * followFriend and giftFriend are int, not boolean, so their values are compared numerically.
     */
    int realmGet$followFriend();

    int realmGet$giftFriend();

    String realmGet$id();

    int realmGet$joinState();

    String realmGet$nick();

    String realmGet$note();

    /**
     * onlineState and onlineStateSetting are two separate int fields; writing one leaves the other
     * as it was.
     */
    int realmGet$onlineState();

    int realmGet$onlineStateSetting();

    int realmGet$portraitType();

    String realmGet$portraitUrl();

    String realmGet$signature();

    /**
     * source has no counterpart in ContactRow, and FriendRow has no realRelation, so the two
     * records are not interchangeable.
     */
    String realmGet$source();

    int realmGet$state();

    String realmGet$time();

    String realmGet$uid();

    void realmSet$chatSettingFlag(int value);

    void realmSet$cuteid(String value);

    void realmSet$followFriend(int value);

    void realmSet$giftFriend(int value);

    void realmSet$id(String value);

    void realmSet$joinState(int value);

    void realmSet$nick(String value);

    void realmSet$note(String value);

    void realmSet$onlineState(int value);

    void realmSet$onlineStateSetting(int value);

    void realmSet$portraitType(int value);

    void realmSet$portraitUrl(String value);

    void realmSet$signature(String value);

    void realmSet$source(String value);

    void realmSet$state(int value);

    void realmSet$time(String value);

    void realmSet$uid(String value);
}
