/*
 * Lays out gift pages in an outer RecyclerView, each page item hosting its own grid RecyclerView
 * driven by a GiftShelfItemAdapter. The outer adapter keeps the shared GiftSelectedInfo, and
 * binding passes it with the page index to the inner adapter. Attaching a page other than the
 * selected one re-syncs its selection without animation. onGiftSelected and updatePages replace
 * that info, and a full refresh follows when pages are replaced or the refresh condition holds.
 */
package com.netease.cc.gift.diy;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.GiftSelectListener;
import app.gift2.GiftUtils;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.diy.GiftShelfItemAdapter.GiftViewHolder;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.util.ViewUtils;

import java.util.ArrayList;

import cc.netease.com.componentgift.R;

public class GiftPagerAdapter extends RecyclerView.Adapter<GiftPagerAdapter.GiftPageViewHolder> implements GiftSelectListener {

    private final RecyclerView recyclerView;
    /**
     * One inner list of gifts per page; this outer list is the adapter's own, filled from the
     * caller's.
     */
    private final ArrayList<ArrayList<GiftModel>> pages = new ArrayList<>();
    private final int spanCount;
    private final int itemHeight;
    /**
     * Latest selection, replaced by onGiftSelected and updatePages and read at bind and attach
     * time.
     */
    private GiftSelectedInfo selectedInfo;
    private final FragmentActivity activity;
    private String source;

    public GiftPagerAdapter(ArrayList<ArrayList<GiftModel>> data, RecyclerView recyclerView, int spanCount,
            int itemHeight, GiftSelectedInfo selectedInfo, FragmentActivity activity, String source) {
        pages.clear();
        pages.addAll(data);
        this.recyclerView = recyclerView;
        ViewUtils.setupRecyclerView(recyclerView);
        setHasStableIds(true);
        this.spanCount = spanCount;
        this.itemHeight = itemHeight;
        this.selectedInfo = selectedInfo;
        this.activity = activity;
        this.source = source;
    }

    /**
     * Looks up the cell at selectedPos in the given page's grid. Returns null when the grid or the
     * info is null, or when no GiftViewHolder is at that position.
     */
    private GiftViewHolder findSelectedHolder(RecyclerView recyclerView, GiftSelectedInfo selectedInfo) {
        if (recyclerView != null && selectedInfo != null) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(selectedInfo.selectedPos);
            if (viewHolder instanceof GiftViewHolder) {
                return ((GiftViewHolder) viewHolder);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public GiftPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftPageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gift_diy_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftPageViewHolder holder, int position) {
        holder.bindPage(pages.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GiftPageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // pageAdapter stays null when the holder was built without an activity, so such pages are
        // skipped.
        if (holder.pageAdapter != null) {
            // 非当前选中页时同步选中状态
            if (holder.getAdapterPosition() != selectedInfo.selectedPage) {
                holder.pageAdapter.selectGift(findSelectedHolder(holder.recyclerView, selectedInfo), selectedInfo, false);
            }
            // The page's gifts are pushed again on every attach, after any selection sync.
            holder.pageAdapter.setGifts(pages.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public void onGiftSelected(@NonNull GiftSelectedInfo giftSelectedInfo) {
        // Computed against the old selection before it is overwritten; when false, only the stored
        // info changes and nothing is redrawn.
        boolean shouldRefresh = selectedInfo.selectedCategoryTab == itemHeight
                && (selectedInfo.selectedCategoryTab != giftSelectedInfo.selectedCategoryTab
                || giftSelectedInfo.selectedPage != selectedInfo.selectedPage);
        this.selectedInfo = giftSelectedInfo;
        if (shouldRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a page keeps its id only while the page order is unchanged.
        return position;
    }

    /**
     * Swaps the selection first, so the rebinds triggered by notifyDataSetChanged read the new
     * info.
     */
    public void updatePages(ArrayList<ArrayList<GiftModel>> newPages, GiftSelectedInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        pages.clear();
        pages.addAll(newPages);
        notifyDataSetChanged();
    }

    /**
     * Inner class, so each page can read the outer adapter's activity, span count, item height,
     * source and current selection.
     */
    public class GiftPageViewHolder extends RecyclerView.ViewHolder {
        public GiftShelfItemAdapter pageAdapter;
        public RecyclerView recyclerView;

        @SuppressLint("ClickableViewAccessibility")
        public GiftPageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Without an activity no grid is set up, leaving recyclerView and pageAdapter null.
            if (activity == null) {
                return;
            }
            recyclerView = itemView.findViewById(R.id.rv_gift_diy_page);
            ViewUtils.setupRecyclerView(recyclerView);
            recyclerView.setLayoutManager(GiftUtils.createGridLayoutManager(activity));
            pageAdapter = new GiftShelfItemAdapter(recyclerView, spanCount, itemHeight, source);
            pageAdapter.setHasStableIds(true);
            recyclerView.setAdapter(pageAdapter);
        }

        /**
         * position is the page index, passed to the inner adapter together with the shared
         * selection.
         */
        public void bindPage(ArrayList<GiftModel> pageItems, int position) {
            if (pageAdapter != null) {
                pageAdapter.setGiftsWithSelection(pageItems, position, selectedInfo);
            }
        }
    }
}
