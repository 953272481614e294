/*
 * Abstract base for ViewPager page indicators. It reads colours and dot sizes from styled
 * attributes, builds paints, measures itself from padding and dot count, and leaves the drawing
 * itself to drawIndicators. It installs itself as the pager's page-change listener, tracks the
 * selected page in currentPosition, and forwards callbacks to an optional outer listener. With
 * loopEnabled, the first and last adapter pages are duplicate edge pages: their dots are not
 * drawn, and the pager jumps from them to the matching real page without animation. The pager must
 * have an adapter when it is attached.
 */
package com.netease.cc.cui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.netease.cc.R;

import transition.listeners.PageIndicator;

public abstract class GameSpecialPageIndicator extends View implements PageIndicator {

    /**
     * As an ARGB int, -1 is opaque white.
     */
    public static final int NO_COLOR = -1;
    /**
     * An ARGB value of 0, fully transparent.
     */
    public static final int TRANSPARENT = 0;
    public static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#24d2ea");
    public static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#7fffffff");

    public Paint outlinePaint;
    public Paint backgroundPaint;
    public Paint unselectedPaint;
    public Paint selectedPaint;

    /**
     * Distance in pixels from one dot's start to the next. initPaints sets it to dotHeight +
     * dotSpacing, and subclasses may reset it.
     */
    public int indicatorStep;
    /**
     * Index of the selected page, written by onPageScrolled and selectPage and read by subclasses
     * when drawing.
     */
    public int currentPosition = 0;
    public int backgroundColor;
    public int outlineColor;
    public int selectedColor;
    public int unselectedColor;
    public int dotHeight;
    public int dotWidth;
    public int dotSpacing;

    public boolean centered;
    public int dotMargin;
    public ViewPager viewPager;
    /**
     * The pager has a single listener slot, which this view occupies, so outside code registers
     * here and receives forwarded callbacks.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * When true, the adapter is expected to pad its real pages with a duplicate page at each end.
     */
    public boolean loopEnabled = false;

    @Override
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        invalidate();
    }

    public GameSpecialPageIndicator(Context context) {
        this(context, null);
    }

    public GameSpecialPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimension defaults are raw pixels when the attribute is absent, for example dotHeight 14 and
     * dotWidth 10. The TypedArray is recycled in finally even if a lookup throws. initPaints runs
     * after the colours are read because the paints copy them.
     */
    public GameSpecialPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.GameSpecialPageIndicator, 0, 0);

        try {
            backgroundColor =
                    typedArray.getColor(R.styleable.GameSpecialPageIndicator_backgroundColor, NO_COLOR);
            selectedColor = typedArray.getColor(R.styleable.GameSpecialPageIndicator_selectedColor,
                    DEFAULT_SELECTED_COLOR);
            outlineColor =
                    typedArray.getColor(R.styleable.GameSpecialPageIndicator_outlineColor, TRANSPARENT);
            unselectedColor = typedArray.getColor(R.styleable.GameSpecialPageIndicator_unselectedColor,
                    DEFAULT_UNSELECTED_COLOR);
            centered = typedArray.getBoolean(R.styleable.GameSpecialPageIndicator_centered, true);
            dotHeight = typedArray.getDimensionPixelSize(R.styleable.GameSpecialPageIndicator_dotHeight, 14);
            dotMargin = typedArray.getDimensionPixelSize(R.styleable.GameSpecialPageIndicator_dotMargin, 10);
            dotSpacing = typedArray.getDimensionPixelSize(R.styleable.GameSpecialPageIndicator_dotSpacing, 10);
            dotWidth = typedArray.getDimensionPixelSize(R.styleable.GameSpecialPageIndicator_dotWidth, 10);
        } finally {
            typedArray.recycle();
        }

        initPaints();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(initialPosition);
        }
    }

    /**
     * Calling this again rebuilds the paints from the current colour fields and resets
     * indicatorStep.
     */
    public void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        selectedPaint.setColor(selectedColor);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(outlineColor);
        unselectedPaint.setColor(unselectedColor);
        indicatorStep = dotHeight + dotSpacing;
    }

    /**
     * Without an exact size, the height is the vertical padding plus dotHeight, capped by an
     * AT_MOST limit.
     */
    public int measureHeight(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the height from the padding and the dot height
            result = getPaddingTop() + getPaddingBottom() + dotHeight;
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * With no pager, 5 dots are assumed, which gives a size for layout preview. Example: count 5,
     * step 24, spacing 10, zero padding gives 5*24-10=110.
     */
    public int measureWidth(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            int count = viewPager == null ? 5 : viewPager.getAdapter().getCount();
            result = getPaddingLeft() + getPaddingRight() + (count * indicatorStep) - dotSpacing;
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * In loop mode the first and last indices are the duplicate edge pages. Example: count 5 draws
     * indices 1, 2 and 3 only.
     */
    public boolean shouldDrawDot(int index, int count) {
        return !loopEnabled || (index != 0 && index != (count - 1));
    }

    public abstract void drawIndicators(Canvas canvas, int count);

    /**
     * When the first argument is 0, this is true for an offset below 0.03; otherwise it is true
     * only for an offset above 0.971. onPageScrolled passes the current position as that first
     * argument.
     */
    public boolean isNearLoopEdge(int scrollState, float positionOffset) {
        if (scrollState == 0) {
            return positionOffset < 0.03f;
        }
        return positionOffset - 0.97f > 0.001f;
    }

    /**
     * Maps duplicate edge pages onto their real page before scrolling. Example: with count 6 and
     * loop on, pos 0 becomes 4 and pos 5 becomes 1. The indicator then redraws at the mapped
     * index.
     */
    public void selectPage(int pos, boolean needScroll) {
        if (viewPager == null
                || viewPager.getAdapter() == null) {
            return;
        }

        int realPos = pos;
        if (loopEnabled) {
            if (pos == 0) {
                realPos = viewPager.getAdapter().getCount() - 2;
            } else if (pos == viewPager.getAdapter().getCount() - 1) {
                realPos = 1;
            }
        }
        viewPager.setCurrentItem(realPos, needScroll);
        currentPosition = realPos;
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            requestLayout();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            drawIndicators(canvas, 5);
        } else {
            if (viewPager == null) {
                return;
            }
            int count = viewPager.getAdapter().getCount();
            if (count <= 1) {
                return;
            }
            drawIndicators(canvas, count);
        }
    }

    /**
     * Width and height are measured separately and stored together.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Measure the width and the height
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        //MUST CALL THIS
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager == null
                || viewPager.getAdapter() == null) {
            return;
        }

        currentPosition = position;

        if (loopEnabled) {
            int count = viewPager.getAdapter().getCount();
            if (positionOffsetPixels == 0) {
                if (currentPosition == count - 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(count - 2, false);
                }
            } else {
                if (isNearLoopEdge(currentPosition, positionOffset)) {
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
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        selectPage(item, true);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            //Clear us from the old pager.
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager's adapter must be set");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }
}
