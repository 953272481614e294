/*
 * Launches PlayRoomActivity through create, start and resume, then checks the fragment in
 * fl_container: its injected viewPagerController is set, its pager has two pages, and the second
 * page's title matches the recent-visit string resource.
 */
package com.netease.cc.main.play2021.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.netease.cc.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * My rooms: the screen's Dagger graph injects its page, which pages the favourite and recently
 * visited rooms under their two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRoomActivityTest {

    @Test
    public void showsFavouriteAndRecentPages() {
        ActivityController<PlayRoomActivity> controller = Robolectric.buildActivity(PlayRoomActivity.class).setup();
        try {
            // Runs posted main-thread work so the fragment and its injection are done before the
            // page is looked up.
            ShadowLooper.idleMainLooper();
            PlayRoomFragment page = (PlayRoomFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fl_container);
            assertNotNull(page.viewPagerController);
            assertEquals(2, page.getBinding().viewPager.getAdapter().getItemCount());
            // The test compares against the string resource rather than a literal, so the check
            // holds for whatever text the resources give.
            assertEquals(controller.get().getString(R.string.text_paly_room_recent_visit),
                    page.viewPagerController.adapter.getPageTitle(1).toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
