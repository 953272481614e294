/*
 * Declares a stored configuration entry with gift, mall, template, weight and allow or disallow
 * lists, read and written through realmGet$ and realmSet$ accessor pairs.
 */
package app.realm2;

public interface GameConfigRow {
    int realmGet$giftId();

    String realmGet$id();

    int realmGet$mWeight();

    int realmGet$mall();

    int realmGet$mallGiftType();

    int realmGet$playback();

    /**
     * The allow and disallow lists for sub and top cid are plain String fields, so any list format
     * is left to callers.
     */
    String realmGet$subCidAllow();

    String realmGet$subCidDisallow();

    int realmGet$template();

    String realmGet$topCidAllow();

    String realmGet$topCidDisallow();

    int realmGet$type();

    String realmGet$coopGameId();

    /**
     * configJson is kept as a single String; nothing here parses it.
     */
    String realmGet$configJson();

    String realmGet$gameTypeAllow();

    /**
     * Setters for coopGameId, configJson and gameTypeAllow come before the rest, out of step with
     * the getter order, but every getter still has a matching setter.
     */
    void realmSet$coopGameId(String value);

    void realmSet$configJson(String value);

    void realmSet$gameTypeAllow(String value);

    void realmSet$giftId(int value);

    void realmSet$id(String value);

    void realmSet$mWeight(int value);

    void realmSet$mall(int value);

    void realmSet$mallGiftType(int value);

    void realmSet$playback(int value);

    void realmSet$subCidAllow(String value);

    void realmSet$subCidDisallow(String value);

    void realmSet$template(int value);

    void realmSet$topCidAllow(String value);

    void realmSet$topCidDisallow(String value);

    void realmSet$type(int value);
}
