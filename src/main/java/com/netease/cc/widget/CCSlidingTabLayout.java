/*
 * Draws a segmented tab strip for a ViewPager on a single View: a rounded background, a rounded
 * pill under the current tab, and each page title centred in equal-width segments. setViewPager
 * takes the pager's adapter, registers this view as a page-change listener and seeds the current
 * position. onPageScrolled then moves the pill by setting scrollOffset. onLayout rebuilds
 * itemRects, the hit areas onTouchEvent uses to switch pages on a tap. Colours, radii, text style
 * and padding come from XML attributes or setters.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import com.netease.cc.basiclib.ui.BasicUiIds;
import tab.OnTabClickListener;

public class CCSlidingTabLayout extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private final Rect textBounds = new Rect();

    /**
     * One hit rectangle per page, built by updateItemRects on layout and in setViewPager. It is
     * null until the first build with an adapter.
     */
    private RectF[] itemRects;

    private ViewPager viewPager;
    private PagerAdapter adapter;

    /**
     * Left edge in pixels of the selected-tab pill; only onPageScrolled sets it.
     */
    private float scrollOffset;
    /**
     * Last selected page. A tap on this index does not call setCurrentItem or the tab listener.
     */
    private int currentPosition;

    private OnTabClickListener tabListener;

    private int backgroundColor = Color.parseColor("#e5e5e5");
    /**
     * A value of 0 or less, including this default of -1, makes onDraw use half the height, giving
     * fully round ends. itemBackgroundRadius follows the same rule.
     */
    private int backgroundRadius = -1;
    private int itemBackgroundColor = Color.parseColor("#ffffff");
    private int itemBackgroundRadius = -1;
    private int textColor = Color.parseColor("#333333");
    /**
     * The defaults of 14sp text and 2dp padding are converted with the application context when
     * the view is created.
     */
    private int textSize = DensityUtil.spToPxContext(AppContext2.getContext(), 14.0F);
    private boolean textBold = false;
    private int padding = DensityUtil.dpToPx(AppContext2.getContext(), 2.0F);

    private boolean needAnimation = true;

    /**
     * This constructor does not call readAttributes, so the paint keeps its default style and
     * anti-alias setting.
     */
    public CCSlidingTabLayout(Context context) {
        super(context);
    }

    public CCSlidingTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CCSlidingTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Any attribute not set in XML keeps its field default, because each getter falls back to
        // the current value.
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.CCSlidingTabLayout);
            if (ta != null) {
                try {
                    backgroundColor = ta.getColor(BasicUiIds.StyleableIds.CCSlidingTabLayout_backgroundColor, backgroundColor);
                    backgroundRadius = ta.getDimensionPixelSize(BasicUiIds.StyleableIds.CCSlidingTabLayout_backgroundRadius, backgroundRadius);
                    itemBackgroundColor = ta.getColor(BasicUiIds.StyleableIds.CCSlidingTabLayout_itemBackgroundColor, itemBackgroundColor);
                    itemBackgroundRadius = ta.getDimensionPixelSize(BasicUiIds.StyleableIds.CCSlidingTabLayout_itemBackgroundRadius, itemBackgroundRadius);
                    textColor = ta.getColor(BasicUiIds.StyleableIds.CCSlidingTabLayout_textColor, textColor);
                    textSize = ta.getDimensionPixelSize(BasicUiIds.StyleableIds.CCSlidingTabLayout_textSize, textSize);
                    textBold = ta.getBoolean(BasicUiIds.StyleableIds.CCSlidingTabLayout_textBold, textBold);
                    padding = ta.getDimensionPixelSize(BasicUiIds.StyleableIds.CCSlidingTabLayout_padding, padding);
                } finally {
                    ta.recycle();
                }
            }
        }

        // The paint setup runs even when there are no attributes to read.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }
    private void updateItemRects() {
        if (adapter != null) {
            int pageCount = adapter.getCount();

            // There are pageCount equal segments with pageCount+1 padding gaps; with no pages no
            // rects are built. Example: width 302, padding 2, 3 pages gives (302-8)/3
            // = 98, with lefts at 2, 102 and 202.
            int itemWidth = pageCount > 0 ? (getMeasuredWidth() - padding * (pageCount + 1)) / pageCount : 0;
            // Segments fill the height minus one padding above and one below.
            int itemHeight = getMeasuredHeight() - padding * 2;

            itemRects = new RectF[pageCount];
            for (int i = 0; i < pageCount; ++i) {
                int left = padding * (i + 1) + itemWidth * i;
                itemRects[i] = new RectF(left, padding, left + itemWidth, padding + itemHeight);
            }
        }
    }

    public RectF getItemRect(int position) {
        // Returns null before the rects are built, or for an index outside 0..pageCount-1.
        if (itemRects != null && itemRects.length > 0 && position >= 0 && position < itemRects.length) {
            return itemRects[position];
        }
        return null;
    }

    public int getItemWidth() {
        if (adapter != null) {
            int pageCount = adapter.getCount();
            return (getMeasuredWidth() - padding * (pageCount + 1)) / pageCount;
        }
        return 0;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        bounds.set(0, 0, width, height);
        // height / 2 is integer division, so a height of 41 gives a radius of 20.
        float radius = backgroundRadius > 0 ? backgroundRadius : height / 2;
        canvas.drawRoundRect(bounds, radius, radius, paint);

        if (adapter != null && adapter.getCount() > 0) {
            int pageCount = adapter.getCount();

            // This is the same segment width as in updateItemRects, recomputed from the current
            // measured width on every draw.
            int itemWidth = (getMeasuredWidth() - padding * (pageCount + 1)) / pageCount;
            int itemHeight = getMeasuredHeight() - padding * 2;

            // The pill's x comes only from onPageScrolled, which setViewPager also calls for the
            // pager's current page.
            bounds.set(scrollOffset, padding, scrollOffset + itemWidth, padding + itemHeight);
            paint.setColor(itemBackgroundColor);
            radius = itemBackgroundRadius > 0 ? itemBackgroundRadius : itemHeight / 2;
            canvas.drawRoundRect(bounds, radius, radius, paint);

            for (int i = 0; i < pageCount; ++i) {
                CharSequence pageTitle = adapter.getPageTitle(i);
                if (pageTitle != null) {
                    String s = pageTitle.toString();

                    paint.setColor(textColor);
                    paint.setFakeBoldText(textBold);
                    paint.setTextSize(textSize);
                    paint.setTextAlign(Paint.Align.CENTER);

                    paint.getTextBounds(s, 0, s.length(), textBounds);
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                    // Centres the text vertically: (height − (bottom − top)) / 2 is the top of the
                    // text box, and subtracting top, which is negative, moves to the baseline. For
                    // example, height 40, top −15 and bottom 4 give 21 / 2 = 10, then 10 + 15 =
                    // 25.
                    int y = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
                    int centerX = itemWidth / 2;

                    // This equals padding·(i+1) + itemWidth·i + centerX, the segment's left edge
                    // plus half its width. For example, itemWidth 98, padding 2 and i=1 give 49 +
                    // 51·2 = 151 = 102 + 49. Align.CENTER then centres the text on that x.
                    int tx = centerX * i + (centerX + padding) * (i + 1);
                    canvas.drawText(s, tx, y, paint);
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rects depend on the measured size, so they are rebuilt on every layout.
        updateItemRects();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter != null && adapter.getCount() > 0) {
            int pageCount = adapter.getCount();

            // Pill left = padding + (position + offset) × (itemWidth + padding). With width 302,
            // padding 2 and 3 pages, itemWidth is 98. Halfway from page 0 to page 1 gives 2 + 0.5
            // × 100 = 52, and resting on page 1 gives 102, the left of that segment.
            float scroll = padding;
            scroll += (position + positionOffset) * (
                    (getMeasuredWidth() - padding * (pageCount + 1)) / pageCount + padding);

            scrollOffset = scroll;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // This only records the selection; the pill is moved by onPageScrolled.
        currentPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Consuming DOWN claims the gesture so the matching UP reaches this view. MOVE is
            // consumed as well.
            case MotionEvent.ACTION_DOWN: {
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // The first rect containing the release point wins. A tap on any tab, even the
                // current one, calls performClick and is consumed. A tap outside every rect falls
                // through to the base handling.
                if (itemRects != null && itemRects.length > 0) {
                    for (int i = 0; i < itemRects.length; ++i) {
                        RectF itemRect = itemRects[i];
                        if (itemRect != null && itemRect.contains(event.getX(), event.getY())) {
                            if (viewPager != null && adapter != null &&
                                    i < adapter.getCount() && i != currentPosition) {
                                // needAnimation chooses smooth scrolling. The scroll callbacks
                                // that follow move the pill; this call itself leaves scrollOffset
                                // and currentPosition unchanged.
                                viewPager.setCurrentItem(i, needAnimation);
                                if (tabListener != null) {
                                    tabListener.onTabClick(this, i);
                                }
                            }
                            performClick();
                            return true;
                        }
                    }
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Unlike View's version, this stores the strip's fill colour used in onDraw and redraws,
     * without setting a background drawable.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setBackgroundRadius(int radius) {
        this.backgroundRadius = radius;
        invalidate();
    }

    public void setItemBackgroundColor(@ColorInt int color) {
        this.itemBackgroundColor = color;
        invalidate();
    }

    public void setItemBackgroundRadius(int radius) {
        this.itemBackgroundRadius = radius;
        invalidate();
    }

    public void setNeedAnimation(boolean animation) {
        this.needAnimation = animation;
    }

    /**
     * Only changes the gap used in the segment maths. itemRects and scrollOffset keep their old
     * values until the next layout and page scroll recompute them.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setTabListener(OnTabClickListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
        invalidate();
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * The adapter is read only here, so an adapter set on the pager later is not seen. With null,
     * only the pager reference is cleared; the adapter and the rects stay.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            adapter = viewPager.getAdapter();
            viewPager.addOnPageChangeListener(this);
            currentPosition = viewPager.getCurrentItem();
            // Places the pill at the pager's current page with zero offset. This uses the measured
            // width at call time, which is 0 before the first measure.
            onPageScrolled(currentPosition, 0, 0);

            updateItemRects();
        }
        invalidate();
    }
}
