package com.netease.cc.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.R;
import com.netease.cc.activity.mine.MineFragment;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.login.activity.LoginActivity;
import com.netease.cc.main.play2021.TabPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen: once the privacy dialog is agreed to, CCMain hides its start view and shows the
 * main page with the discover, message and mine tabs, the discover tab open. Tapping "mine" opens
 * the Me tab; tapping "message" while logged out keeps the selection and asks for a login.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMainFragmentTest {

    @Test
    public void agreedStartShowsTabsAndSwitchesThem() throws Exception {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            ShadowLooper.idleMainLooper();
            FragmentManager fm = main.getSupportFragmentManager();
            DialogFragment secret = (DialogFragment) fm.findFragmentByTag("CCUserSecretDialogFragment");
            secret.getDialog().findViewById(R.id.agree_and_go_on_tv).performClick();
            // The agreement finishes the start on a worker thread, which hands back to the main one.
            for (int i = 0; i < 50 && main.isAppStart(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertFalse(main.isAppStart());
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_content).getVisibility());

            ViewGroup tabBar = main.findViewById(R.id.layout_main_tab_bottom);
            assertEquals(3, tabBar.getChildCount());
            assertEquals("发现", tabName(tabBar, 0));
            assertEquals("消息", tabName(tabBar, 1));
            assertEquals("我的", tabName(tabBar, 2));
            Fragment mainFragment = fm.findFragmentById(R.id.layout_main_content);
            assertTrue(shownTab(mainFragment) instanceof TabPlayFragment);

            ShadowActivity shadow = Shadows.shadowOf(main);
            // The start's own login prompt is not the message tab's: it is skipped.
            Intent started;
            do {
                started = shadow.getNextStartedActivity();
            } while (started != null);
            tabBar.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shownTab(mainFragment) instanceof TabPlayFragment);
            Intent login = shadow.getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

            tabBar.getChildAt(2).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shownTab(mainFragment) instanceof MineFragment);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static String tabName(ViewGroup tabBar, int index) {
        return ((TextView) tabBar.getChildAt(index).findViewById(R.id.tab_name_tv)).getText().toString();
    }

    private static Fragment shownTab(Fragment mainFragment) {
        for (Fragment tab : mainFragment.getChildFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                return tab;
            }
        }
        return null;
    }
}
