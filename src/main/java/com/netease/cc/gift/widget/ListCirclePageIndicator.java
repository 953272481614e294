/*
 * Draws a row of page dots and a filled dot that slides between them as a RecyclerView scrolls.
 * Colors, stroke, radius and spacing come from the CirclePageIndicator styleable, with resource
 * defaults. Callers then supply the dot count and the RecyclerView, and that list's scroll
 * listener invalidates this view. Each onDraw recomputes the highlight position from the first
 * visible child's left edge, so no scroll offset is stored between frames.
 */
package com.netease.cc.gift.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.basiclib.ui.BasicUiIds;
import cc.netease.com.componentgift.R;

public class ListCirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    /**
     * Number of dots; drawing is skipped while it is 0. setCount requests a new layout because the
     * measured width depends on this value.
     */
    private int count;

    private float radius;
    /**
     * Gap added to the radius to give the distance between dot centers; it falls back to the
     * default radius when the attribute is absent.
     */
    private float spacing;

    private int currentItem;

    /**
     * Pixels subtracted from the first visible child's left edge before the scroll fraction is
     * computed, so a list with a leading margin reads offset 0 when its first item rests at that
     * margin.
     */
    private int itemLeftMargin = 0;

    private boolean centered;

    public ListCirclePageIndicator(Context context) {
        this(context, null);
    }

    public ListCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, BasicUiIds.StyleRes.defStyleAttr);
    }

    public ListCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout preview stops here, leaving paints and sizes at their zero defaults.
        if (isInEditMode()) {
            return;
        }

        Resources res = getResources();
        final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        final int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
        final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);

        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
        spacing = a.getDimension(R.styleable.CirclePageIndicator_spacing, defaultRadius);

        // The background attribute replaces the view's background only when it is set.
        Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }

        // Returns the TypedArray to the pool; no attribute may be read after this.
        a.recycle();

    }

    /**
     * Places the filled dot at the page index plus the fractional offset, both scaled by span.
     * With span 8, current 1 and offset 0.25, it lands 10 px right of startX. Offset 0 takes the
     * branch without the fraction term, which gives the same position.
     */
    private void drawHighlight(Canvas canvas, float startX, float startY, int current, float offset) {

        float span = radius + spacing;

        if (offset == 0) {
            canvas.drawCircle(startX + current * span, startY, radius, fillPaint);
        } else {
            canvas.drawCircle(startX + current * span + span * offset, startY, radius, fillPaint);
        }

    }

    /**
     * Draws count unfilled dots left to right from startX, one span apart; the parameter shadows
     * the field.
     */
    private void drawPageCircles(Canvas canvas, float startX, float startY, int count) {
        float span = radius + spacing;
        for (int i = 0; i < count; i++) {
            float x = startX;
            canvas.drawCircle(x, startY, radius, pagePaint);

            startX += span;
        }
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Content width is count diameters plus count-1 gaps plus padding, plus 1 px to cover
            // truncation by the int cast. With count 3, radius 4, spacing 4 and no padding this
            // gives 24 + 8 + 1 = 33.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + Math.max(0, count - 1) * spacing + 1);

            // AT_MOST caps the wanted size at the parent's limit; UNSPECIFIED keeps it.
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One diameter plus vertical padding and a spare pixel.
            result = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    public boolean isCentered() {
        return centered;
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both a count and a RecyclerView are set.
        if (count == 0 || recyclerView == null) {
            return;
        }

        //Calculate views bounds
        float spacingNum = Math.max(0, count - 1);
        // Distance from the first to the last dot center, not counting the outer radii.
        final float circleWidth = spacingNum * (radius + spacing);

        // Centers the row by its dot centers. With width 100, count 3, radius 4 and spacing 4,
        // circleWidth is 16 and startX is 42, so the dots sit at 42, 50 and 58. Horizontal padding
        // is not used here.
        float startX = (getMeasuredWidth() - circleWidth) / 2;
        // The vertical center sits one radius below the top padding, matching the height from
        // measureHeight.
        final float startY = getPaddingTop() + radius;

        drawPageCircles(canvas, startX, startY, count);

        // The list must use a LinearLayoutManager or a subclass, or this cast throws. The page
        // dots are already drawn if any later step returns early.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }
        View childView = layoutManager.findViewByPosition(firstVisibleItem);
        if (childView == null) {
            return;
        }
        int childLeft = childView.getLeft();
        int w = childView.getWidth();
        // Fraction of the first visible child scrolled past its resting margin. With left -50,
        // margin 0 and width 200 this is 0.25, which moves the highlight a quarter span toward the
        // next dot.
        float realOffset = (float) ((childLeft - itemLeftMargin) * -1) / w;

        drawHighlight(canvas, startX, startY, firstVisibleItem, realOffset);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState; any other Parcelable fails this
        // cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentItem = savedState.currentItem;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentItem = currentItem;
        return savedState;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setItemLeftMargin(int itemLeftMargin) {
        // Stored only; it takes effect on the next redraw, such as the next scroll.
        this.itemLeftMargin = itemLeftMargin;
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
        // Each call adds another listener. Every scroll callback only invalidates, so onDraw
        // recomputes the highlight from the current child positions.
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                invalidate();
            }
        });
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Parcels the superclass state followed by currentItem as one int. The private Parcel
     * constructor reads the fields back in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public int currentItem;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentItem = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentItem);
        }

        /**
         * Creator required by the Parcelable contract to rebuild a SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
