/*
 * Lists luxury-car gifts in a horizontal RecyclerView, with a page indicator that has one dot per
 * gift. onViewCreated builds the adapter from the inherited gift list and selection, attaches a
 * scroll listener, and then creates the LuxuryCarInfoUpdater presenter with this fragment as its
 * LuxuryCarCallback. setGifts is where that callback hands over new lists. Selection is restored
 * through bindGiftData and onGiftSelected, and onResume asks the adapter to auto-select a car
 * after a short delay. onDestroyView releases the presenter and the scroll listeners before the
 * base class tears the view down.
 */
package com.netease.cc.gift.luxurycar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.luxurycar.adapter.LuxuryCarGiftShelfItemAdapter;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.view.BaseGiftCategoryFragment;
import com.netease.cc.gift.widget.ListCirclePageIndicator;

import cc.netease.com.componentgift.R;

import gift.luxurycar.LuxuryCarCallback;
import gift.luxurycar.LuxuryCarInfoUpdater;

import recycler.layout.AdapterMeasureHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LuxuryCarCategoryFragment extends BaseGiftCategoryFragment implements LuxuryCarCallback {

    private static final String TAG = "LuxuryCarCategoryFragment";

    private LuxuryCarGiftShelfItemAdapter adapter;
    private LuxuryCarInfoUpdater presenter;

    /**
     * The arguments go into a Bundle so they are restored when the system recreates the fragment.
     */
    public static LuxuryCarCategoryFragment newInstance(int giftType, int giftCategory, GiftSelectedInfo selectedInfo,
                                                        String giftTab) {
        LuxuryCarCategoryFragment fragment = new LuxuryCarCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_default_selected_event", selectedInfo);
        args.putInt("key_gift_type", giftType);
        args.putInt("key_gift_category", giftCategory);
        args.putString("key_gift_tab", giftTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses category 0 and a null tab for callers that only know the gift type.
     */
    public static LuxuryCarCategoryFragment newInstanceForType(int giftType, GiftSelectedInfo selectedInfo) {
        return newInstance(giftType, 0, selectedInfo, null);
    }

    /**
     * One column per gift, so setupGiftPages treats each gift as a page.
     */
    @Override
    public int getColumnCount() {
        return getGiftCount();
    }

    @Override
    public void setupGiftPages() {
        int pageCount = getColumnCount();
        ListCirclePageIndicator circlePageIndicator = getCirclePageIndicator();
        // The indicator dots are offset by the card width refreshed in onCreate.
        circlePageIndicator.setItemLeftMargin(AdapterMeasureHelper.getCardWidth());
        circlePageIndicator.setCount(pageCount);
        circlePageIndicator.invalidate();
        // Example: one gift hides the indicator; three gifts show three dots.
        circlePageIndicator.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearSelection() {

    }

    @NonNull
    @Override
    public ArrayList<GiftModel> getSelectedGifts() {
        // Returns the whole gift list rather than a chosen subset.
        return getGiftList();
    }

    @Override
    public void bindGiftData() {
        GiftSelectedInfo info = getSelectedInfo();
        // Restores only when the saved selection belongs to this category and carries a SALE_ID
        // other than 0 or -1.
        if (info != null && info.selectedCategoryTab == getGiftCategory() && info.giftModel != null
            && info.giftModel.SALE_ID != 0 && info.giftModel.SALE_ID != -1) {
            // 定位到上一次选中的礼物
            int index = 0;
            // Linear search; when nothing matches, index ends equal to the list size. Example:
            // SALE_IDs [5, 8, 12] with a saved 8 give 1, while a saved 99 gives 3, which the bound
            // check below drops.
            for (GiftModel giftModel : getGiftList()) {
                if (giftModel.SALE_ID == info.giftModel.SALE_ID) {
                    break;
                }
                index++;
            }
            int position = index;
            if (position < getGiftList().size()) {
                // Posted, so selectPage runs in a later main-thread message after bindGiftData
                // returns.
                getMainHandler().post(() -> selectPage(position));
            }
        }
    }

    @Override
    public void refreshGiftViews() {
        LuxuryCarGiftShelfItemAdapter adapter = getGiftAdapter();
        // Adapter可能还未实例化, 可能为Null
        if (adapter != null) {
            adapter.setGiftList(getGiftList(), getSelectedInfo());
        }
    }

    @Nullable
    @Override
    public LuxuryCarGiftShelfItemAdapter getGiftAdapter() {
        return adapter;
    }

    @Override
    public void onGiftSelected(GiftSelectedInfo info) {
        // Ignored when the info is null or the fragment has no activity; negative positions are
        // also ignored below.
        if (info == null || getActivity() == null) {
            return;
        }
        LuxuryCarGiftShelfItemAdapter adapter = getGiftAdapter();
        int pos = info.selectedPos;
        if (pos >= 0 && adapter != null) {
            adapter.scrollToCategory(pos);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_luxury_car_category;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshed before any view exists so setupGiftPages reads a current card width.
        AdapterMeasureHelper.refreshCardWidth();
    }

    @Override
    public void onDestroyView() {
        // presenter is created in onViewCreated, so this call relies on onViewCreated having run
        // for this view.
        presenter.release();
        recyclerViewGift.clearOnScrollListeners();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 100 ms later on the main handler. resetSelection uses the adapter field directly,
        // and onViewCreated sets that field before onResume.
        getMainHandler().postDelayed(() -> resetSelection(), 100);
    }

    /**
     * Scrolls the adapter and moves the indicator to the same position; either one may be absent.
     */
    private void selectPage(int position) {
        LuxuryCarGiftShelfItemAdapter adapter = getGiftAdapter();
        if (adapter != null) {
            adapter.scrollToCategory(position);
        }
        ListCirclePageIndicator listCirclePageIndicator = getCirclePageIndicator();
        if (listCirclePageIndicator != null) {
            listCirclePageIndicator.setCurrentItem(position);
        }
    }

    // 检查并自动选中座驾
    private void resetSelection() {
        adapter.checkAutoSelectedLuxuryCar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewGift.setLayoutManager(layoutManager);
        adapter = new LuxuryCarGiftShelfItemAdapter(recyclerViewGift, getGiftType(), getGiftCategory(), getGiftTab(),
                this);
        adapter.setGiftList(getGiftList(), getSelectedInfo());
        recyclerViewGift.setAdapter(adapter);
        recyclerViewGift.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * 开始拖动时发送详情弹窗事件
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventBus.getDefault().post(new DetailInfoPopWinEvent(0));
                }
            }
        });

        // Created last, so any callback from the presenter finds the adapter already built.
        presenter = new LuxuryCarInfoUpdater(this);
    }

    /**
     * Called by the presenter with a new list. A list that arrives while adapter is null is
     * dropped, not queued.
     */
    @Override
    public void setGifts(@NonNull ArrayList<GiftModel> gifts) {
        Logger.info(TAG, "LuxuryCarInfoUpdateCallback notifyDataChanged");
        if (adapter != null) {
            adapter.setGiftList(gifts, getSelectedInfo());
        }
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return this;
    }
}
