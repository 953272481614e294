/*
 * Keeps one tab view per page in a horizontal LinearLayout inside the scroll view, where each
 * child's index is its tab position. Two positions are tracked. selectedPosition decides which tab
 * gets the chosen style, while currentPosition and currentPositionOffset follow the pager's live
 * scroll to place the indicator and keep that point centred. PageListener feeds both from the
 * pager and forwards each event to an optional delegate; without a pager, setDataAndScroll sets
 * them once from the model. Style values live in fields, so they apply both to the tabs already
 * built and to tabs rebuilt later.
 */
package com.netease.cc.widget.slidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.cui.slidingbar.CTabItem;
import com.netease.cc.widget.GradientTextView;

import java.util.List;

import tab.OnTabClickListener;
import tabs.TabModel2;
import tabstrip.SlidingTabCreator;

/**
 * A row of tabs that scrolls sideways, with an indicator under the chosen tab and an underline
 * and dividers across the strip. Tabs come from a ViewPager's page titles (setViewPager) or from
 * a TabModel2 (setDataAndScroll). Each tab is a GradientRedPointTextView unless a
 * SlidingTabCreator gives its own view; while the pager scrolls, the chosen colour and weight pass
 * from one tab's text to the next.
 */
public class CommonSlidingTabStrip extends HorizontalScrollView {

    /** Told whenever the strip scrolls sideways. */
    public interface ScrollListener {
        void onScrollChanged();
    }

    /**
     * Sole child of the scroll view; child i is tab i, an order that addTab keeps by inserting
     * each tab at its position.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickListener onTabClickListener;
    private SlidingTabCreator slidingTabCreator;
    private ScrollListener scrollListener;

    private int tabCount;
    /**
     * Tab drawn with the chosen text style; it changes when a page is selected, not while a drag
     * is in progress.
     */
    private int selectedPosition;
    /**
     * Page the indicator starts from; currentPositionOffset, from 0 to 1, is how far it has moved
     * towards the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;

    private int indicatorColor = 0xFF0093FB;
    private int indicatorHeight;
    private int indicatorWidth;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor = 0x1A000000;
    private int dividerWidth;
    private int dividerPadding;
    private int paddingBottom;
    private int tabPadding;
    /**
     * Any negative value means the first tab uses tabPadding like the others.
     */
    private int firstItemPaddingLeft = -1;
    private boolean shouldExpand;
    private boolean underLineCircular;
    private boolean smoothScroll = true;
    private boolean tabGravityCenter;

    private int textSizeSp = 14;
    private int choseTextSizeSp = 14;
    private int textColor = 0xFF666666;
    private int choseTextColor = 0xFF333333;
    private boolean textBold;
    private boolean choseTextBold;

