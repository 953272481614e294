/*
 * launchIntent lets the real launch method build the intent. It gives launch a throwaway host
 * activity, three cover URLs, an index and a tapped view, then takes the intent the host started.
 * Each test starts the gallery with that intent, so both check the extras exactly as launch writes
 * them.
 */
package com.netease.cc.userinfo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ui.common.TestContextProvider;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tapping a cover opens the full-screen gallery at that cover, with one page per cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserCoverDetailActivityTest {

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    private static Intent launchIntent(int index) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The tapped view is never attached or laid out. Its bounds are whatever launch reads from
        // a bare view.
        View tapped = new View(host);
        UserCoverDetailActivity.launch(host, Arrays.asList("http://a/1.jpg", "http://a/2.jpg", "http://a/3.jpg"),
                index, tapped);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void galleryOpensAtTappedCover() {
        UserCoverDetailActivity activity = Robolectric
                .buildActivity(UserCoverDetailActivity.class, launchIntent(2)).setup().get();

        ViewPager pager = activity.mVpCovers;
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third and last cover, so the pager opens on its final page.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void galleryWithoutBoundsCloses() {
        Intent intent = launchIntent(0);
        // With the bounds extra gone, the activity finishes during setup instead of showing the
        // gallery.
        intent.removeExtra(UserCoverDetailActivity.KEY_BOUND);

        UserCoverDetailActivity activity = Robolectric
                .buildActivity(UserCoverDetailActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
