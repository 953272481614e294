/*
 * Pages a tab's gifts, with each page cell holding its own nested RecyclerView driven by a
 * GiftGridAdapter. Holds the page lists and the current selection. Binding a page pushes its
 * gifts, index and selection into the grid through setPageData. On attach, the gifts are pushed
 * again, and for pages other than the selected one the selection is forwarded through
 * bindSelection. onGiftSelected stores a new selection and rebinds every page when the tab or page
 * changed, and updatePages replaces pages and selection together.
 */
package com.netease.cc.gift.lanledex.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.util.ViewUtils;

import app.gift.GiftSelectListener;

import app.ui.common.DensityUtil;

import app.gift2.GiftUtils;

import java.util.ArrayList;

public class GiftPageAdapter extends RecyclerView.Adapter<GiftPageAdapter.PageViewHolder> implements GiftSelectListener {

    private final RecyclerView recyclerView;
    private final int tab;
    /**
     * One list of gifts per page; a page's index here is the page index passed to its grid.
     */
    private final ArrayList<ArrayList<GiftModel>> pages = new ArrayList<>();
    private final FragmentActivity activity;
    @Nullable
    private GiftSelectedInfo selectedInfo;

    public GiftPageAdapter(ArrayList<ArrayList<GiftModel>> pages, RecyclerView recyclerView, int tab, @Nullable GiftSelectedInfo selectedInfo, FragmentActivity activity) {
        this.pages.clear();
        this.pages.addAll(pages);
        this.recyclerView = recyclerView;
        this.tab = tab;
        ViewUtils.initRecyclerView(recyclerView);
        // Pairs with getItemId below, which returns the position as the id.
        setHasStableIds(true);
        this.selectedInfo = selectedInfo;
        this.activity = activity;
    }

    private GiftGridAdapter.GiftViewHolder findSelectedHolder(RecyclerView page, GiftSelectedInfo selected) {
        if (page == null || selected == null) {
            return null;
        }

        // Looks up by layout position inside the page's grid; returns null when that cell is not
        // laid out or belongs to another holder type.
        RecyclerView.ViewHolder vh = page.findViewHolderForLayoutPosition(selected.selectedPos);
        if (vh instanceof GiftGridAdapter.GiftViewHolder) {
            return (GiftGridAdapter.GiftViewHolder) vh;
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // giftAdapter stays null when the holder was built without an activity, so such pages are
        // skipped.
        if (holder.giftAdapter != null) {
            // 非之前的页需要去遍历绑定, 因为它没有可见holder
            if (selectedInfo != null && holder.getAdapterPosition() != selectedInfo.selectedPage) {

                GiftGridAdapter.GiftViewHolder selectedHolder = findSelectedHolder(holder.pageRecycler, selectedInfo);

                holder.giftAdapter.bindSelection(selectedHolder, selectedInfo);
            }
            // Re-supplies this page's list and rebinds its cells, so they reflect the selection
            // the grid holds.
            holder.giftAdapter.setGifts(pages.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public void onGiftSelected(GiftSelectedInfo selectedInfo) {
        // Only a tab or page change counts; moving from position 2 to 5 on page 0 skips the full
        // rebind, because the grid already repainted itself on click, while moving from page 0 to
        // page 1 rebinds every page.
        boolean changed = this.selectedInfo == null || this.selectedInfo.selectedTab != selectedInfo.selectedTab || selectedInfo.selectedPage != this.selectedInfo.selectedPage;

        // Stored before notifying, so bindGifts during the rebind hands the new selection to each
        // grid.
        this.selectedInfo = selectedInfo;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView pageRecycler;
        public GiftGridAdapter giftAdapter;

        @SuppressLint("ClickableViewAccessibility")
        public PageViewHolder(View pageView) {
            super(pageView);
            FragmentActivity context = activity;
            // Without an activity, the holder keeps null fields and no grid is built.
            if (context == null) {
                return;
            }
            pageRecycler = pageView.findViewById(R.id.recycler_gift_page);
            ViewUtils.initRecyclerView(pageRecycler);
            pageRecycler.setLayoutManager(GiftUtils.createGridLayoutManager(context));
            giftAdapter = new GiftGridAdapter(pageRecycler, tab);
            giftAdapter.setHasStableIds(true);
            pageRecycler.setAdapter(giftAdapter);

            pageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds 10 dp of space above every cell in the page grid.
                    outRect.top = DensityUtil.dpToPxApp(10.0F);
                }
            });
        }

        public void bindGifts(ArrayList<GiftModel> gifts, int position) {
            // Reads the outer adapter's current selection, so each bind gives the grid the latest
            // one.
            giftAdapter.setPageData(gifts, position, selectedInfo);
        }
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        View pageView = LayoutInflater.from(context).inflate(R.layout.item_quick_send_gift_setting_page, parent, false);
        PageViewHolder holder = new PageViewHolder(pageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // onViewAttachedToWindow 中也会再绑定一遍礼物数据
        holder.bindGifts(pages.get(position), position);
    }

    /**
     * Selection is replaced together with the pages, and then every page is rebound.
     */
    public void updatePages(ArrayList<ArrayList<GiftModel>> newPages, @Nullable GiftSelectedInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        pages.clear();
        pages.addAll(newPages);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
