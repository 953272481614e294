/*
 * Draws a horizontal row of page dots for a ViewPager, each dot made of two concentric filled
 * circles: an outer colour and an inner colour, with a separate pair of paints for the selected
 * page. Colours, sizes and centering come from styled attributes in the constructor, after which
 * initPaints builds the paints and the per-dot step itemSpan. setViewPager registers the indicator
 * as the pager's page-change listener. Scroll callbacks update currentPosition, trigger a redraw
 * and are passed on to the listener given through setOnPageChangeListener. In loop mode the
 * adapter's first and last pages are treated as wrap-around pages: their dots are hidden, and
 * reaching them jumps the pager to page 1 or count - 2 without animation.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.netease.cc.basiclib.ui.BasicUiIds;

import transition.listeners.PageIndicator;

public class DoubleDeckRoundedPageIndicator extends View implements PageIndicator {

    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#24d2ea");
    private static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#7fffffff");

    private static final int NONE = 0;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * centered shifts the dot row to the middle of the padded width; loop turns on the wrap-around
     * handling of the two end pages.
     */
    private boolean centered, loop;
    /**
     * itemSpan is the distance from one dot's left edge to the next (dotSize + dotSpacing) and is
     * set in initPaints; currentPosition is the pager index the selected dot is drawn at.
     */
    private int dotSize, innerDotSize, dotSpacing, currentPosition, itemSpan;
    private Paint selectedPaint, selectedInnerPaint, unselectedPaint, unselectedInnerPaint;
    private int selectedColor, selectedInnerColor, unselectedColor, unselectedInnerColor;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public DoubleDeckRoundedPageIndicator(final Context context) {
        this(context, null);
    }

    public DoubleDeckRoundedPageIndicator(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleDeckRoundedPageIndicator(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // The attribute reads below replace these values, falling back to 14, 10 and 10 px for
        // dotSize, innerDotSize and dotSpacing when an attribute is absent.
        dotSize = 12;
        innerDotSize = 10;
        dotSpacing = 6;
        currentPosition = 0;
        centered = true;
        loop = false;

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator, 0, 0);
        try {
            selectedColor = typedArray.getColor(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_selectedColor, WHITE);
            selectedInnerColor = typedArray.getColor(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_selectedInnerColor, DEFAULT_SELECTED_COLOR);
            // The default of 0 is a fully transparent colour, so by default unselected dots show
            // only their inner circle.
            unselectedColor = typedArray.getColor(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_unselectedColor, NONE);
            unselectedInnerColor = typedArray.getColor(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_unselectedInnerColor, DEFAULT_UNSELECTED_COLOR);
            centered = typedArray.getBoolean(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_centered, true);
            dotSize = typedArray.getDimensionPixelSize(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_dotSize, 14);
            innerDotSize = typedArray.getDimensionPixelSize(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_innerDotSize, 10);
            dotSpacing = typedArray.getDimensionPixelSize(BasicUiIds.StyleableIds.DoubleDeckRoundedPageIndicator_dotSpacing, 10);
        } finally {
            // Runs in finally so the TypedArray is recycled even if a read throws.
            typedArray.recycle();
        }

        // Must run after the attribute reads, because the paints take the colours and itemSpan is
        // computed from dotSize and dotSpacing.
        initPaints();

    }

    private void drawDots(final Canvas canvas, final int adapterCount) {
        final int topOffset = getPaddingTop();
        int leftOffset = getPaddingLeft();

        if (centered) {
            // Example: width 200, no padding, 5 dots, dotSize 14, spacing 10 gives itemSpan 24 and
            // a row width of 5 * 24 - 10 = 110 (no gap after the last dot), so leftOffset becomes
            // 45.
            leftOffset += Math.round((getWidth() - getPaddingLeft() - getPaddingRight() - ((adapterCount * itemSpan) - dotSpacing)) / 2.0f);
        }

        for (int i = 0; i < adapterCount; i++) {
            // draw the unselected dot
            final int xOffset = (i * itemSpan) + leftOffset;

            //循环的情况下,隐藏第一个与最后一个的点
            if (!isDotVisible(i, adapterCount)) {
                // A hidden dot still keeps its slot, so the visible dots stay aligned with their
                // pager indices.
                continue;
            }

            // The circle centre sits half a dotSize in from the slot's top-left corner; the outer
            // circle is drawn first and the smaller inner circle on top of it.
            canvas.drawCircle(xOffset + (dotSize / 2), topOffset + (dotSize / 2), dotSize / 2, unselectedPaint);
            canvas.drawCircle(xOffset + (dotSize / 2), topOffset + (dotSize / 2), innerDotSize / 2, unselectedInnerPaint);
        }

        // draw the selected dot
        if (loop && currentPosition == 0) {
            //循环并且位于第0个索引的情况下,选中第一个索引
            currentPosition = 1;
        }
        // In loop mode a position of 0 has just been moved to 1 and written back into
        // currentPosition, so the selected dot never lands in the hidden first slot. The selected
        // pair is drawn last so it covers the unselected dot in the same slot.
        final int selectedOffset = Math.round(leftOffset + (currentPosition * itemSpan));
        canvas.drawCircle(selectedOffset + (dotSize / 2), topOffset + (dotSize / 2), dotSize / 2, selectedPaint);
        canvas.drawCircle(selectedOffset + (dotSize / 2), topOffset + (dotSize / 2), innerDotSize / 2, selectedInnerPaint);
    }

    private void initPaints() {
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedInnerPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);
        selectedInnerPaint.setColor(selectedInnerColor);

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedInnerPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setColor(unselectedColor);
        unselectedInnerPaint.setColor(unselectedInnerColor);

        itemSpan = dotSize + dotSpacing;
    }

    /**
     * With an EXACTLY spec the given size is used; otherwise the height is padding plus dotSize,
     * capped by the spec size under AT_MOST and uncapped under UNSPECIFIED.
     */
    private int measureHeight(final int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        int result = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            // we can't assume that we're going to get exactly what we specified
            // so let's just wrap content
            result = getPaddingTop() + getPaddingBottom() + dotSize;

            if (specMode == MeasureSpec.AT_MOST) {
                // stay within measureSpec constraints
                result = Math.min(result, MeasureSpec.getSize(measureSpec));
            }
        }
        return result;
    }

    private int measureWidth(final int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        int result = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            // we can't assume that we're going to get exactly what we
            // specified, so let's just wrap the content
            int count = viewPager == null ? 5 : viewPager.getAdapter().getCount();

            result = getPaddingLeft() + getPaddingRight() + (count * itemSpan) - dotSpacing;

            if (specMode == MeasureSpec.AT_MOST) {
                // stay within measureSpec constraints
                result = Math.min(result, MeasureSpec.getSize(measureSpec));
            }
        }
        return result;
    }

    /**
     * With loop off every index is visible; with loop on, indices 0 and adapterCount - 1 are
     * hidden, so a count of 6 shows only dots 1 to 4.
     */
    private boolean isDotVisible(final int index, int adapterCount){
        return !loop || !(index == 0 || index == adapterCount - 1);

    }

    @Override
    public void setLoopEnabled(boolean isLoop) {
        // Redraws because both dot visibility and the selected slot depend on loop.
        this.loop = isLoop;
        invalidate();
    }

    @Override
    public void setViewPager(final ViewPager paramViewPager, int position) {
        setViewPager(paramViewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 设置当前位置
     *
     * @param position       位置
     * @param isSmoothScroll 是否平滑滚动
     */
    public void setCurrentPosition(int position, final boolean isSmoothScroll) {
        if (viewPager == null) {
            return;
        }

        // Example with a count of 6: position 0 becomes 4 and position 5 becomes 1, so the pager
        // is never sent to an end page.
        if (loop) {
            //首尾开启循环
            if (position == 0) {
                position = viewPager.getAdapter().getCount() - 2;
            } else if (position == viewPager.getAdapter().getCount() - 1) {
                position = 1;
            }
        }
        viewPager.setCurrentItem(position, isSmoothScroll);
        // Stores the mapped position so the selected dot matches the page the pager actually
        // shows.
        currentPosition = position;
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            // requestLayout is needed because the wrap-content width depends on the adapter count.
            viewPager.getAdapter().notifyDataSetChanged();
            requestLayout();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // In the layout editor no pager exists, so five sample dots are drawn.
        if (isInEditMode()) {
            drawDots(canvas, 5);
            return;
        }

        if (viewPager == null) {
            return;
        }

        final int adapterCount = viewPager.getAdapter().getCount();
        // An empty or single-page adapter shows no dots at all.
        if (adapterCount <= 1) {
            return;
        }

        drawDots(canvas, adapterCount);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMeasure = measureWidth(widthMeasureSpec);
        final int heightMeasure = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthMeasure, heightMeasure);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (viewPager == null) {
            return;
        }
        // Repeated callbacks for the same position during a drag are ignored, so the loop jumps
        // and the redraw happen once per position change; those callbacks are also not forwarded
        // to pageChangeListener.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        if (loop) {
            //循环逻辑
            final int count = viewPager.getAdapter().getCount();

            // A zero pixel offset means the pager has settled on position. With a count of 6,
            // settling on 5 jumps to 1 and settling on 0 jumps to 4; the false argument makes the
            // jump without animation.
            if (positionOffsetPixels == 0) {
                //选中位置为第一个与最后一个时切换到正确的位置
                if (currentPosition == count - 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(count - 2, false);
                }
            } else {
                //滑动接近首尾时提前切换
                if (isNearEdge(currentPosition, positionOffset)) {
                    if (currentPosition == 0) {
                        viewPager.setCurrentItem(count - 2, false);
                    } else if (currentPosition == count - 2) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        }
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentItem(final int item) {
        setCurrentPosition(item, true);
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void setViewPager(final ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so it stops sending scroll callbacks here.
            viewPager.setOnPageChangeListener(null);
        }
        // The rest of the class calls getAdapter().getCount() with no null check, so a pager
        // without an adapter is refused here.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager's adapter must be set");
        }
        viewPager = view;
        // setOnPageChangeListener keeps a single listener, so this replaces any listener already
        // set on the pager; other code should register through this indicator's
        // setOnPageChangeListener to still receive callbacks.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * At position 0 it returns true when the offset is below 0.03; at any other position it
     * returns true when the offset exceeds 0.971, e.g. 0.975 gives true and 0.97 gives false.
     */
    public boolean isNearEdge(int position, float positionOffset) {
        if (position == 0) {
            //第一张时偏移量接近起点
            return positionOffset < 0.03f;
        } else {
            //否则偏移量接近终点
            return positionOffset - 0.97f > 0.001f;
        }
    }
}
