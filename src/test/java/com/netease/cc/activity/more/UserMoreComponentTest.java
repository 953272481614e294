/*
 * Launches CCMain, finds its CCMainFragment, taps the third bottom tab and checks that a visible
 * MineFragment was added as a child, with a fragment in its content layout. Both lookups scan the
 * fragment manager's list and keep the last match.
 */
package com.netease.cc.activity.more;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.mine.MineFragment;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.main.R;
import com.netease.cc.main.fragment.CCMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Me tab: the main page asks the NotificationTipsProvider that AppContext's UserMoreComponent
 * registers for the tab's fragment, and MineFragment hosts the user's own profile from the
 * UserInfoNavigator.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMoreComponentTest {

    @Test
    public void meTabShowsMineFragmentWithProfile() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            CCMainFragment main = null;
            // If several CCMainFragment instances were listed, the last one wins.
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof CCMainFragment) {
                    main = (CCMainFragment) f;
                }
            }
            assertNotNull(main);
            // Index 2 is the third child of the tab layout, so this relies on the tab order.
            main.bottomTabLayout.getChildAt(2).performClick();
            // Drain the looper so the fragment transaction from the tap commits before the child
            // manager is read.
            shadowOf(Looper.getMainLooper()).idle();

            MineFragment mine = null;
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof MineFragment) {
                    mine = (MineFragment) f;
                }
            }
            assertNotNull(mine);
            assertTrue(mine.isVisible());
            // The fragment in layout_content is found through MineFragment's own child manager,
            // not the main one.
            assertNotNull(mine.getChildFragmentManager().findFragmentById(R.id.layout_content));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
