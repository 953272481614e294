package tab;

import android.view.View;

/**
 * Told of a tap on a tab, with the tab's view and its position.
 */
public interface OnTabClickListener {

    void onTabClick(View tabView, int position);
}
