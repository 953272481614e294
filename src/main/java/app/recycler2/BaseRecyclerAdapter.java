package app.recycler2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a single list of items, shown through BindingViewHolder rows. Subclasses create the
 * holders and hand each row its item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<?>> {

    protected final List<T> items = new ArrayList<>();

    public T getItem(int position) {
        return items.get(position);
    }

    public T item(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the items; a null list clears them.
     */
    public void setItems(List<T> list, boolean notify) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<T> list) {
        setItems(list, true);
    }

    public void initAdapter(List<T> list) {
        setItems(list, true);
    }

    /**
     * Appends after the current items; a null or empty list changes nothing.
     */
    public void addItems(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addData(List<T> list) {
        addItems(list);
    }
}
