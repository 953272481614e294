/*
 * Draws a row of rounded bars for count pages and a fill-colored bar that follows the horizontal
 * scroll of an attached RecyclerView. Colors, corner radius, gap, bar width and bar height come
 * from styled attributes. Their defaults come from color resources and from DensityUtil.dpIntToPx
 * of 1, 3, 12 and 2. A scroll listener only invalidates, and each onDraw places the active bar
 * from the first visible item and the part of it scrolled off the left edge. A nonzero count and a
 * RecyclerView are both needed before anything is drawn.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.basiclib.ui.BasicUiIds;

import org.jetbrains.annotations.NotNull;

public class ListRectanglePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentItem;
    /**
     * Corner radius of each bar. verticalOffset is the bar height, since each bar runs from the
     * top padding down to paddingTop + verticalOffset.
     */
    private float radius;
    private float spacing;
    /**
     * Bar width; bars repeat every pageWidth + spacing.
     */
    private float pageWidth;
    private float verticalOffset;

    private int count = 0;
    private RecyclerView recyclerView;

    public ListRectanglePageIndicator(Context context) {
        this(context, null);
    }

    public ListRectanglePageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, BasicUiIds.AttrIds.pageIndicatorStyle);
    }

    public ListRectanglePageIndicator(Context context, @Nullable AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor nothing is read, so all sizes stay 0.
        if (isInEditMode()) {
            return;
        }

        int defaultFillColor = ResHelper.getColor2(BasicUiIds.ColorIds.rectangle_indicator_fill);
        int defaultPageColor = ResHelper.getColor2(BasicUiIds.ColorIds.rectangle_indicator_page);
        float defaultRadius = DensityUtil.dpIntToPx(1);
        float defaultSpacing = DensityUtil.dpIntToPx(3);
        float defaultPageWidth = DensityUtil.dpIntToPx(12);
        float defaultVerticalOffset = DensityUtil.dpIntToPx(2);

        //Retrieve styles attributes
        TypedArray a =
                context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.RectanglePageIndicator, defStyle, 0);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(BasicUiIds.StyleableIds.RectanglePageIndicator_fillColor, defaultFillColor));

        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(BasicUiIds.StyleableIds.RectanglePageIndicator_pageColor, defaultPageColor));

        radius = a.getDimension(BasicUiIds.StyleableIds.RectanglePageIndicator_radius, defaultRadius);
        spacing = a.getDimension(BasicUiIds.StyleableIds.RectanglePageIndicator_spacing, defaultSpacing);
        pageWidth = a.getDimension(BasicUiIds.StyleableIds.RectanglePageIndicator_pageWidth, defaultPageWidth);
        verticalOffset = a.getDimension(BasicUiIds.StyleableIds.RectanglePageIndicator_verticalOffset, defaultVerticalOffset);

        a.recycle();

    }

    /**
     * Bar i spans x from startDrawX + i * step to that value plus pageWidth, and runs vertically
     * from the top padding to startDrawY.
     */
    private void drawPages(Canvas canvas, float startDrawX, float startDrawY, int pageCount) {
        float x = startDrawX;
        float step = pageWidth + spacing;
        RectF rect;
        for (int i = 0; i < pageCount; i++) {
            rect = new RectF(x, getPaddingTop(), x + pageWidth, startDrawY);
            canvas.drawRoundRect(rect, radius, radius, pagePaint);
            x += step;
        }
    }

    /**
     * The left edge of the active bar is startDrawX + step * (position + offset). Example: step
     * 45, startDrawX 37, position 1 and offset 0.5 give 37 + 45 + 22.5 = 104.5.
     */
    private void drawActivePage(Canvas canvas, float startDrawX, float startDrawY, int position,
                                float offset) {
        float step = pageWidth + spacing;
        float curX = position * step + startDrawX;
        RectF activeRect;
        if (offset == 0) {
            // 滚动恰好停住
            activeRect = new RectF(curX, getPaddingTop(), curX + pageWidth, startDrawY);
            canvas.drawRoundRect(activeRect, radius, radius, fillPaint);
        } else {
            // 随着滚动偏移
            curX += step * offset;
            activeRect = new RectF(curX, getPaddingTop(), curX + pageWidth, startDrawY);
            canvas.drawRoundRect(activeRect, radius, radius, fillPaint);
        }
    }

    /**
     * Outside EXACTLY, the width is horizontal padding plus count bar widths plus count-1 gaps,
     * capped under AT_MOST. Example: count 3, pageWidth 36, spacing 9 and no padding give 108 + 18
     * = 126.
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
            w += count * pageWidth;
            w += Math.max(0, count - 1) * spacing;
            result = (int) w;
            if (specMode == MeasureSpec.AT_MOST) {
                //Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Outside EXACTLY, the height is vertical padding plus twice verticalOffset plus 1, truncated
     * to int. The bars themselves use only one verticalOffset of that height.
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
            result += 2 * verticalOffset;
            result += 1;
            if (specMode == MeasureSpec.AT_MOST) {
                //Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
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

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0 || recyclerView == null) {
            return;
        }

        // Calculate views bounds
        float startX = pageWidth * count;

        startX += Math.max(0, count - 1) * spacing;
        // Centers the row within the measured width. Example: width 200 and a 126-pixel row give
        // startX 37.
        startX = (getMeasuredWidth() - startX) / 2.0f;
        // startY is the bottom edge of every bar.
        float startY = getPaddingTop() + verticalOffset;

        // Draw page rectangles
        drawPages(canvas, startX, startY, count);

        // Draw the active rectangle according to the current scroll
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager, a visible item or a view for it, only the page bars are drawn.
        // The preceding cast accepts only a LinearLayoutManager or a subclass.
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
        // Example: left -30 and width 120 give offset 0.25, shifting the active bar a quarter step
        // to the right.
        float offset = (float) (currentView.getLeft() * -1) / currentView.getWidth();

        drawActivePage(canvas, startX, startY, firstVisibleItem, offset);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState from onSaveInstanceState. currentItem is restored, while onDraw
        // places the active bar from the RecyclerView.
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

    /**
     * Requests a remeasure and redraw so the new count appears at the next measure and draw pass.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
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

    /**
     * Only redraws, because the corner radius does not affect the measured size.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Every call adds one more scroll listener, and none is removed; scroll events only trigger a
     * redraw.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                invalidate();
            }
        });
    }

    /**
     * currentItem is written after the superclass state and read back in the same order.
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
