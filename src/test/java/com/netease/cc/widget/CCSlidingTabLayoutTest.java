/*
 * Checks that CCSlidingTabLayout, bound to a ViewPager whose adapter has no pages, goes through
 * attach, measure, layout and draw without throwing, on a 300 × 40 area.
 */
package com.netease.cc.widget;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.TestContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCSlidingTabLayoutTest {

    /** A pager whose pages have not loaded yet is attached, laid out and drawn without a crash. */
    @Test
    public void emptyPagerIsLaidOutAndDrawn() {
        // Installed before the activity and any views are created.
        TestContextProvider.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A count of zero is the empty case; isViewFromObject is only here because PagerAdapter
        // needs it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        CCSlidingTabLayout tabs = new CCSlidingTabLayout(activity);

        tabs.setViewPager(pager);
        // Exact specs of 300 × 40 match the layout bounds and the bitmap drawn into below.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 300, 40);
        tabs.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));

        // With no tabs, asking for the first tab's bounds gives null rather than a rectangle.
        assertNull(tabs.getItemRect(0));
    }
}
