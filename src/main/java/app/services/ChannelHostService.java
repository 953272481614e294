/*
 * Extends AccompanyBaseListener with tab, room-type and refresh calls, and a current-fragment
 * getter typed as plain Object.
 */
package app.services;

import app.build2.AccompanyBaseListener;

public interface ChannelHostService extends AccompanyBaseListener {
    void onPageVisible();

    int getCurrentTabIndex();

    int getRoomType();

    void refreshData();

    Object getCurrentFragment();
}