    public CommonSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CommonSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab container to at least the strip's width, so weighted tabs and centred
        // gravity have the full width to work with.
        setFillViewport(true);
        // Makes sure onDraw runs even without a background, because the indicator, underline and
        // dividers are painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        underlineHeight = Math.round(1 * density);
        // Keeps the divider at least 1px wide: density 0.75 rounds 0.375 to 0, which is raised to
        // 1, and density 3 gives 2px.
        dividerWidth = Math.max(1, Math.round(density / 2));
        dividerPadding = Math.round(12 * density);
        tabPadding = Math.round(12 * density);
    }

    public void setViewPager(ViewPager pager) {
        // The pager must not be null; its own current page is opened again.
        setViewPager(pager, pager.getCurrentItem());
    }

    /** Binds the strip to the pager, builds one tab a page and opens the given page. */
    public void setViewPager(ViewPager pager, int position) {
        // Unhooks any earlier pager so it no longer moves this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps the listener from being added twice when the same pager is bound
        // again.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Positions out of range are ignored, and the pager keeps its current page.
        if (position >= 0 && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position, false);
        }
        // Both positions are read back from the pager after the jump, so the style and the
        // indicator start on the same tab.
        selectedPosition = currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    /** Builds the tabs from the model's titles without a pager and scrolls to its chosen tab. */
    public void setDataAndScroll(TabModel2<? extends CTabItem> data) {
        if (data == null) {
            return;
        }
        // The old pager is unhooked and dropped, so taps then reach only onTabClickListener and
        // page events no longer drive the strip.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = null;
        selectedPosition = currentPosition = data.getSelectedIndex();
        currentPositionOffset = 0f;
        List<? extends CTabItem> tabs = data.tabs;
        tabsContainer.removeAllViews();
        // The count comes from the model while each title is read from data.tabs, so that list
        // must hold at least this many items.
        tabCount = data.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, tabs.get(i).getTitle());
        }
        updateTabStyles();
        // Deferred with post because scrollToChild reads tab positions, which new tabs only have
        // once they are laid out.
        post(() -> scrollToChild(selectedPosition, 0f));
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or no adapter the count is 0, so this only clears the tabs; calling it
        // after setDataAndScroll empties the strip.
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        tabCount = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A missing title becomes empty text.
            addTab(i, title != null ? title.toString() : "");
        }
        updateTabStyles();
        post(() -> scrollToChild(currentPosition, 0f));
    }

    private void addTab(final int position, String title) {
        // A creator that returns null for a position falls back to the default text tab.
        View tab = slidingTabCreator != null ? slidingTabCreator.createTabView(position, title) : null;
        if (tab == null) {
            GradientRedPointTextView textTab = new GradientRedPointTextView(getContext());
            textTab.setText(title);
            tab = textTab;
        }
        tab.setFocusable(true);
        // The click listener runs before the pager is moved; position is the value captured when
        // this tab was built.
        tab.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(v, position);
            }
            if (pager != null) {
                pager.setCurrentItem(position, smoothScroll);
            }
        });
        // Only the first tab may take its own left padding; every other side uses tabPadding.
        int left = position == 0 && firstItemPaddingLeft >= 0 ? firstItemPaddingLeft : tabPadding;
        tab.setPadding(left, 0, tabPadding, 0);
        // Expanding gives every tab width 0 and weight 1, so the tabs split the container's width
        // equally; otherwise each wraps its content.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /** Applies the normal or chosen look to every tab; the chosen text is fully coloured. */
    private void updateTabStyles() {
        // Centre places the whole row in the middle of the strip when the row is narrower; START
        // keeps it at the leading edge.
        tabsContainer.setGravity(tabGravityCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean chosen = i == selectedPosition;
            tab.setSelected(chosen);
            // Gradient tabs get both colours and both bold flags, and the offset sets how far the
            // chosen look applies: 1 for the chosen tab, 0 for the rest. This also wipes any
            // halfway state left by a drag.
            if (tab instanceof GradientRedPointTextView) {
                GradientRedPointTextView textTab = (GradientRedPointTextView) tab;
                textTab.setTextNormalColor(textColor);
                textTab.setTextChooseColor(choseTextColor);
                textTab.setTextNormalBold(textBold);
                textTab.setTextChooseBold(choseTextBold);
                textTab.setTextSize(chosen ? choseTextSizeSp : textSizeSp);
                textTab.setDirection(GradientTextView.DIRECTION_LEFT);
                textTab.setOffset(chosen ? 1f : 0f);
            } else if (tab instanceof TextView) {
                TextView textTab = (TextView) tab;
                textTab.setTextColor(chosen ? choseTextColor : textColor);
                textTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, chosen ? choseTextSizeSp : textSizeSp);
                textTab.setTypeface(null, (chosen ? choseTextBold : textBold) ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
        // Redraws so the indicator matches the new state.
        invalidate();
    }

    /** Keeps the tab at position, moved on by offset of a tab, in the middle of the strip. */
    private void scrollToChild(int position, float offset) {
        // Positions outside the tabs, and an empty strip, do nothing.
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        // Moves the target towards the next tab's centre by the offset: centres 250 and 375 with
        // offset 0.4 give 300. On a 360px strip that scrolls to 120, and HorizontalScrollView
        // clamps it to its scroll range.
        if (offset > 0f && position + 1 < tabCount) {
            View next = tabsContainer.getChildAt(position + 1);
            center += (next.getLeft() + next.getWidth() / 2f - center) * offset;
        }
        scrollTo(Math.round(center - getWidth() / 2f), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            // The underline runs along the bottom edge across the whole tab row, not just its
            // visible part.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }
        if (indicatorHeight > 0 && currentPosition >= 0 && currentPosition < tabCount) {
            View tab = tabsContainer.getChildAt(currentPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            // Slides both edges towards the next tab: a tab from 0 to 100 and a next tab from 100
            // to 250, at offset 0.5, give 50 to 175.
            if (currentPositionOffset > 0f && currentPosition + 1 < tabCount) {
                View next = tabsContainer.getChildAt(currentPosition + 1);
                left += (next.getLeft() - left) * currentPositionOffset;
                right += (next.getRight() - right) * currentPositionOffset;
            }
            // A fixed width is centred on that span: a width of 40 on 50 to 175 gives 92.5 to
            // 132.5.
            if (indicatorWidth > 0) {
                float center = (left + right) / 2f;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            }
            // paddingBottom lifts the indicator off the strip's bottom edge.
            float bottom = height - paddingBottom;
            indicatorRect.set(left, bottom - indicatorHeight, right, bottom);
            rectPaint.setColor(indicatorColor);
            // A radius of half the height gives fully rounded ends.
            float radius = underLineCircular ? indicatorHeight / 2f : 0f;
            canvas.drawRoundRect(indicatorRect, radius, radius, rectPaint);
        }
        // A fully transparent colour turns the dividers off.
        if (Color.alpha(dividerColor) != 0) {
            dividerPaint.setColor(dividerColor);
            // One divider at the right edge of each tab except the last, inset by dividerPadding
            // from the top and the bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + dividerWidth,
                        height - dividerPadding, dividerPaint);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires on every horizontal scroll change, whether the strip follows the pager or the user
        // flings it.
        if (scrollListener != null) {
            scrollListener.onScrollChanged();
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        /** The text of the tab being left and of the tab being entered share the chosen look. */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before drawing, so onDraw places the indicator between this page and the
            // next.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Runs only at offsets above 0 and only when a next tab exists. At offset 0.25 the
            // leaving tab gets 0.75 from the right and the entering tab gets 0.25 from the left,
            // so the two shares always add up to 1.
            if (positionOffset > 0f && position + 1 < tabCount) {
                View from = tabsContainer.getChildAt(position);
                View to = tabsContainer.getChildAt(position + 1);
                if (from instanceof GradientRedPointTextView && to instanceof GradientRedPointTextView) {
                    ((GradientRedPointTextView) from).setDirection(GradientTextView.DIRECTION_RIGHT);
                    ((GradientRedPointTextView) from).setOffset(1f - positionOffset);
                    ((GradientRedPointTextView) to).setDirection(GradientTextView.DIRECTION_LEFT);
                    ((GradientRedPointTextView) to).setOffset(positionOffset);
                }
            }
            // Centres the moving point and redraws the indicator, then passes the event on
            // unchanged.
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles as soon as the pager picks a page, which may happen mid-swipe; later scroll
            // events set the gradient offsets again.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager settles, re-syncs to its page with offset 0 and restyles, clearing
            // any partial gradients the last scroll left behind.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0f);
                updateTabStyles();
            }
            // The delegate gets every state, idle included.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public int getTabCount() {
        return tabCount;
    }

    /** The tab view at position, or null outside the tabs. */
    public View getTabView(int position) {
        // Bounds are checked against tabCount rather than the container's child count.
        return position >= 0 && position < tabCount ? tabsContainer.getChildAt(position) : null;
    }

    public int getCurrentItem() {
        // Without a pager, reports the selected tab position instead.
        return pager != null ? pager.getCurrentItem() : selectedPosition;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one delegate is kept; setting a new one replaces the old one.
        this.delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setSlidingTabCreator(SlidingTabCreator creator) {
        // Takes effect only for tabs built after this call.
        this.slidingTabCreator = creator;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * This setter and the others up to setPaddingBottom only store the value and redraw; they do
     * not rebuild any tabs.
     */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    /** Width of the indicator in px, centred under the tab; 0 spans the whole tab. */
    public void setIndicatorWidth(int px) {
        indicatorWidth = px;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    /** Rounds the ends of the indicator. */
    public void setUnderLineCircular(boolean circular) {
        underLineCircular = circular;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        setDividerColor(ContextCompat.getColor(getContext(), resId));
    }

    /** Space in px between the indicator and the strip's bottom edge. */
    public void setPaddingBottom(int px) {
        paddingBottom = px;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) {
        // The padding and expand setters apply to existing tabs now, and to later tabs through the
        // same fields that addTab reads.
        tabPadding = px;
        notifyTabsChanged();
    }

    public void setFirstItemPaddingLeft(int px) {
        firstItemPaddingLeft = px;
        notifyTabsChanged();
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
        notifyTabsChanged();
    }

    /** Centres the tabs when they are narrower than the strip. */
    public void setTabGravityCenter(boolean center) {
        tabGravityCenter = center;
        updateTabStyles();
    }

    /** Whether a tapped tab scrolls the pager to its page. */
    public void setSmoothScroll(boolean smooth) {
        // The flag only chooses whether the pager animates to the tapped tab's page; a tap moves
        // the pager either way.
        smoothScroll = smooth;
    }

    public void setTextSizeInSP(int sp) {
        // Text setters restyle all tabs at once, and rebuilt tabs pick the values up when
        // updateTabStyles runs.
        textSizeSp = sp;
        updateTabStyles();
    }

    public void setTabChoseTextSizeInSP(int sp) {
        choseTextSizeSp = sp;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setTabChoseTextColor(int color) {
        choseTextColor = color;
        updateTabStyles();
    }

    public void setTabChoseTextColorResource(int resId) {
        setTabChoseTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setTabTextBold(boolean bold) {
        textBold = bold;
        updateTabStyles();
    }

    public void setTabChoseTextBold(boolean bold) {
        choseTextBold = bold;
        updateTabStyles();
    }

    /** Applies the tab padding and width settings to the tabs already there. */
    private void notifyTabsChanged() {
        // Uses the same padding and width rules as addTab, so existing and later tabs match;
        // setLayoutParams also asks for a new layout.
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            int left = i == 0 && firstItemPaddingLeft >= 0 ? firstItemPaddingLeft : tabPadding;
            tab.setPadding(left, 0, tabPadding, 0);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}
