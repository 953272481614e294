package pay.chooser;

/**
 * Accessors every entry supplies; isVisible says whether it shows.
 */
public interface Item {

    int getKind();

    String getContentId();

    String getTitle();

    String getSubtitle();

    String getIconUrl();

    boolean isVisible();

    /** Whether it can be chosen now; by default, whether it shows. */
    default boolean isUseable() {
        return isVisible();
    }

    /** Whether it is the pay method currently chosen (PayState.userInfo). */
    default boolean isSelected() {
        return epay.base.PayState.userInfo == this;
    }

    /** Icon URL. */
    default String getLogoUrl() {
        return getIconUrl();
    }

    /** Extra name shown after the title, if any. */
    default String getExtraName() {
        return null;
    }

    /** Local icon resource; 0 when the icon comes from getLogoUrl(). */
    default int getLogoRes() {
        return 0;
    }

    /** Subtitle text. */
    default String getSubtitleText() {
        return getSubtitle();
    }

    /** Whether it is usable. */
    default boolean canUse() {
        return isUseable();
    }

}
