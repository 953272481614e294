package transition.listeners;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator bound to a ViewPager: it follows the pager's scrolling, and in loop mode leaves
 * the adapter's padding pages at both ends without a dot.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

    void setLoopEnabled(boolean loopEnabled);
}
