/*
 * Hosts a ViewPager built in code, with one child page per GiftTabModel category created by
 * GiftTabFragmentAdapter. The category list and the GiftSelectedInfo survive recreation through
 * the arguments and the saved state. initSelectedInfo turns a gift's sale id into category, page
 * and position, and a delayed locateTask then swipes the pager to the category holding that gift.
 * New data arrives through setGiftList, setGiftListWithSelection and appendGiftList: a change in
 * category count rebuilds the pager adapter, otherwise each child page is updated in place.
 * Selection, click and clear calls are forwarded to the child pages returned by
 * pagerAdapter.getFragment, and a GiftShelfEvent of type 6 replays the current selection.
 */
package com.netease.cc.gift.category;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.AppContext2;

import cc.netease.com.componentgift.R;

import app.util6.CollectionUtils;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.DeviceInfo;

import app.gift2.GiftUtils;

import app.gift.GiftTabListener;
import app.gift.GiftTabStore;

import gift.shelf.GiftListView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.gift.di.GiftShelfEvent;

import executor.ThreadUtil;

public class GiftTabFragment extends BaseRxFragment implements GiftListView<GiftTabModel> {

    private static final String TAG = "GiftTabFragment";

    private GiftTabFragmentAdapter pagerAdapter;

    private ViewPager viewPager;

    private List<GiftTabModel> tabModels;

    private GiftSelectedInfo selectedInfo;

    /**
     * Set to false in onCreateView and to true in onDestroyView; isLoading returns it.
     */
    private boolean destroyed = false;

    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending locate before a repost
     * and when the view is destroyed.
     */
    private final Runnable locateTask = this::locate2SelectedGift;

    public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private boolean scrolling = false;

        private int currentPage = 0;

        /**
         * Read once when the listener is built, from the activity's orientation at that moment.
         */
        private final boolean isTablet = DeviceInfo.isLandscapeOrientation2(getActivity());

        @Nullable
        private GiftTabModel getTabModel(int position) {
            if (CollectionUtils.isNotEmpty(tabModels) && position >= 0 && position < tabModels.size()) {
                return tabModels.get(currentPage);
            }
            return null;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (isTablet) {
                if (!scrolling && positionOffset != 0f) {
                    scrolling = true;
                    adjustAdjacentPages(currentPage);
                }
                if (positionOffset == 0f && positionOffsetPixels == 0) {
                    scrolling = false;
                    currentPage = position;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            DetailInfoPopWinManager.getInstance().dismissTopPopWin();
            currentPage = position;
            GiftTabModel model = getTabModel(position);
            if (model != null) {
                GiftTabStore.setTabName(model.category);
            }
            Logger.info(TAG, "onPageSelected position:%s", position);
        }
    }

    /**
     * Calls onTabHidden on the child at position - 1 and onTabShown on the child at position + 1.
     * A call is made only where the child implements GiftTabListener.
     */
    private void adjustAdjacentPages(int position) {
        int preIndex = position - 1;
        GiftListView<GiftModel> adjacentFragment = pagerAdapter.getFragment(preIndex);
        if (adjacentFragment instanceof GiftTabListener) {
            Logger.info(TAG, "adjust position:%s, pre:%s showLastGift", position, preIndex);
            ((GiftTabListener) adjacentFragment).onTabHidden();
        }

        int nextIndex = position + 1;
        adjacentFragment = pagerAdapter.getFragment(nextIndex);
        if (adjacentFragment instanceof GiftTabListener) {
            Logger.info(TAG, "adjust position:%s, next:%s showFirstGift", position, nextIndex);
            ((GiftTabListener) adjacentFragment).onTabShown();
        }
    }

    @Nullable
    private GiftListView<GiftModel> getCurrentPage() {
        return pagerAdapter.getFragment(viewPager.getCurrentItem());
    }

    /**
     * The keys must match those written by newInstance and onSaveInstanceState. The restored
     * selection is not forced to be recomputed, since isSocket is false here.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            selectedInfo = (GiftSelectedInfo) bundle.getSerializable("key_gift_selected_info");
            tabModels = (List<GiftTabModel>) bundle.getSerializable("key_gift_tab_models");
            initSelectedInfo(selectedInfo, tabModels, false);
        }
    }

    /**
     * Mutates selectInfo in place. It acts only when there is a gift, selectedTab is 0 and the
     * categories are non-empty, and it recomputes only for socket data or an unresolved position
     * of -1. In landscape a gift at index 19 becomes page 0, position 19. In portrait, if
     * getGridSpan returned 8, it becomes page 2, position 3. If no category holds the gift, the
     * indices stay as they were.
     */
    private void initSelectedInfo(GiftSelectedInfo selectInfo, List<GiftTabModel> tabModels, boolean isSocket) {
        if (selectInfo == null || selectInfo.giftModel == null || selectInfo.selectedTab != 0 || CollectionUtils.isNullOrEmpty(tabModels)) {
            return;
        }
        if (isSocket || selectInfo.selectedPos == -1) {
            boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getActivity());
            int spanSize = GiftUtils.getGridSpan();
            for (int catIndex = 0; catIndex < tabModels.size(); catIndex++) {
                GiftTabModel model = tabModels.get(catIndex);
                int geneIndex = model.indexOfGift(selectInfo.giftModel.SALE_ID);
                if (geneIndex != -1) {
                    selectInfo.selectedCategoryTab = catIndex;
                    if (isLandscape) {
                        selectInfo.selectedPage = 0;
                        selectInfo.selectedPos = geneIndex;
                    } else {
                        selectInfo.selectedPage = geneIndex / spanSize;
                        selectInfo.selectedPos = geneIndex % spanSize;
                    }
                    GiftTabStore.setTabName(model.category);
                    break;
                }
            }
            Logger.info(TAG, "initSelectedInfo %s, %s, %s, %s",
                    selectInfo.selectedCategoryTab, selectInfo.selectedPage, selectInfo.selectedPos,
                    selectInfo.giftModel.NAME);
        }
    }

