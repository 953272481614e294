package gift.shelf;

import app.cydelia.ThemeChangeListener;

/**
 * Shelf state view; also receives theme changes through ThemeChangeListener.
 */
public interface GiftStateView extends ThemeChangeListener {
    void onRetry();
    void showState(int state);
    void showLoading();
}
