package tabs;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page listener that a tab strip hands its page events to: it keeps the pager and adapter of the
 * tabs and passes each event on to the listener set by the screen.
 */
public class TabPagerHelper implements ViewPager.OnPageChangeListener {

    private PagerAdapter adapter;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tab at position and reports it as selected, as a swipe to it would; a position
     * outside the adapter is ignored.
     */
    public static void bindTabs(ViewPager viewPager, TabPagerHelper helper, int position) {
        if (viewPager == null || helper == null) {
            return;
        }
        helper.setViewPager(viewPager);
        PagerAdapter pagerAdapter = helper.adapter != null ? helper.adapter : viewPager.getAdapter();
        if (pagerAdapter == null || position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        viewPager.setCurrentItem(position, false);
        helper.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
