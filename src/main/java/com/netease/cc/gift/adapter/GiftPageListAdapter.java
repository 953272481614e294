/*
 * Shows gift pages in a paged RecyclerView, where each page holder wraps a nested grid
 * RecyclerView backed by its own GiftShelfItemAdapter. The adapter holds one shared
 * GiftSelectedInfo: holders read it when bound and attached, while onGiftSelected, selectGift and
 * setGiftData replace it and trigger redraws. Bulk calls such as refreshVisiblePages,
 * refreshAtmosphereGifts and onGiftUpdated touch only the page holders the outer
 * LinearLayoutManager reports as visible, so off-screen pages catch up when rebound or reattached.
 * In landscape each page posts DetailInfoPopWinEvent(0) when a drag starts, and for tab type 2 it
 * registers an exposure observer on the lifecycle owner.
 */
package com.netease.cc.gift.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import app.services.ExposureLifecycleProvider;

import app.gift2.GiftUtils;

import giftpage.GiftPageAdapter;

import app.gift.GiftSelectListener;

import java.util.ArrayList;

import app.room.ui.LifecycleHolder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import app.ixradex.LifecycleProvider;

import app.component.ServiceRegistry;

public class GiftPageListAdapter extends RecyclerView.Adapter<GiftPageListAdapter.GiftPageHolder>
        implements GiftPageAdapter, GiftSelectListener {
    private final int tabIndex;
    private final String pageTag;
    private final int tabType;
    private final FragmentActivity activity;
    private final RecyclerView recyclerView;
    private final LifecycleOwner lifecycleOwner;
    @NonNull
    private LifecycleProvider dataSource;
    private GiftSelectedInfo selectedInfo;
    /**
     * The adapter's own outer list. The constructor and setGiftData copy the caller's pages into
     * it, so later changes to the caller's outer list do not reach it, although the inner page
     * lists are shared.
     */
    private final ArrayList<ArrayList<GiftModel>> giftPages = new ArrayList<>();

    public GiftPageListAdapter(LifecycleOwner lifecycleOwner,
                               ArrayList<ArrayList<GiftModel>> giftPages,
                               RecyclerView recyclerView, int tabType, int tabIndex,
                               GiftSelectedInfo selectedInfo, FragmentActivity activity, String pageTag,
                               @NonNull LifecycleProvider dataSource) {
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        this.giftPages.clear();
        this.giftPages.addAll(giftPages);
        this.recyclerView = recyclerView;
        ViewUtils.setupRecyclerView(recyclerView);
        // Item ids are the page positions (see getItemId), so a page index keeps its identity
        // across notifyDataSetChanged.
        this.setHasStableIds(true);
        this.tabType = tabType;
        this.tabIndex = tabIndex;
        this.selectedInfo = selectedInfo;
        this.activity = activity;
        this.pageTag = pageTag;
    }

    /**
     * Looks up the grid cell at selectedPos inside one page's nested list by layout position.
     * Returns null when an argument is null, when that cell is not laid out, or when the cell
     * holds another holder type.
     */
    private GiftShelfItemAdapter.GiftItemViewHolder findSelectedHolder(RecyclerView pageView, GiftSelectedInfo giftInfo) {
        if (pageView == null || giftInfo == null) {
            return null;
        }

        RecyclerView.ViewHolder selectedHolder = pageView.findViewHolderForLayoutPosition(giftInfo.selectedPos);
        if (selectedHolder instanceof GiftShelfItemAdapter.GiftItemViewHolder) {
            return (GiftShelfItemAdapter.GiftItemViewHolder) selectedHolder;
        }

        return null;
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.gift_page_item;
    }

    public class GiftPageHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public GiftShelfItemAdapter pageAdapter;

        public LifecycleHolder lifecycleObserver;

        @SuppressLint("ClickableViewAccessibility")
        public GiftPageHolder(View itemView) {
            super(itemView);
            // Without an activity, recyclerView, pageAdapter and lifecycleObserver all stay null.
            // onViewAttachedToWindow guards against this by checking pageAdapter.
            if (activity == null) {
                return;
            }
            this.recyclerView = itemView.findViewById(R.id.gift_page_recycler_view);
            ViewUtils.setupRecyclerView(this.recyclerView);
            this.recyclerView.setLayoutManager(GiftUtils.createGridLayoutManager(activity));
            this.pageAdapter = new GiftShelfItemAdapter(this.recyclerView, tabType, tabIndex, pageTag, dataSource);
            this.pageAdapter.setHasStableIds(true);
            this.recyclerView.setAdapter(this.pageAdapter);
            // Landscape pages react to the start of a drag through a scroll listener. Other
            // orientations react to ACTION_DOWN through onTouchPage.
            if (DeviceInfo.isLandscapeOrientation2(activity)) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            EventBus.getDefault().post(new DetailInfoPopWinEvent(0));
                        }
                    }
                });
                if (tabType == 2) {
                    if (lifecycleObserver != null && lifecycleOwner != null) {
                        lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
                    }
                    // If the registry has no ExposureLifecycleProvider, lifecycleObserver stays
                    // null, and the attach and detach hooks skip it.
                    ExposureLifecycleProvider service =
                            ServiceRegistry.getService(ExposureLifecycleProvider.class);
                    if (service != null) {
                        lifecycleObserver = service.initPropGiftLifecycleObserver(recyclerView);
                    }
                    if (lifecycleObserver != null && lifecycleOwner != null) {
                        lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
                    }
                }
            } else {
                recyclerView.setOnTouchListener(this::onTouchPage);
            }
        }

        /**
         * Returns false so the touch is not consumed and the nested grid still scrolls and handles
         * clicks.
         */
        private boolean onTouchPage(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new DetailInfoPopWinEvent(0));
            }
            return false;
        }

        /**
         * Hands the selection that is current at bind time to the shelf adapter. A later selection
         * reaches this page only after a rebind or one of the visible-page refreshes.
         */
        public void bindPage(ArrayList<GiftModel> pageGift, int pageIndex) {
            pageAdapter.setData(pageGift, pageIndex, selectedInfo);
        }

        /**
         * Only removes the observer and keeps the reference, so onViewAttachedToWindow can add the
         * same observer back when the page returns.
         */
        public void releaseObserver() {
            if (lifecycleOwner != null && this.lifecycleObserver != null) {
                lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            }
        }
    }

    /**
     * Assumes the outer layout manager is a LinearLayoutManager; the cast fails otherwise. With no
     * visible items, both positions are NO_POSITION (-1), so the loop runs once with i = -1 and
     * the bounds check skips it.
     */
    public void refreshVisiblePages() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                if (i >= 0 && i < getItemCount()) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

                    if (holder instanceof GiftPageHolder) {
                        ((GiftPageHolder) holder).pageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(GiftPageHolder holder, int position) {
        holder.bindPage(giftPages.get(position), position);
    }

    @NotNull
    @Override
    public GiftPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftPageHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GiftPageHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Re-adds the observer that onViewDetachedFromWindow removed, so it is registered only
        // while the page is on screen.
        if (lifecycleOwner != null && holder.lifecycleObserver != null) {
            lifecycleOwner.getLifecycle().addObserver(holder.lifecycleObserver);
        }
        if (holder.pageAdapter != null) {
            // Only pages other than the selected page get applySelectedInfo, using whatever
            // selected-position cell this page currently has laid out. The selected page keeps the
            // state it was bound with.
            if (holder.getAdapterPosition() != selectedInfo.selectedPage) {
                holder.pageAdapter.applySelectedInfo(findSelectedHolder(holder.recyclerView, selectedInfo), selectedInfo, false);
            }
            holder.pageAdapter.setGifts(giftPages.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GiftPageHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.releaseObserver();
    }

    public void refreshAtmosphereGifts() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                if (i >= 0 && i < getItemCount()) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

                    if (holder instanceof GiftPageHolder) {
                        ((GiftPageHolder) holder).pageAdapter.refreshAtmosphereGifts();
                    }
                }
            }
        }
    }

    public void scrollToPosition(int scrollPosition) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    @Override
    public void onGiftSelected(@NonNull GiftSelectedInfo giftSelectedInfo) {
        // Redraws only when this tab held the selection and the new one moves to another category
        // or page. Example with tabIndex 1 and the old selection at category 1 page 0: a new
        // selection at category 1 page 2 gives true, and one at category 3 also gives true. If the
        // old selection was in category 0, the new info is just stored.
        boolean isPageChange = this.selectedInfo.selectedCategoryTab == this.tabIndex
                && (this.selectedInfo.selectedCategoryTab != giftSelectedInfo.selectedCategoryTab
                || giftSelectedInfo.selectedPage != this.selectedInfo.selectedPage);
        this.selectedInfo = giftSelectedInfo;
        if (isPageChange) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void selectGift(GiftModel gift) {
        // The first place in the pages that holds a gift with the same sale id becomes the
        // selection; a gift that is not listed changes nothing.
        if (gift == null) {
            return;
        }
        // Scans page by page, then position by position. If the sale id is at page 0 position 5
        // and at page 2 position 1, page 0 position 5 wins.
        for (int page = 0; page < giftPages.size(); page++) {
            ArrayList<GiftModel> gifts = giftPages.get(page);
            for (int pos = 0; gifts != null && pos < gifts.size(); pos++) {
                GiftModel item = gifts.get(pos);
                if (item != null && item.SALE_ID == gift.SALE_ID) {
                    // The new selection carries this adapter's own tabType and tabIndex.
                    // refreshVisiblePages follows because onGiftSelected redraws only on a page
                    // change, and a move within the same page would otherwise not show.
                    onGiftSelected(new GiftSelectedInfo(tabType, tabIndex, page, pos, item));
                    refreshVisiblePages();
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return giftPages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onGiftUpdated(GiftModel newGift) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                if (i >= 0 && i < getItemCount()) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

                    if (holder instanceof GiftPageHolder) {
                        ((GiftPageHolder) holder).pageAdapter.showGiftDetailPopup(newGift);
                    }
                }
            }
        }
    }

    @Override
    public void scrollToCategory(int scrollPosition) {
        // Only the nested grid of page 0 is scrolled, and nothing happens if that page is not laid
        // out. Posting the scroll defers it until the grid's pending layout has run.
        RecyclerView.ViewHolder pageHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (pageHolder instanceof GiftPageHolder) {
            RecyclerView pageView = ((GiftPageHolder) pageHolder).recyclerView;
            if (pageView != null) {
                pageView.post(() -> GiftPageListAdapter.scrollRecyclerTo(pageView, scrollPosition));
            }
        }
    }

    private static void scrollRecyclerTo(RecyclerView view, int position) {
        view.scrollToPosition(position);
    }

    @Override
    public <T> void setGiftData(ArrayList<T> data, GiftSelectedInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        giftPages.clear();
        giftPages.addAll((ArrayList) data);
        notifyDataSetChanged();
    }
}
