/*
 * Flow layout that places tag views from a BaseAdapter left to right, starting a new row when the
 * next tag would pass the right edge. onMeasure works out how many tags fit within maxLines, or
 * within one line in fold state. It removes the rest and may append a fold tail view, and onLayout
 * then places the remaining children with the same wrapping rule. setAdapter rebuilds every child
 * from the adapter, and a data-set observer calls it again on each change. setFoldState creates or
 * drops the tail and rebuilds, so each fold change starts again from the full tag list.
 */
package com.netease.cc.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.main.R;

import app.ui.common.DensityUtil;

public class TagLayout extends ViewGroup {
    /**
     * The spacings come from styled attributes with fallbacks of 8 and 4 pixels. maxLines falls
     * back to -1, which onMeasure treats as no line limit.
     */
    private int horizontalSpacing, verticalSpacing, maxLines;
    private boolean adapterObserverRegistered = false;
    private BaseAdapter adapter;
    private boolean foldState = false;
    private View foldTailView = null;
    /**
     * foldShowCount and showCount are set only when onMeasure cuts the list. Each holds the index
     * of the first removed tag, which equals the number of tags kept.
     */
    private int foldShowCount = 0;
    private int showCount = 0;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.TagLayout,
                defStyle, 0);
        try {
            horizontalSpacing = (int) typedArray.getDimension(BasicUiIds.StyleableIds.TagLayout_horizontalSpacing, 8);
            verticalSpacing = (int) typedArray.getDimension(BasicUiIds.StyleableIds.TagLayout_verticalSpacing, 4);
            maxLines = typedArray.getInt(BasicUiIds.StyleableIds.TagLayout_maxLines, -1);
        } finally {
            typedArray.recycle();
        }
    }

    public static BaseAdapter getAdapter(TagLayout tagLayout) {
        return tagLayout.adapter;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Returns the count for the current mode. It keeps its previous value when the last measure
     * pass fit every tag.
     */
    public int getShowCount() {
        return foldState? foldShowCount: showCount;
    }

    /**
     * Space reserved for the tail: 29dp in pixels plus one horizontal gap, or 0 when no tail
     * exists.
     */
    public int getTailWidth() {
        return foldTailView != null? DensityUtil.dpToPxApp(29.f) + horizontalSpacing: 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // right is the inner right edge, so a tag wraps when its right side would cross the right
        // padding.
        int left, top, width = r - l, right = width - getPaddingRight(), bottom = b - t - getPaddingBottom();

        left = getPaddingLeft();
        top = getPaddingTop();

        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Example: with an inner right edge of 300, left at 250 and a 60-wide tag, 310 > 300,
            // so the tag starts a new row one row height plus verticalSpacing lower.
            if (left + childWidth > right) {
                top += rowHeight + verticalSpacing;
                left = getPaddingLeft();
                rowHeight = childHeight;
            } else {
                rowHeight = Math.max(rowHeight, childHeight);
            }

            child.layout(left, top, left + childWidth, top + childHeight);

            left += childWidth + horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // In fold state with the tail not yet attached, the tail's width is held back from the
        // line so that it still fits after the last kept tag. setFoldState always creates the tail
        // when folding.
        int selfWidth = sizeWidth - getPaddingLeft() - getPaddingRight() - (foldState && foldTailView.getParent() == null? getTailWidth(): 0);
        int selfHeight;

        int left = 0, top = 0, rowHeight = 0;
        int lines = 1;

        // Children are measured first so their sizes are known for the row arithmetic. Coordinates
        // here exclude padding because selfWidth already does.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int i;
        for (i = 0; i < count; i++) {
            View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            if (left + childWidth > selfWidth) {
                top += rowHeight + verticalSpacing;
                left = 0;
                rowHeight = childHeight;
                // Example: with maxLines 2, a tag at index 5 that would start a third row stops
                // the walk. showCount becomes 5, and tags from index 5 on are removed below.
                if (maxLines > 0 && lines == maxLines) {
                    showCount = i;
                    left = childWidth;
                    break;
                }
                // Fold state allows a single line, so the first wrap ends the walk and records how
                // many tags fit.
                if (foldState && lines == 1) {
                    foldShowCount = i;
                    left = childWidth;
                    break;
                }
                // lines is incremented only when the walk continues, so after a cut it equals the
                // last kept row.
                lines++;
            } else {
                rowHeight = Math.max(rowHeight, childHeight);
            }

            left += childWidth + horizontalSpacing;
        }

        // i equals count when everything fit, and a break at index 0 also removes nothing.
        if (i > 0 && i < count) {
            removeViews(i, count - i);
            // The parent check adds the tail only once across measure passes. Because it is added
            // after the cut, it becomes the last child, and onLayout places it after the kept
            // tags.
            if (foldState && foldTailView != null && foldTailView.getParent() == null) {
                addView(foldTailView);
                left += getTailWidth();
            }
        }

        // top gathers row heights and gaps, and vertical padding is added here. An EXACTLY height
        // spec replaces the result below.
        top += rowHeight + getPaddingTop() + getPaddingBottom();
        int selfRealWidth = selfWidth;

        // Only a one-line result shrinks to its content. Example: two 40-wide tags with spacing 8
        // end with left at 96, and padding of 10 on each side gives a width of 116.
        if (lines == 1) {
            selfRealWidth = left + getPaddingLeft() + getPaddingRight();
        }

        // AT_MOST and UNSPECIFIED width specs take the computed content width, while EXACTLY keeps
        // selfWidth.
        if (modeWidth != MeasureSpec.EXACTLY) {
            selfWidth = selfRealWidth;
        }
        selfHeight = top;

        if (modeHeight == MeasureSpec.EXACTLY) {
            selfHeight = sizeHeight;
        }

        setMeasuredDimension(selfWidth, selfHeight);
    }

    public void setAdapter(BaseAdapter adapter) {
        // When switching adapters, the observer is removed from the old one first, so the layout
        // never listens to two adapters.
        if (adapterObserverRegistered && this.adapter != adapter) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserverRegistered = false;
        }
        this.adapter = adapter;
        // Every child, including any fold tail, is dropped and rebuilt from position 0.
        // convertView is always null, so no views are recycled.
        this.removeAllViews();
        if (this.adapter == null) {
            return;
        }
        // The observer is registered only on the current non-null adapter.
        if (!adapterObserverRegistered) {
            adapterObserverRegistered = true;
            this.adapter.registerDataSetObserver(adapterObserver);
        }
        for (int i = 0; i < this.adapter.getCount(); i++) {
            this.addView(this.adapter.getView(i, null, TagLayout.this));
        }
    }

    /**
     * Any data change re-runs setAdapter with the same adapter. That keeps the registration and
     * rebuilds every tag view.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setAdapter(getAdapter(TagLayout.this));
        }
    };

    /**
     * Folding inflates a new tail without attaching it, and onMeasure adds it after cutting.
     * Tapping the tail unfolds, which drops the tail and restores the full list.
     */
    public void setFoldState(boolean fold) {
        foldState = fold;
        if (foldState) {
            foldTailView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_history_tag_fold_view, this, false);
            foldTailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFoldState(false);
                }
            });
        } else {
            foldTailView = null;
        }
        setAdapter(adapter);
    }
}
