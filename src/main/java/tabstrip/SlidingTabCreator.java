package tabstrip;

import android.view.View;

/**
 * Builds the tab views of a sliding tab strip. A null view leaves the strip's own tab in place.
 */
public interface SlidingTabCreator {

    void updateTab(int position, int state, Object data);

    View createTabView(int position, String tabName);

    View createTabView(int position, int type);

    View createTabView(int position, String tabName, int type);
}
