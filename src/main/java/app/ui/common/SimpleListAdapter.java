/*
 * BaseAdapter over a caller-supplied list that gives each row a ViewHolder2 and leaves binding to
 * bindView. layoutIds is indexed by view type, so its length is the view type count.
 */
package app.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的基于 ViewHolder 的列表 Adapter
 */
public abstract class SimpleListAdapter<M> extends BaseAdapter {
    private List<M> items = new ArrayList<>();
    public int[] layoutIds;

    public SimpleListAdapter(List<M> items, int layoutId) {
        // The caller's list is kept by reference, not copied.
        this.items = items;
        this.layoutIds = new int[] {layoutId};
    }

    public SimpleListAdapter(List<M> items, int[] layoutIds) {
        this.items = items;
        this.layoutIds = layoutIds;
    }

    public List<M> getItems() { return items; }

    public View inflateItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(position), parent, false);
    }

    public int getLayoutId(int position) {
        // BaseAdapter reports view type 0 by default, so with several layouts a subclass must
        // override getItemViewType to return 0 to layoutIds.length - 1.
        return layoutIds[getItemViewType(position)];
    }

    public void setItems(List<M> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void onMessage(String message) {}

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public M getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated on every call. bind keeps it only when convertView is null, and
        // otherwise reuses the holder tagged on convertView.
        ViewHolder2 holder = ViewHolder2.bind(convertView, inflateItemView(position, parent));
        bindView(holder, parent, position);
        return holder.getRootView();
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    public abstract void bindView(ViewHolder2 holder, ViewGroup parent, int position);
}
