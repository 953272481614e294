/*
 * Builds a five-page ViewPager, 400 px wide, in a real activity and binds a looping
 * CBannerIndicator to it at item 1. It then fake-drags the pager and checks where it lands.
 */
package com.netease.cc.cui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Config gives the test a bare Application in place of the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSpecialPageIndicatorTest {

    /** In loop mode, dragging back from the first real page onto the leading padding page jumps to the page it mirrors. */
    @Test
    public void dragOntoLeadingPaddingPageJumpsToMirroredPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Five pages, each a plain View that is added to the container when instantiated and
        // removed when destroyed, with the view itself as the key object.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // A fixed width of 400 px makes each page 400 px wide, so the two drags below add up to
        // exactly one page.
        root.addView(pager, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        CBannerIndicator indicator = new CBannerIndicator(activity);
        indicator.setLoopEnabled(true);
        // Item 1 is the first real page; in loop mode item 0 is the leading padding page.
        indicator.setViewPager(pager, 1);
        // Idling lets the pager lay out and settle on item 1 before the drag starts.
        ShadowLooper.idleMainLooper();

        pager.beginFakeDrag();
        // Two drags of 200 px each move the content right by a full page, back onto item 0, the
        // padding page. The indicator then jumps to item 3, the page it mirrors.
        pager.fakeDragBy(200);
        pager.fakeDragBy(200);

        assertEquals(3, pager.getCurrentItem());
    }
}
