/*
 * Base list adapter holding OrderInfo rows in a public list; subclasses supply getView, and every
 * mutator calls notifyDataSetChanged so the attached list view redraws.
 */
package app.list2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.room.OrderInfo;

public abstract class AbstractItemAdapter extends BaseAdapter {

    public List<OrderInfo> items;

    public AbstractItemAdapter(List<OrderInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem, removeItem and clear require a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    public void setItems(List<OrderInfo> items) {
        // Stores the caller's list object itself, so the caller and adapter share one list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<OrderInfo> items) {
        if (items != null && items.size() > 0) {
            // Creates the list lazily so adding to an adapter built with null works; an empty or
            // null batch is ignored with no notify.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(OrderInfo item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
