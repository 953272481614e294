/*
 * Declares a stored banner or message entry with link, image, title, tag and time text fields,
 * read and written through realmGet$ and realmSet$ accessor pairs.
 */
package app.realm2;

public interface BannerRow {
    String realmGet$banner710X400();

    int realmGet$bannerType();

    String realmGet$id();

    String realmGet$imgUrl();

    String realmGet$link();

    String realmGet$msgContent();

    /**
     * msgId is int while msgSendTime is long; the String id field is separate from both.
     */
    int realmGet$msgId();

    long realmGet$msgSendTime();

    String realmGet$msgTitle();

    /**
     * tagColor and titleColor are held as String values, not packed int colors.
     */
    String realmGet$tagColor();

    String realmGet$tagContent();

    String realmGet$timeContent();

    String realmGet$titleColor();

    String realmGet$titleContent();

    void realmSet$banner710X400(String value);

    void realmSet$bannerType(int value);

    void realmSet$id(String value);

    void realmSet$imgUrl(String value);

    void realmSet$link(String value);

    void realmSet$msgContent(String value);

    void realmSet$msgId(int value);

    void realmSet$msgSendTime(long value);

    void realmSet$msgTitle(String value);

    void realmSet$tagColor(String value);

    void realmSet$tagContent(String value);

    void realmSet$timeContent(String value);

    void realmSet$titleColor(String value);

    void realmSet$titleContent(String value);
}
