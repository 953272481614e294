/*
 * Theme-aware view contract for tab selection and package and prop tip refreshes.
 */
package gift.shelf;

import app.cydelia.ThemeChangeListener;

public interface GiftStateView extends ThemeChangeListener {
    void refreshPackageTip();
    void onTabSelected(int tab);
    void refreshPropTip();
}
