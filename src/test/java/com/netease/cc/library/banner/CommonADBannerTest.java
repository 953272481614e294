/*
 * The banner is built in a Robolectric host and given three items and a click listener. The test
 * then advances the paused main looper's clock to fire the timed page turns. It ends by clicking a
 * page view that the adapter has cached.
 */
package com.netease.cc.library.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.netease.cc.banner.SimpleBannerInfo;

import banner2.CommonBannerPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The looping banner: its pages turn every 5 s while it is on screen, the last page wraps to the
 * first, and a tap on a page hands that page's item to the click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonADBannerTest {

    private static SimpleBannerInfo item(String link) {
        SimpleBannerInfo info = new SimpleBannerInfo();
        info.linkurl = link;
        return info;
    }

    @Test
    public void pagesTurnAndWrapAndTapsReachTheListener() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            CommonADBanner banner = new CommonADBanner(host.get());
            SimpleBannerInfo first = item("https://a.example");
            List<SimpleBannerInfo> clicked = new ArrayList<>();
            // The listener only collects the item it is handed, so the test can check both how
            // many clicks arrived and which item each one carried.
            banner.setSimpleBannerData(Arrays.asList(first, item("https://b.example"), item("https://c.example")),
                    (view, position, data) -> clicked.add(data));
            host.get().setContentView(banner);
            ViewPager pager = (ViewPager) banner.getViewPager();
            // The pager starts at position 1, not 0, and that position shows the first item, as
            // the click at the end confirms.
            assertEquals(1, pager.getCurrentItem());

            // 5.5 s covers one 5 s turn, which moves the pager from position 1 to 2.
            ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
            assertEquals(2, pager.getCurrentItem());
            // By now 15.5 s have passed, so three turns have fired; with three items this runs
            // past the last page and wraps back to position 1.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(1, pager.getCurrentItem());

            ((CommonBannerPagerAdapter) pager.getAdapter()).getCachedView(1).performClick();
            // The cached view at position 1 is the first item's page, so clicking it hands the
            // listener that same item object.
            assertEquals(1, clicked.size());
            assertSame(first, clicked.get(0));
        } finally {
            host.pause().stop().destroy();
        }
    }
}
