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

}
