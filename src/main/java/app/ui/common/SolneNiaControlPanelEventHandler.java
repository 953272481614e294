package app.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one data list. Each row's holder comes from onCreateViewHolder, which gets the
 * row's position, the recycled view and the parent; convert then fills it from the row's item.
 */
public abstract class SolneNiaControlPanelEventHandler<T, VH extends ViewHolder> extends BaseAdapter {

    protected final Context context;
    protected final int layoutId;
    protected List<T> data;

    public SolneNiaControlPanelEventHandler(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data != null ? data : new ArrayList<>();
    }

    public SolneNiaControlPanelEventHandler(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    /** Replaces the rows; null leaves the list empty. */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public abstract VH onCreateViewHolder(int position, View convertView, ViewGroup parent);

    public abstract void convert(VH holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = onCreateViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