    private void setupViewPager() {
        pagerAdapter = new GiftTabFragmentAdapter(getChildFragmentManager(), tabModels, selectedInfo);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setId(R.id.gift_tab_view_pager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
    }

    /**
     * Moves to the first category whose containGift matches the selected sale id, with animation.
     * If no category matches, the pager stays where it is.
     */
    private void locate2SelectedGift() {
        if (CollectionUtils.isNullOrEmpty(tabModels) || selectedInfo == null || selectedInfo.giftModel == null) {
            return;
        }

        int targetCategory = 0;
        for (GiftTabModel model : tabModels) {
            if (model.containGift(selectedInfo.giftModel.SALE_ID)) {
                viewPager.setCurrentItem(targetCategory, true);
                Logger.info(TAG, "location2SelectedGift category position:%s", targetCategory);
                return;
            }
            targetCategory++;
        }
    }

    /**
     * The cast requires models to be a LinkedList; any other List type throws here.
     */
    public static GiftTabFragment newInstance(GiftSelectedInfo selectedInfo, List<GiftTabModel> models) {
        GiftTabFragment fragment = new GiftTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_gift_selected_info", selectedInfo);
        bundle.putSerializable("key_gift_tab_models", (LinkedList<GiftTabModel>) models);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null selection defaults to the first gift of the first category, which requires tabModels
     * to be non-empty and that category to have at least one gift.
     */
    private void ensureSelectedInfo() {
        if (selectedInfo == null) {
            GiftTabModel model = tabModels.get(0);
            selectedInfo = new GiftSelectedInfo(0, 0, 0, 0, model.getGifts().get(0));
            GiftTabStore.setTabName(model.category);
        } else {
            initSelectedInfo(selectedInfo, tabModels, false);
        }
    }

    private void scheduleLocateTask() {
        Logger.info(TAG, "runLocation2SelectedGiftTaskDelay %s", selectedInfo);
        // Removing before posting collapses repeated calls within the 200 ms window into a single
        // run.
        ThreadUtil.removeCallbacks(locateTask);
        ThreadUtil.postDelayed(locateTask, 200);
    }

    /**
     * 根据sale_id 查找所在的分类partition以及分类内的位置，没有则返回默认项
     *
     * @param saleId 礼物ID
     * @return 礼物选中信息，没有找到就返回（0, -1）
     */
    @NonNull
    public Pair<Integer, Integer> findGiftPosition(int saleId) {
        // Null categories still advance categoryIndex, and giftIndex restarts at -1 for each
        // non-null category. With categories [null, [x, y]], y's sale id gives (1, 1). A miss
        // gives (0, -1).
        int categoryIndex = -1;
        int giftIndex = -1;
        for (GiftTabModel model : tabModels) {
            categoryIndex++;
            if (model != null && model.getGifts() != null) {
                for (GiftModel gift : model.getGifts()) {
                    giftIndex++;
                    if (gift != null && gift.SALE_ID == saleId) {
                        return new Pair<>(categoryIndex, giftIndex);
                    }
                }
                giftIndex = -1;
            }
        }
        return new Pair<>(0, -1);
    }

    @Nullable
    public GiftModel findGiftModel(int saleId) {
        for (GiftTabModel model : tabModels) {
            if (model != null && model.getGifts() != null) {
                for (GiftModel gift : model.getGifts()) {
                    if (gift != null && gift.SALE_ID == saleId) {
                        return gift;
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onGiftSelected(GiftSelectedInfo selectedGift) {
        // Negative categories are ignored. The pager moves first, and then the child page for that
        // category receives the selection.
        if (selectedGift != null && selectedGift.selectedCategoryTab >= 0 && viewPager != null && pagerAdapter != null) {
            viewPager.setCurrentItem(selectedGift.selectedCategoryTab, true);
            GiftListView<GiftModel> adapter = pagerAdapter.getFragment(selectedGift.selectedCategoryTab);
            if (adapter != null) {
                adapter.onGiftSelected(selectedGift);
            }
        }
    }

    @Override
    public void setGiftList(List<GiftTabModel> giftList, boolean isSelectGift) {
        Logger.info(TAG, "resetGiftData %s, %s", giftList, isSelectGift);
        // Passing true forces the position to be recomputed from the sale id against the new list,
        // even when selectedPos is already set.
        initSelectedInfo(selectedInfo, giftList, true);
        setGiftListWithSelection(giftList, selectedInfo, isSelectGift);
    }

    @Override
    public void onGiftClicked(GiftModel clickedGift) {
        GiftListView<GiftModel> listView = getCurrentPage();
        if (listView != null) {
            listView.onGiftClicked(clickedGift);
        }
    }

    @Override
    public void clearSelection() {
        // Requires pagerAdapter, which exists only after onCreateView.
        for (int position = 0; position < pagerAdapter.getCount(); position++) {
            GiftListView<GiftModel> begin = pagerAdapter.getFragment(position);
            if (begin != null) {
                begin.clearSelection();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the original arguments.
        restoreState(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager is the whole view, and the EventBus registration here is paired with the
        // unregister in onDestroyView.
        viewPager = new ViewPager(AppContext2.getContext());
        setupViewPager();
        EventBusRegisterUtil.register(this);
        destroyed = false;
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThreadUtil.removeCallbacks(locateTask);
        EventBusRegisterUtil.unregister(this);
        destroyed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        if (event.type == 6) {
            onGiftSelected(selectedInfo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("key_gift_selected_info", selectedInfo);
        // tabModels must be a LinkedList at this point, or the cast throws while saving.
        outState.putSerializable("key_gift_tab_models", (LinkedList<GiftTabModel>) tabModels);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scheduled after the view exists, so the pager is available when the delayed locate runs.
        scheduleLocateTask();
    }

    @Override
    public void setGiftListWithSelection(List<GiftTabModel> giftList, GiftSelectedInfo selectedInfo, boolean fetchNext) {
        Logger.info(TAG, "resetGiftData %s, %s, %s", giftList, selectedInfo, fetchNext);
        tabModels = giftList;
        this.selectedInfo = selectedInfo;
        int count = this.pagerAdapter.getCount();
        int dataSize = tabModels.size();
        // 若刷新后加载的tab页数变化，则需要重新创建GiftTabFragmentAdapter
        if (count != dataSize) {
            Logger.info(TAG, "reset adapter count:%s->%s", count, dataSize);
            ensureSelectedInfo();
            pagerAdapter = new GiftTabFragmentAdapter(getChildFragmentManager(), tabModels, this.selectedInfo);
            viewPager.setAdapter(pagerAdapter);
            scheduleLocateTask();
        } else {
            // With an unchanged page count, the pager adapter is kept. The selection is
            // re-resolved and located only when it is missing or its position is unresolved.
            if (this.selectedInfo == null || this.selectedInfo.selectedPos == -1) {
                ensureSelectedInfo();
                scheduleLocateTask();
            }
            for (int position = 0; position < count; position++) {
                GiftListView<GiftModel> begin = pagerAdapter.getFragment(position);
                if (begin != null) {
                    GiftTabModel model = giftList.get(position);
                    // A child that reports loading gets its gifts appended instead of having its
                    // list and selection replaced.
                    if (!begin.isLoading()) {
                        begin.setGiftListWithSelection(model.getGifts(), this.selectedInfo, fetchNext);
                    } else {
                        begin.appendGiftList(model.getGifts());
                    }
                }
            }
        }
    }

    @Override
    public void appendGiftList(List<GiftTabModel> appendGifts) {
        Logger.debug(TAG, "setGiftData %s", appendGifts);
        // Replaces tabModels with the given list as a whole and hands it to setTabs, without
        // rebuilding the pager adapter.
        tabModels = appendGifts;
        if (pagerAdapter != null) {
            pagerAdapter.setTabs(appendGifts);
            scheduleLocateTask();
        }
    }

    @Override
    public void restoreSelection(GiftSelectedInfo selectedInfo) {
        Logger.debug(TAG, "onSelectedGift %s", selectedInfo);
        // Only stores the selection and forwards it to the pager adapter; unlike onGiftSelected,
        // the pager is not moved.
        this.selectedInfo = selectedInfo;
        if (pagerAdapter != null) {
            pagerAdapter.onGiftSelected(selectedInfo);
        }
    }

    @Override
    public boolean isLoading() {
        return destroyed;
    }

    @Override
    public boolean hasMore() {
        return isDetached();
    }
}
