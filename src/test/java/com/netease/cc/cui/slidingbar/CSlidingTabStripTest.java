/*
 * Runs two checks of CSlidingTabStrip against a two-page ViewPager in a real activity. The first
 * binds an adapter without titles and draws the whole view tree into a bitmap; it passes as long
 * as nothing throws. The second builds tabs with CRedPointTitleTabCreator and turns on the red
 * point of the second tab. Each test installs TestContextProvider before it builds any view.
 */
package com.netease.cc.cui.slidingbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.TestContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSlidingTabStripTest {

    /** A pager whose adapter gives no page titles (PagerAdapter's default) gets no tabs, and the strip still draws. */
    @Test
    public void pagerWithoutTitlesDraws() {
        TestContextProvider.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The adapter overrides neither instantiateItem nor getPageTitle. The pager is never added
        // to a layout and is only handed to the strip.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        CSlidingTabStrip strip = new CSlidingTabStrip(activity);
        FrameLayout root = new FrameLayout(activity);
        // The strip gets a fixed 400 by 100 size, which matches the bitmap it is drawn into below.
        root.addView(strip, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        strip.setViewPager(pager);
        ShadowLooper.idleMainLooper();

        // Drawing onto a software canvas runs the draw code without a display. There is no
        // assertion: the test fails only if drawing throws.
        root.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
    }

    /** A red point shown on a tab makes its red point visible and leaves the tab's selection alone. */
    @Test
    public void redPointShowsOnTheTab() {
        TestContextProvider.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The titles "标签0" and "标签1" give each of the two positions a tab.
                return "标签" + position;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        CSlidingTabStrip strip = new CSlidingTabStrip(activity);
        // The creator is set before setViewPager, so the tabs built from the pager's titles are
        // red-point tabs, which the cast below needs.
        strip.setTabCreator(new CRedPointTitleTabCreator());
        activity.setContentView(strip);
        strip.setViewPager(pager);
        ShadowLooper.idleMainLooper();

        // Position 1 is the second tab, and no tab has been selected by the test.
        strip.setTabRedPoint(1, true);

        assertTrue(((CRedPointTitleTab) strip.getTabView(1)).isRedPointShown());
        assertFalse(strip.isTabChecked(1));
    }
}
