/*
 * Keeps header and footer views in two lists. Whenever one is added, setAdapter is called again
 * with the caller's adapter, so a new HeaderFooterAdapter is built around it; with no headers or
 * footers, the caller's adapter goes to the GridView unwrapped. The wrapper lays cells out as
 * header rows, then item cells (padded to a full row when footers follow), then footer rows. It
 * maps each grid position back to a header, footer, padding cell or wrapped item, and forwards
 * change notices from the wrapped adapter while the grid observes it.
 */
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width header rows above its items and footer rows below them. Each header
 * or footer takes a whole row: its first cell holds the view stretched over the grid's width, the
 * other cells of the row stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * The caller's adapter, kept so that rewrap can wrap it again; the GridView itself may hold
     * the wrapper instead.
     */
    private ListAdapter originalAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Before any adapter is set, this only records the view, and setAdapter picks it up later.
        rewrap();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        rewrap();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        // A null adapter, or one with no extra rows to add, is passed through unwrapped.
        if (adapter != null && (!headerViews.isEmpty() || !footerViews.isEmpty())) {
            super.setAdapter(new HeaderFooterAdapter(adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    private void rewrap() {
        if (originalAdapter != null) {
            setAdapter(originalAdapter);
        }
    }

    private int columns() {
        // getNumColumns can be non-positive (auto-fit before layout); treating that as one column
        // keeps the division and row arithmetic valid.
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Holds a header or footer and measures it over the grid's full inner width. */
    private final class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A header's cell is only one column wide, so the header is measured at the grid's
            // full inner width to span the row. Before the grid has been measured, the given spec
            // is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private final class HeaderFooterAdapter extends BaseAdapter implements WrapperListAdapter {
        private static final int TYPE_FULL_ROW = 0;
        private static final int TYPE_EMPTY_CELL = 1;
        private final ListAdapter adapter;
        /**
         * Counts the observers the grid has registered on this wrapper; the inner observer stays
         * on the wrapped adapter only while this count is above zero.
         */
        private int observerCount;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            super.registerDataSetObserver(dataSetObserver);
            // The first registration attaches the forwarding observer; later ones only add to the
            // count.
            if (observerCount++ == 0) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            super.unregisterDataSetObserver(dataSetObserver);
            // The last unregistration detaches it, so a replaced wrapper no longer listens to the
            // adapter.
            if (--observerCount == 0) {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        private int headerCells() {
            // Example: two headers in three columns take six cells.
            return headerViews.size() * columns();
        }

        /** Items padded with empty cells up to a full row, so footers start on a new row. */
        private int itemCells() {
            int count = adapter.getCount();
            int columns = columns();
            // Example: seven items in three columns with footers give (7 + 2) / 3 * 3 = 9 cells,
            // two of them padding. Without footers, the last row is left short at seven.
            return footerViews.isEmpty() ? count : (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // Example: two headers, seven items and one footer in three columns give 6 + 9 + 3 =
            // 18 cells.
            return headerCells() + itemCells() + footerViews.size() * columns();
        }

        /** The header or footer that a cell belongs to, or null for an item cell. */
        private View rowView(int position) {
            int columns = columns();
            if (position < headerCells()) {
                // Example: position 4 in three columns falls in header 4 / 3 = 1.
                return headerViews.get(position / columns);
            }
            int afterItems = position - headerCells() - itemCells();
            // Example with the counts above: position 16 gives 16 - 6 - 9 = 1, which is footer 0.
            // Position 10 gives -5, an item or padding cell.
            return afterItems >= 0 ? footerViews.get(afterItems / columns) : null;
        }

        private int itemPosition(int position) {
            // Negative for header cells and at least the item count for padding cells; isItem
            // rules out both.
            return position - headerCells();
        }

        private boolean isItem(int position) {
            int item = itemPosition(position);
            // Example: position 14 gives item 8, which is past seven items, so it is a padding
            // cell.
            return rowView(position) == null && item < adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return isItem(position) ? adapter.getItem(itemPosition(position)) : null;
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? adapter.getItemId(itemPosition(position)) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and padding cells are not clickable, so not all items are enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isItem(position) && adapter.isEnabled(itemPosition(position));
        }

        @Override
        public int getViewTypeCount() {
            // The two own types, full row and empty cell, come first, and the wrapped adapter's
            // types are shifted up by two.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isItem(position)) {
                int type = adapter.getItemViewType(itemPosition(position));
                // A negative type such as IGNORE_ITEM_VIEW_TYPE is passed on unchanged, so those
                // views stay out of recycling.
                return type < 0 ? type : type + 2;
            }
            View row = rowView(position);
            // Only the first cell of a header or footer row holds the view; the other cells of
            // that row and all padding cells are empty cells.
            return row != null && position % columns() == 0 ? TYPE_FULL_ROW : TYPE_EMPTY_CELL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isItem(position)) {
                return adapter.getView(itemPosition(position), convertView, parent);
            }
            View row = rowView(position);
            if (row != null && position % columns() == 0) {
                // A new holder is built each time instead of reusing convertView. The row view is
                // moved out of its old holder first, because a view can have only one parent.
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                if (row.getParent() instanceof ViewGroup) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                holder.addView(row);
                return holder;
            }
            // An empty cell beside a header or footer takes its height, so the row lines up.
            View empty = convertView != null ? convertView : new View(parent.getContext());
            // Padding cells get no minimum height, and a row view that is not yet laid out reports
            // a height of 0.
            empty.setMinimumHeight(row != null ? row.getHeight() : 0);
            // INVISIBLE keeps the cell's space but draws nothing.
            empty.setVisibility(INVISIBLE);
            return empty;
        }
    }
}
