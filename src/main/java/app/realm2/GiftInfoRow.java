/*
 * Declares a stored gift description with name, price, category, position, tag, tips, options and
 * effect resources, read and written through realmGet$ and realmSet$ pairs.
 */
package app.realm2;

public interface GiftInfoRow {
    String realmGet$arResource();

    String realmGet$captureConfig();

    int realmGet$giftCategory();

    /**
     * giftId is an int stored beside the String id, so the record has two distinct identifiers.
     */
    int realmGet$giftId();

    /**
     * giftIsEntCoin and isDiyGift are int flags rather than booleans.
     */
    int realmGet$giftIsEntCoin();

    String realmGet$giftName();

    int realmGet$giftPos();

    int realmGet$giftPrice();

    int realmGet$giftType();

    String realmGet$id();

    int realmGet$isDiyGift();

    /**
     * maxSend and giftPrice are int, so any arithmetic on them stays within int range unless
     * callers widen it.
     */
    int realmGet$maxSend();

    String realmGet$options();

    String realmGet$optionsDesc();

    String realmGet$picUrl();

    /**
     * svgaEffect and arResource are String references to resources, stored independently of
     * picUrl.
     */
    String realmGet$svgaEffect();

    String realmGet$tagColor();

    String realmGet$tagName();

    String realmGet$tips();

    void realmSet$arResource(String value);

    void realmSet$captureConfig(String value);

    void realmSet$giftCategory(int value);

    void realmSet$giftId(int value);

    void realmSet$giftIsEntCoin(int value);

    void realmSet$giftName(String value);

    void realmSet$giftPos(int value);

    void realmSet$giftPrice(int value);

    void realmSet$giftType(int value);

    void realmSet$id(String value);

    void realmSet$isDiyGift(int value);

    void realmSet$maxSend(int value);

    void realmSet$options(String value);

    void realmSet$optionsDesc(String value);

    void realmSet$picUrl(String value);

    void realmSet$svgaEffect(String value);

    void realmSet$tagColor(String value);

    void realmSet$tagName(String value);

    void realmSet$tips(String value);
}
