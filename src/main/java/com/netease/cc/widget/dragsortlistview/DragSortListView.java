package com.netease.cc.widget.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: while dragging is enabled, a long press picks a row up
 * and lifting the finger over another row hands both positions (header rows not counted) to the
 * DropListener, which moves the data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private boolean dragEnabled = true;
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int dataPosition = position - getHeaderViewsCount();
                if (!dragEnabled || dropListener == null || dataPosition < 0) {
                    return false;
                }
                dragFrom = dataPosition;
                view.setPressed(true);
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        if (!enabled) {
            dragFrom = INVALID_POSITION;
        }
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            int from = dragFrom;
            dragFrom = INVALID_POSITION;
            int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
            // Lifting past the last row drops at the end; above the first row, at the start.
            int dataTo = to == INVALID_POSITION
                    ? (ev.getY() < 0 ? 0 : count - 1)
                    : Math.max(0, Math.min(count - 1, to - getHeaderViewsCount()));
            if (dropListener != null) {
                dropListener.drop(from, dataTo);
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragFrom = INVALID_POSITION;
            return true;
        }
        // While a row is held the list does not scroll.
        return true;
    }
}
