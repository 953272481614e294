/*
 * Declares a stored contact with nickname, note, signature, portrait and relation fields, each
 * read and written through a realmGet$ and realmSet$ pair.
 */
package app.realm2;

public interface ContactRow {
    /**
     * chatSettingFlag, portraitType and state are int values; the other fields, including uid and
     * time, are String.
     */
    int realmGet$chatSettingFlag();

    String realmGet$cuteid();

    String realmGet$id();

    String realmGet$nick();

    String realmGet$note();

    int realmGet$portraitType();

    String realmGet$portraitUrl();

    /**
     * realRelation appears here but not in FriendRow, which otherwise repeats most of these
     * fields.
     */
    String realmGet$realRelation();

    String realmGet$signature();

    int realmGet$state();

    String realmGet$time();

    String realmGet$uid();

    void realmSet$chatSettingFlag(int value);

    void realmSet$cuteid(String value);

    void realmSet$id(String value);

    void realmSet$nick(String value);

    void realmSet$note(String value);

    void realmSet$portraitType(int value);

    void realmSet$portraitUrl(String value);

    void realmSet$realRelation(String value);

    void realmSet$signature(String value);

    void realmSet$state(int value);

    void realmSet$time(String value);

    void realmSet$uid(String value);
}
