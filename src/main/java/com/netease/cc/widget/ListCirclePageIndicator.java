/*
 * Draws a row of circles for count pages and a filled circle that tracks the horizontal scroll of
 * an attached RecyclerView. The constructor reads colors, stroke, radius and spacing from styled
 * attributes, with resource defaults. onMeasure sizes the view from count, radius, spacing and
 * padding. setRecyclerView hooks a scroll listener that only invalidates. Each onDraw then reads
 * the first visible item and how far it has scrolled off the left edge to place the filled circle.
 * Nothing is drawn until setCount has set a nonzero count and setRecyclerView has been called.
 */
package com.netease.cc.widget;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.basiclib.ui.BasicUiIds;

public class ListCirclePageIndicator extends View {

    /**
     * Paints every page circle; the fillPaint circle is drawn after them, so it lies on top.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentItem;
    private boolean centered;
    /**
     * Circle radius; when drawn, circle centers are radius + spacing apart.
     */
    private float radius;
    private float spacing;

    private int count = 0;
    private RecyclerView recyclerView;

    public ListCirclePageIndicator(Context context) {
        this(context, null);
    }

    public ListCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, BasicUiIds.AttrIds.pageIndicatorStyle);
    }

    public ListCirclePageIndicator(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no resources or attributes are read, so the paints keep their
        // defaults and radius and spacing stay 0.
        if (isInEditMode()) {
            return;
        }

        //Load defaults from resources
        final Resources res = getResources();
        final int defaultPageColor = res.getColor(BasicUiIds.ColorIds.default_circle_indicator_page_color);
        final int defaultFillColor = res.getColor(BasicUiIds.ColorIds.default_circle_indicator_fill_color);
        final int defaultStrokeColor = res.getColor(BasicUiIds.ColorIds.default_circle_indicator_stroke_color);
        final float defaultStrokeWidth = res.getDimension(BasicUiIds.DimenIds.default_circle_indicator_stroke_width);
        final float defaultRadius = res.getDimension(BasicUiIds.DimenIds.default_circle_indicator_radius);
        final boolean defaultCentered = res.getBoolean(BasicUiIds.BoolIds.default_circle_indicator_centered);

        //Retrieve styles attributes
        TypedArray a =
                context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.CirclePageIndicator, defStyle, 0);

        centered = a.getBoolean(BasicUiIds.StyleableIds.CirclePageIndicator_centered, defaultCentered);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(BasicUiIds.StyleableIds.CirclePageIndicator_pageColor, defaultPageColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(BasicUiIds.StyleableIds.CirclePageIndicator_strokeColor, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(BasicUiIds.StyleableIds.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(BasicUiIds.StyleableIds.CirclePageIndicator_fillColor, defaultFillColor));
        radius = a.getDimension(BasicUiIds.StyleableIds.CirclePageIndicator_radius, defaultRadius);
        // Without a spacing attribute, spacing falls back to the default radius resource.
        spacing = a.getDimension(BasicUiIds.StyleableIds.CirclePageIndicator_spacing, defaultRadius);

        Drawable background = a.getDrawable(BasicUiIds.StyleableIds.CirclePageIndicator_android_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }

        a.recycle();

    }

    /**
     * The center x is startDrawX + step * (position + offset); the offset-0 branch gives the same
     * value. Example: radius 4 and spacing 4 give step 8, so position 2 with offset 0.5 lands at
     * startDrawX + 20.
     */
    private void drawActivePage(Canvas canvas, float startDrawX, float startDrawY, int position,
                                float offset) {
        float step = radius + spacing;
        if (offset == 0) {
            canvas.drawCircle(startDrawX + step * position, startDrawY, radius, fillPaint);
        } else {
            float activeItemX = position * step;
            canvas.drawCircle(startDrawX + activeItemX + step * offset, startDrawY, radius, fillPaint);
        }
    }

    /**
     * Centers are placed at startDrawX, startDrawX + step and so on, all on the line startDrawY.
     */
    private void drawPages(Canvas canvas, float startDrawX, float startDrawY, int pageCount) {
        float x = startDrawX;
        float step = radius + spacing;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, startDrawY, radius, pagePaint);
            x += step;
        }
    }

    /**
     * EXACTLY uses the given size. Otherwise the width is padding plus count diameters plus
     * count-1 gaps plus 1, capped by the spec size under AT_MOST. Example: count 3, radius 4,
     * spacing 4 and no padding give 24 + 8 + 1 = 33.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            float w = getPaddingLeft() + getPaddingRight();
            w += (count * 2) * radius;
            w += Math.max(0, count - 1) * spacing;
            w += 1;
            result = (int) w;
            if (specMode == MeasureSpec.AT_MOST) {
                //Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Unless the mode is EXACTLY, the height is vertical padding plus one diameter plus 1, e.g. 9
     * for radius 4. The float additions truncate into the int result through compound assignment.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            result = getPaddingTop() + getPaddingBottom();
            result += 2 * radius;
            result += 1;
            if (specMode == MeasureSpec.AT_MOST) {
                //Respect AT_MOST value if that was what is called for by measureSpec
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
        if (count == 0 || recyclerView == null) {
            return;
        }

        // Calculate views bounds
        float startX = radius * count;

        startX += Math.max(0, count - 1) * spacing;
        // startX centers a span of count radii plus count-1 gaps within the measured width.
        // Example: width 100, radius 4, spacing 4 and count 3 give (100 - 20) / 2 = 40.
        startX = (getMeasuredWidth() - startX) / 2.0f;
        // Circle centers sit one radius below the top padding.
        float startY = getPaddingTop() + radius;

        // Draw page circles
        drawPages(canvas, startX, startY, count);

        // Draw the fill circle according to the current scroll
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With no layout manager, no visible item, or no view for that item, only the page circles
        // are drawn. The cast just before this accepts only a LinearLayoutManager or a subclass.
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }
        View currentView = layoutManager.findViewByPosition(firstVisibleItem);
        if (currentView == null) {
            return;
        }
        // Fraction of the first visible item scrolled past the left edge. Example: left -30 and
        // width 120 give offset 0.25, moving the fill a quarter step toward the next circle.
        float offset = (float) (currentView.getLeft() * -1) / currentView.getWidth();

        drawActivePage(canvas, startX, startY, firstVisibleItem, offset);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * The state must be the SavedState built by onSaveInstanceState, or the cast fails.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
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

    /**
     * requestLayout is needed because the measured width depends on count.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Each call registers another scroll listener, and none is removed; a null recyclerView throws
     * here. Scrolling only invalidates, and onDraw recomputes the fill position.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
     * Writes currentItem after the superclass state; the Parcel constructor reads it back in the
     * same order.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int currentItem;

        private SavedState(Parcel source) {
            super(source);
            currentItem = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentItem);
        }
    }
}
