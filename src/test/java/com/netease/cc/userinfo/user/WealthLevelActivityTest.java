/*
 * Checks the intent that UserInfoNavigator builds for the wealth-level page, and that the page
 * loads the URL it is given. The launch helper opens the page from a throwaway host activity and
 * returns the recorded intent. The test parses that intent's url extra and then starts
 * WealthLevelActivity with the same intent.
 */
package com.netease.cc.userinfo.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;

import app.component.ServiceRegistry;
import app.services.UserInfoNavigator;

import user.session.UserDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The wealth-level page: UserInfoNavigator opens WealthLevelActivity, whose web view loads the
 * wealth-level page for the uid, marked self=1 only for the logged-in user's own uid.
 */
@RunWith(RobolectricTestRunner.class)
public class WealthLevelActivityTest {

    @After
    public void tearDown() {
        // Login state is kept in shared config, so it is reset here to keep later tests logged
        // out.
        UserConfig.setTcpLogin(false);
    }

    private static Intent launch(String uid) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ServiceRegistry.getService(UserInfoNavigator.class).launchWealthLevelActivity(host.get(), uid);
        // Under Robolectric the activity is recorded rather than started, and the next started
        // intent is the one the navigator just sent.
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop().destroy();
        return intent;
    }

    @Test
    public void pageLoadsTheUsersWealthLevelMarkedSelfOnlyForOwnUid() {
        UserDataManager.saveUid("2001");
        // A saved uid and a TCP login are both set, so that 2001 counts as the logged-in user's
        // own uid.
        UserConfig.setTcpLogin(true);

        Intent own = launch("2001");
        assertEquals("1", Uri.parse(own.getStringExtra("url")).getQueryParameter("self"));
        Intent visit = launch("3001");
        assertEquals("0", Uri.parse(visit.getStringExtra("url")).getQueryParameter("self"));
        assertEquals("3001", Uri.parse(visit.getStringExtra("url")).getQueryParameter("uid"));

        ActivityController<WealthLevelActivity> page = Robolectric.buildActivity(WealthLevelActivity.class, visit).setup();
        try {
            // The page is built from the visit intent, so its web view should hold exactly that
            // intent's url.
            assertEquals(visit.getStringExtra("url"), page.get().mWebView.getUrl());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
