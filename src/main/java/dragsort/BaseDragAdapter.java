package dragsort;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter of a drag-sort grid: holds the items in order, and moves one to another position
 * when the grid reorders them during a drag. Subclasses make the item views.
 */
public abstract class BaseDragAdapter<T> extends BaseAdapter {

    private final Context context;
    protected final int itemLayoutResId;
    protected final List<T> items = new ArrayList<>();

    /** A null list starts the adapter empty. */
    public BaseDragAdapter(Context context, List<T> list, int itemLayoutResId) {
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        if (list != null) {
            items.addAll(list);
        }
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** Null for a position outside the list. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Replaces the items; a null list clears them. */
    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Inserts the list at the position, clamped to the list's bounds. */
    public void insertItems(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        items.addAll(Math.max(0, Math.min(position, items.size())), list);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** Moves the item at from to the position to, shifting the ones between. */
    public void moveItem(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        if (from < to) {
            Collections.rotate(items.subList(from, to + 1), -1);
        } else {
            Collections.rotate(items.subList(to, from + 1), 1);
        }
        notifyDataSetChanged();
    }
}
