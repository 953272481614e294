/*
 * Checks that CommonSlidingTabStrip builds one GradientRedPointTextView tab for each page of a
 * three-page ViewPager, starting on a given tab. A tap on a tab goes to the click listener, turns
 * the pager to that page, and moves the selected state and larger chosen text size to it.
 */
package com.netease.cc.widget.slidingtabstrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSlidingTabStripTest {

    /**
     * The adapter's page count and titles both come from this array, so the strip should show
     * three tabs.
     */
    private static final String[] TITLES = {"one", "two", "three"};

    /** One tab a page; a tap reports the tab and turns the page, and the chosen look follows. */
    @Test
    public void tabsFollowPagerAndTapsTurnPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain View added to the pager and returned, so isViewFromObject
                // can match it by identity.
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        CommonSlidingTabStrip strip = new CommonSlidingTabStrip(activity);
        // 12 sp for normal tabs and 16 sp for the chosen one; the size comparison below relies on
        // 16 being larger.
        strip.setTextSizeInSP(12);
        strip.setTabChoseTextSizeInSP(16);
        int[] tapped = {-1};
        strip.setOnTabClickListener((tabView, position) -> tapped[0] = position);
        // The second argument picks tab 1, "two", as the first chosen tab.
        strip.setViewPager(pager, 1);

        assertEquals(3, strip.getTabCount());
        // Index 3 is past the last tab, so null comes back instead of an exception.
        assertNull(strip.getTabView(3));
        GradientRedPointTextView middle = (GradientRedPointTextView) strip.getTabView(1);
        GradientRedPointTextView last = (GradientRedPointTextView) strip.getTabView(2);
        assertEquals("two", middle.getText());
        assertTrue(middle.isSelected());
        assertTrue(middle.getGradientTextView().getTextSize() > last.getGradientTextView().getTextSize());

        last.performClick();
        // Runs whatever the click posted to the main looper before the page and selection are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, tapped[0]);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(last.isSelected());
        assertFalse(middle.isSelected());
    }
}
