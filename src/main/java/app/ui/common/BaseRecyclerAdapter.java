/*
 * Binds the generic adapter base to the ViewHolder type. Both constructors only forward the
 * context, the layout id and the optional data list. Every holder is built by
 * ViewHolder.getWithPosition from the stored context and layoutId plus the item view, the parent
 * and the view type.
 */
package app.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends SolneNiaControlPanelEventHandler<T, ViewHolder> {

    public BaseRecyclerAdapter(Context context, int itemLayoutId, List<T> data) {
        super(context, itemLayoutId, data);
    }

    public BaseRecyclerAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, View view, ViewGroup parent) {
        return ViewHolder.getWithPosition(this.context, view, parent, this.layoutId, viewType);
    }

    /**
     * No-op by default; subclasses may override.
     */
    public void onQueryChanged(String query) {
    }
}
