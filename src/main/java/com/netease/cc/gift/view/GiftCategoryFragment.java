/*
 * Shows one gift category as a horizontally paged list in which each adapter item is a page of
 * gifts. In portrait, the gift list is cut into pages of GiftUtils.getGridSpan() items, a circle
 * indicator tracks the page, and a snap helper makes each swipe settle on one page. In landscape,
 * the whole list is one page and paging is turned off. The gift list, selection, category and
 * handler come from the base class: onViewCreated builds the adapter, and afterwards
 * refreshGiftViews, bindGiftData and onGiftSelected rebuild the pages or scroll to a selected
 * gift. Each settled page is reported for tracking, and for gift type 2 in portrait the gifts on
 * the shown page are reported as well.
 */
package com.netease.cc.gift.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.GiftTabListener;
import app.gift2.GiftUtils;
import app.stats2.ReportInfo;
import app.ui.common.AppContext2;
import app.util6.CollectionUtils;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.nordetro.PropGiftInfoEntity;
import com.netease.cc.nordetro.SaleIdItem;
import com.netease.cc.gift.adapter.GiftPageListAdapter;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.widget.DisableRecyclerView;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.model.LockGiftChangedEvent;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class GiftCategoryFragment extends BaseGiftCategoryFragment implements GiftTabListener {

    public static final String TAG_GIFT_CATEGORY = "gift_category_fragment";

    public static final String TAG_PROP_CATEGORY = "prop_category_fragment";

    public static final String TAG_PACKAGE_CATEGORY = "package_category_fragment";

    private GiftPageListAdapter giftAdapter; // 礼物列表适配器

    private LinearLayoutManager layoutManager; // 列表布局管理器

    private PagerSnapHelper snapHelper; // 分页控制

    /**
     * Stores the selection, type, category and tab name in the argument bundle, which Android
     * restores when it recreates the fragment.
     */
    public static GiftCategoryFragment newInstance(int giftType, int giftCategory, GiftSelectedInfo info, String giftTabName) {
        GiftCategoryFragment fragment = new GiftCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_default_selected_event", info);
        bundle.putInt("key_gift_type", giftType);
        bundle.putInt("key_gift_category", giftCategory);
        bundle.putString("key_gift_tab", giftTabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses category 0 and no tab name.
     */
    public static GiftCategoryFragment newDefaultInstance(int giftType, GiftSelectedInfo info) {
        return newInstance(giftType, 0, info, null);
    }

    /**
     * 数据以页为单位分割
     *
     * @return 页列表
     */
    private ArrayList<ArrayList<GiftModel>> splitIntoPages() {
        ArrayList<ArrayList<GiftModel>> pages = new ArrayList<>();
        // Landscape shows every gift in one scrolling page, so the gift list itself becomes the
        // only page.
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            pages.add(giftList);
        } else {
            // 先初始化页容器
            for (int i = 0; i < getColumnCount(); i++) {
                pages.add(new ArrayList<>());
            }

            // 装入数据
            for (int i = 0; i < giftList.size(); i++) {
                // i / gridSpan picks the page. With a span of 8 and 19 gifts, getColumnCount gives
                // 3 empty pages, and items 0–7, 8–15 and 16–18 go to pages 0, 1 and 2.
                pages.get(i / GiftUtils.getGridSpan()).add(giftList.get(i));
            }
        }

        return pages;
    }

    private void reportPageShown(int page) {
        // Ignores page indexes outside the current page count. When there are no gifts the count
        // is 0, so every page is ignored.
        if (page < 0 || page >= getColumnCount()) {
            return;
        }
        int gridSpan = GiftUtils.getGridSpan();

        int start = page * gridSpan;
        // The end is clipped to the gift count so the last, partly filled page reports only what
        // it holds. For example, a span of 8, 19 gifts and page 2 give start 16 and end min(24,
        // 19) = 19.
        int end = Math.min(start + gridSpan, getGiftCount());

        List<SaleIdItem> list = new ArrayList<>();
        for (int i = start; i < end; i++) {
            GiftModel giftModel = giftList.get(i);
            // Null entries are skipped rather than reported.
            if (giftModel != null) {
                list.add(new SaleIdItem(giftModel));
            }
        }
        // The JSON payload is built only when at least one gift was collected.
        String nordeTro = CollectionUtils.isNullOrEmpty(list) ? "" : new PropGiftInfoEntity(list).toJson();
        String trackParams = String.format("", nordeTro, BusinessUtil.buildParam("", ""));
        BusinessUtil.reportEvent(AppContext2.getApplication(), "", "-2", "-2", "-2", trackParams);
    }

    @Override
    public int getColumnCount() {
        int gridSpan = GiftUtils.getGridSpan();
        int giftCount = getGiftCount();
        // Ceiling division: 19 gifts with a span of 8 give 2 + 1 = 3 pages, 16 gifts give exactly
        // 2, and 0 gifts give 0.
        return giftCount / gridSpan + ((giftCount % gridSpan) > 0 ? 1 : 0);
    }

    private void scrollToPage(int page) {
        // In portrait each adapter position is one page, so the page index serves directly as the
        // scroll position, and the indicator is moved to match.
        recyclerViewGift.scrollToPosition(page);

        if (null != circlePageIndicator) {
            circlePageIndicator.setCurrentItem(page);
        }
    }

    private void scrollAdapterTo(int position) {
        if (giftAdapter != null) {
            // Here the adapter receives a gift index, not a page index.
            giftAdapter.scrollToCategory(position);
        }
    }

    @Override
    public void setupGiftPages() {
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            // Landscape keeps a single page, so the indicator count is 1.
            circlePageIndicator.setCount(1);
        } else {
            circlePageIndicator.setCount(getColumnCount());
            circlePageIndicator.invalidate();
            // The indicator appears only when the gifts overflow one page; exactly gridSpan gifts
            // keep it hidden.
            circlePageIndicator.setVisibility(getGiftCount() > GiftUtils.getGridSpan() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindGiftData() {
        // Acts only when the pending selection belongs to this category and names a real gift; a
        // SALE_ID of 0 or -1 leaves nothing to locate.
        if (selectedInfo == null || selectedInfo.selectedCategoryTab != giftCategory || selectedInfo.giftModel == null
                || selectedInfo.giftModel.SALE_ID == 0 || selectedInfo.giftModel.SALE_ID == -1) {
            return;
        }
        int itemPosition = 0;
        Iterator<GiftModel> iterator = giftList.iterator();
        // Counts the gifts before the first one with the selected SALE_ID. If none matches,
        // itemPosition ends equal to the list size.
        while (iterator.hasNext() && iterator.next().SALE_ID != selectedInfo.giftModel.SALE_ID) {
            itemPosition++;
        }

        if (DeviceInfo.isPortraitOrientation2(AppContext2.getApplication())) {
            // Converts the gift index to a page: index 10 with a span of 8 lands on page 1.
            final int finalPage = itemPosition / GiftUtils.getGridSpan();
            // Posted to the main handler, so the scroll runs after the current call returns rather
            // than during binding.
            mainHandler.post(() -> scrollToPage(finalPage));
        } else {
            final int finalPos = itemPosition;
            // Landscape has a single page, so the gift index itself is passed to the adapter.
            mainHandler.post(() -> scrollAdapterTo(finalPos));
        }
    }

    @Override
    public void refreshGiftViews() {
        if (giftAdapter != null) {
            // Rebuilds the pages from the current gift list each time, so a change in gift count
            // or orientation shows up in the adapter.
            giftAdapter.setGiftData(splitIntoPages(), selectedInfo);
        }
    }

    @Nullable
    @Override
    public GiftPageListAdapter getGiftAdapter() {
        return giftAdapter;
    }

    @Override
    public void onTabShown() {
        if (giftAdapter != null) {
            // When the tab is shown the adapter moves to the first gift; when it is hidden, to the
            // last gift index.
            giftAdapter.scrollToCategory(0);
        }
    }

    @Override
    public void onTabHidden() {
        if (giftAdapter != null) {
            giftAdapter.scrollToCategory(getGiftCount() - 1);
        }
    }

    @Override
    public void onGiftSelected(GiftSelectedInfo selectedInfo) {
        if (selectedInfo == null || getActivity() == null) {
            return;
        }
        // Portrait selections carry a page number and landscape ones a gift position; negative
        // values mean there is no target and are ignored.
        if (DeviceInfo.isPortraitOrientation2(getActivity())) {
            if (selectedInfo.selectedPage >= 0) {
                if (giftAdapter != null) {
                    giftAdapter.scrollToPosition(selectedInfo.selectedPage);
                }
            }
        } else {
            if (selectedInfo.selectedPos >= 0) {
                if (giftAdapter != null) {
                    giftAdapter.scrollToCategory(selectedInfo.selectedPos);
                }
            }
        }
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_category;
    }

    @Override
    public void clearSelection() {
        if (giftAdapter != null) {
            // Clearing the selection and a lock-state change both just redraw the visible pages.
            giftAdapter.refreshVisiblePages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockGiftChangedEvent event) {
        if (giftAdapter != null) {
            giftAdapter.refreshVisiblePages();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Horizontal layout in which each adapter item fills one page.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewGift.setLayoutManager(layoutManager);

        // 翻页效果，每次滑动停留一页
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewGift);

        // The adapter is built from the pages as they are at view creation; later data changes go
        // through refreshGiftViews.
        giftAdapter = new GiftPageListAdapter(this, splitIntoPages(), recyclerViewGift,
                giftType, giftCategory, selectedInfo, getActivity(), giftTab, this);
        recyclerViewGift.setAdapter(giftAdapter);

        recyclerViewGift.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Starting a drag posts DetailInfoPopWinEvent(0) before the page moves.
                    EventBus.getDefault().post(new DetailInfoPopWinEvent(0));
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the snapped view gives the page now shown. Its adapter
                    // position is reported 1-based, with status 2 for landscape and 1 for
                    // portrait.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int curPos = layoutManager.getPosition(snapView);
                        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getActivity());
                        ReportInfo pageInfo = ReportInfo.create().put("page", curPos + 1);
                        ReportInfo statusInfo = ReportInfo.create().put("status", isLandscape ? 2 : 1);
                        GiftUtils.trackClickWithParams(
                                giftType == 2 ? "" : "",
                                pageInfo, statusInfo, "");

                        // Gifts on the page are reported only in portrait for gift type 2, the
                        // same condition as the initial report below.
                        if (!isLandscape && giftType == 2) {
                            reportPageShown(curPos);
                        }
                    }
                }
            }
        });


        boolean landscape = DeviceInfo.isLandscapeOrientation2(getActivity());
        // In landscape, scrolling is disabled when the list is a DisableRecyclerView, since all
        // gifts sit on one page.
        if (recyclerViewGift instanceof DisableRecyclerView) {
            ((DisableRecyclerView) recyclerViewGift).setDisabled(landscape);
        }

        // The indicator is hidden in landscape or when all gifts fit on one page.
        if (landscape || getGiftCount() <= GiftUtils.getGridSpan()) {
            UiTools.setViewVisibility(circlePageIndicator, View.GONE);
        }

        // The first page appears without any scroll, so it is reported here; later pages are
        // reported from the idle scroll callback.
        if (!landscape && giftType == 2) {
            reportPageShown(0);
        }
    }
}
