/*
 * Declares a stored badge record as paired realmGet$ and realmSet$ accessors covering names, text,
 * colors, several image URLs and their sizes, and numeric flags such as type and priority.
 */
package app.realm2;

public interface BadgeRow {
    String realmGet$achievementUrl();

    int realmGet$deadTime();

    String realmGet$detailColor();

    String realmGet$detailText();

    /**
     * hasLevel and isPermanent are int rather than boolean, so callers compare them as numbers.
     */
    int realmGet$hasLevel();

    String realmGet$iconUrl();

    /**
     * iconUrl, iconUrl210 and iconUrl48 are three separate String fields; setting one does not
     * change the others.
     */
    String realmGet$iconUrl210();

    String realmGet$iconUrl48();

    String realmGet$id();

    int realmGet$isPermanent();

    String realmGet$miconUrl();

    /**
     * miconurlWidth and miconurlHeight are a separate size pair from sMiconurlWidth and
     * sMiconurlHeight further down.
     */
    int realmGet$miconurlHeight();

    int realmGet$miconurlWidth();

    String realmGet$name();

    String realmGet$picUrl();

    int realmGet$priority();

    /**
     * Each svga field sits beside a plain URL field of the same stem (achievement, icon, micon,
     * pic) and is stored on its own.
     */
    String realmGet$svgaAchievementUrl();

    String realmGet$svgaIconUrl();

    String realmGet$svgaMiconUrl();

    String realmGet$svgaPicUrl();

    int realmGet$type();

    String realmGet$webUrl();

    int realmGet$sMiconurlHeight();

    int realmGet$sMiconurlWidth();

    void realmSet$achievementUrl(String value);

    void realmSet$deadTime(int value);

    void realmSet$detailColor(String value);

    void realmSet$detailText(String value);

    void realmSet$hasLevel(int value);

    void realmSet$iconUrl(String value);

    void realmSet$iconUrl210(String value);

    void realmSet$iconUrl48(String value);

    void realmSet$id(String value);

    void realmSet$isPermanent(int value);

    void realmSet$miconUrl(String value);

    void realmSet$miconurlHeight(int value);

    void realmSet$miconurlWidth(int value);

    void realmSet$name(String value);

    void realmSet$picUrl(String value);

    void realmSet$priority(int value);

    void realmSet$svgaAchievementUrl(String value);

    void realmSet$svgaIconUrl(String value);

    void realmSet$svgaMiconUrl(String value);

    void realmSet$svgaPicUrl(String value);

    void realmSet$type(int value);

    void realmSet$webUrl(String value);

    void realmSet$sMiconurlHeight(int value);

    void realmSet$sMiconurlWidth(int value);
}
