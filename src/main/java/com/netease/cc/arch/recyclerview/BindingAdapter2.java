/*
 * RecyclerView adapter that hands each item type to a BaseDelegate. Delegates are registered per
 * type through attachDelegate, and view creation, binding and span size are routed by looking up
 * the type each item reports. The items list is the single source for count, types and binding.
 * submitList diffs against the old list and then replaces it with a copy, so RecyclerView receives
 * fine-grained insert, remove, move and change events. Attach, detach and recycle callbacks go to
 * the delegate of the holder's type, and a logging data observer is registered while the adapter
 * is attached to a RecyclerView.
 */
package com.netease.cc.arch.recyclerview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler2.BaseDelegate;
import app.recycler2.BindingViewHolder;
import app.recycler2.DelegateHost;
import app.recycler2.DiffItem;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BindingAdapter2<T extends DiffItem> extends RecyclerView.Adapter<BindingViewHolder<?>>
        implements DelegateHost {
    // Key for a fallback delegate, used when an item type has no delegate of its own during
    // create, bind and span lookups.
    public static final int DEFAULT_ITEM_TYPE = Integer.MAX_VALUE;

    // Public and mutable; direct changes bypass diffing, so callers must notify the adapter
    // themselves.
    public List<T> items = new ArrayList<>();
    // Maps each item type to its delegate; one delegate may sit under several keys.
    private SparseArray<BaseDelegate> viewHolderAdapters = new SparseArray<>();

    private static final String TAG = "BindingAdapter";

    public static BaseDelegate getViewHolderAdapter(BindingAdapter2 adapter, int itemType) {
        return adapter.findViewHolderAdapter(itemType);
    }

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        // The hashCode in the tag tells apart log lines from different adapter instances.
        private final String tag = "BindingAdapter_" + BindingAdapter2.this.hashCode() + "_observer";

        @Override
        public void onChanged() {
            super.onChanged();
            Logger.info(tag, "onChanged");
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            Logger.infoFormat(tag, "onItemRangeChangedPayload positionStart : %s , itemCount : %s , object : %s", positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            Logger.infoFormat(tag, "onItemRangeInserted positionStart : %s, itemCount : %s ", positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            Logger.infoFormat(tag, "onItemRangeMoved from %s to %s , itemCount : %s ", fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            Logger.infoFormat(tag, "onItemRangeRemoved positionStart: %s , itemCount : %s ", positionStart, itemCount);
        }
    };

    /**
     * @param itemType 此 view 的类型
     * @return 若找到，则返回相应的 ViewHolderAdapter，否则返回默认的 ViewHolder Adapter
     * @throws IllegalArgumentException 既找不到相应的，也找不到未知类型的 ViewHolderAdapter
     *                                  则会抛出异常
     */
    private BaseDelegate findViewHolderAdapter(int itemType) {
        // Example: with delegates under 1 and DEFAULT_ITEM_TYPE, type 2 falls back to the default
        // one; with only type 1 registered, type 2 throws.
        BaseDelegate adapter = viewHolderAdapters.get(itemType);
        if (adapter == null) {
            Logger.infoFormat(TAG, "\u5e38\u89c4\u7c7b\u578b %s \u627e\u4e0d\u5230\uff0c\u5f00\u59cb\u5c1d\u8bd5\u4f7f\u7528\u9ed8\u8ba4\u7c7b\u578b", itemType);
            adapter = viewHolderAdapters.get(DEFAULT_ITEM_TYPE);
        }
        if (adapter == null) {
            throw new IllegalArgumentException("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7c7b\u578b\u7684\u521b\u5efa\u5668");
        }
        return adapter;
    }

    /**
     * 结合 {@link BaseDelegate#getSpanSize}，
     * 来控制各个项目在 {@link GridLayoutManager} 中占用的列数
     *
     * @param layoutManager 布局管理器
     */
    public void setupSpanSizeLookup(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int type = BindingAdapter2.this.getItemViewType(position);
                // Span size comes from the delegate chosen for the item's type, with the same
                // fallback as binding.
                return getViewHolderAdapter(BindingAdapter2.this, type).getSpanSize(layoutManager, type, position);
            }
        });
    }

    public int indexOf(T item) {
        if (item == null) {
            return -1;
        }
        // Matches by equals, so the first equal item wins, and an item not in the list gives -1.
        return items.indexOf(item);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<?> holder, int position) {
        final BaseDelegate adapter = findViewHolderAdapter(getItemViewType(position));

        T item = items.get(position);
        // The holder already carries the item when the delegate binds.
        holder.setItem(item);
        adapter.bindItem(holder, item, position);

        if (holder.binding != null) {
            // Applies pending binding changes now instead of on the next frame, so the row is
            // measured with its new data.
            holder.binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public BindingViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.infoFormat(TAG, "\u5f00\u59cb\u521b\u5efa\u7c7b\u578b %s", viewType);
        BindingViewHolder<?> holder = findViewHolderAdapter(viewType).onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BindingViewHolder<?> holder) {
        super.onViewAttachedToWindow(holder);

        int viewType = holder.getItemViewType();
        // Unlike create and bind, this lookup has no default fallback: types without their own
        // delegate are only logged and skipped.
        BaseDelegate adapter = viewHolderAdapters.get(viewType);
        if (adapter == null) {
            Logger.infoFormat(TAG, "\u627e\u4e0d\u5230 %s \u7c7b\u578b\u7684 ViewHolderAdapter", viewType);
            return;
        }

        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BindingViewHolder<?> holder) {
        super.onViewDetachedFromWindow(holder);

        int viewType = holder.getItemViewType();
        BaseDelegate adapter = viewHolderAdapters.get(viewType);
        if (adapter == null) {
            Logger.infoFormat(TAG, "\u627e\u4e0d\u5230 %s \u7c7b\u578b\u7684 ViewHolderAdapter", viewType);
            return;
        }

        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BindingViewHolder<?> holder) {
        super.onViewRecycled(holder);

        int viewType = holder.getItemViewType();
        BaseDelegate adapter = viewHolderAdapters.get(viewType);
        if (adapter == null) {
            Logger.infoFormat(TAG, "\u627e\u4e0d\u5230 %s \u7c7b\u578b\u7684 ViewHolderAdapter", viewType);
            return;
        }

        adapter.onViewRecycled(holder);
    }

    public void clear() {
        // Only empties the list and sends no notification; the caller must notify the adapter.
        items.clear();
    }

    public void refreshItem(T item) {
        int index = indexOf(item);
        if (index >= 0) {
            Logger.infoFormat(TAG, "\u66f4\u65b0\u7b2c %s \u4e2a item", index);
            // Rebinds only that position; an item not in the list causes no update.
            notifyItemChanged(index);
        } else {
            Logger.info(TAG, "item \u4e0d\u5728 list \u4e2d\uff0c\u4e0d\u66f4\u65b0");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 此 adapter 中所有 item 必须要继承 {@link DiffItem}
     *
     * @param position recyclerView 中的 index
     * @return type
     */
    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own type, which is the key into the delegate map.
        return items.get(position).getItemType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Every key is visited, so a delegate registered under several types gets this callback
        // once per type.
        for (int i = 0; i < viewHolderAdapters.size(); i++) {
            viewHolderAdapters.get(viewHolderAdapters.keyAt(i)).onAttachedToRecyclerView(recyclerView);
        }

        // The logging observer is registered on each attach and removed on detach.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < viewHolderAdapters.size(); i++) {
            viewHolderAdapters.get(viewHolderAdapters.keyAt(i)).onDetachedFromRecyclerView(recyclerView);
        }

        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * 使用 DiffUtil 计算新旧数据的差异，让 item 各自处理 remove 与 add
     *
     * @param newList 新数据
     */
    public void submitList(List<T> newList) {
        if (newList == null) {
            // A null list is treated as empty, so every current item is dispatched as removed.
            newList = Collections.emptyList();
        }
        final List<T> oldList = items;
        final List<T> finalNewList = newList;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return finalNewList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = finalNewList.get(newItemPosition);
                // Identity and content checks are left to the items themselves through DiffItem.
                return oldItem.areItemsTheSame(newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = finalNewList.get(newItemPosition);
                return oldItem.areContentsTheSame(newItem);
            }
        });
        // The copy is stored before dispatching, because the notify calls make RecyclerView read
        // the new size and items. Later changes to the caller's list do not reach the adapter.
        // Example: old [A, B] and new [B, C] yield one removal (A) and one insertion (C).
        this.items = new ArrayList<>(newList);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final void attachDelegate(BaseDelegate delegate) {
        // Every int from getSpanSizes is used as an item-type key for this delegate. A key that is
        // already taken throws, so types cannot be shared between delegates.
        for (int itemType : delegate.getSpanSizes()) {
            if (viewHolderAdapters.get(itemType) != null) {
                throw new IllegalArgumentException("\u91cd\u590d\u6dfb\u52a0 itemType " + itemType);
            }
            viewHolderAdapters.put(itemType, delegate);
        }
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside items.
        return items.get(position);
    }
}
