/*
 * Places items in adapter order, measuring each and wrapping to a new line when its decorated
 * width would pass the right padding edge. A single layout pass positions all items at once and
 * records the total content height. Scrolling then only shifts the laid out children by a stored
 * offset, which is kept between 0 and content height minus view height.
 */
package com.netease.cc.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new line when the next item does not fit, like words
 * in a paragraph; the lines scroll vertically. With a line limit, items past the last line are
 * not shown.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Upper bound on lines; the public constructor passes Integer.MAX_VALUE, so there is no
     * practical limit.
     */
    private final int maxLines;
    /**
     * How far the content is scrolled down in px; layout subtracts it from each item's top so a
     * relayout keeps the current scroll position.
     */
    private int verticalOffset;
    private int contentHeight;

    public FlowLayoutManager() {
        this(Integer.MAX_VALUE);
    }

    protected FlowLayoutManager(int maxLines) {
        this.maxLines = maxLines;
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // x > left lets an item wider than the line still sit alone on a fresh line. With a
            // line width of 300 and items of 120, 120 and 120, the third starts at x 240; 360 >
            // 300, so it moves down by the tallest height seen on that line.
            if (x + width > right && x > left) {
                if (lines == maxLines) {
                    // Once the limit is reached, the item that would open a new line is recycled,
                    // and it and every later item stay unshown.
                    recycler.recycleView(child);
                    break;
                }
                lines++;
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            addView(child);
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + width,
                    y + height - verticalOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // If the content has shrunk, the offset is pulled back: offset 200, content 900 and height
        // 800 give a limit of 100, so the children move down 100.
        if (verticalOffset > maxOffset) {
            int shift = verticalOffset - maxOffset;
            verticalOffset = maxOffset;
            offsetChildrenVertical(shift);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // Clamps the scroll to the content: at offset 50, dy -80 gives target 0 and consumed -50,
        // and the children move down 50; the returned value tells RecyclerView how much of dy was
        // used.
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
