/*
 * Shows a list of gifts as horizontally swiped pages of GiftUtils.getGridSpan() gifts each, with a
 * dot indicator, and shows an empty-state text when the list is empty. Gift lists arrive through
 * the GiftListCallback methods and replace the contents of `gifts`. groupGiftsIntoPages then
 * slices `gifts` into per-page lists for GiftPageAdapter. The selected gift and the gift type are
 * kept in the arguments Bundle: newInstance writes them, onCreate reads them back, and
 * saveArguments rewrites them after each selection change. `adapter` is only created in
 * onViewCreated, and onGiftSelected calls it without a check, so gift callbacks are expected after
 * the view exists.
 */
package com.netease.cc.gift.lanledex.setting.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import app.gift.callback.GiftListCallback;
import app.gift2.GiftUtils;
import app.util6.CollectionUtils;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.lanledex.setting.adapter.GiftPageAdapter;
import com.netease.cc.gift.widget.ListCirclePageIndicator;
import com.netease.cc.rx.BaseRxFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class LanleDexSettingFragment extends BaseRxFragment implements GiftListCallback<GiftModel> {

    private static final String TAG = "LanleDexSettingFragment";

    public static final String GIFT_FRAGMENT = "gift_fragment";
    public static final String PACKAGE_FRAGMENT = "package_fragment";

    @BindView(R2.id.rlv_gift)
    public RecyclerView recyclerViewGift;

    @BindView(R2.id.gift_page_indicator)
    public ListCirclePageIndicator circlePageIndicator;

    @BindView(R2.id.empty_stub)
    public ViewStub emptyStub;

    /**
     * Inflated lazily from emptyStub the first time the list is found empty, so it stays null
     * while gifts have been present since the view was created.
     */
    private TextView emptyView;

    private Unbinder unbinder;

    private GiftPageAdapter adapter;

    /**
     * The single gift buffer, final and refilled in place by setGifts; getGifts hands out this
     * same list, so callers see later replacements.
     */
    private final ArrayList<GiftModel> gifts = new ArrayList<>();

    /**
     * Compared against selectedInfo.selectedTab, so only the tab that owns the selection scrolls
     * to it.
     */
    private int giftType;

    private GiftSelectedInfo selectedInfo;

    /**
     * Main-looper handler used to post page scrolls; its pending posts are removed in
     * onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Pre-creates getPageCount() empty pages, then puts gift i on page i / span; with span 8 and
     * 10 gifts, gifts 0–7 go to page 0 and 8–9 to page 1, and an empty list gives no pages.
     */
    private ArrayList<ArrayList<GiftModel>> groupGiftsIntoPages() {
        ArrayList<ArrayList<GiftModel>> result = new ArrayList<>();

        for (int i = 0; i < getPageCount(); i++) {
            result.add(new ArrayList<>());
        }

        for (int i = 0; i < gifts.size(); i++) {
            ArrayList<GiftModel> page = result.get(i / GiftUtils.getGridSpan());
            page.add(gifts.get(i));
        }

        return result;
    }

    /**
     * Ceiling division of gift count by grid span: 10 gifts with span 8 gives 1 + 1 = 2, 16 gives
     * 2 + 0 = 2, 0 gives 0.
     */
    private int getPageCount() {
        int gridSpan = GiftUtils.getGridSpan();
        return gifts.size() / gridSpan + (gifts.size() % gridSpan > 0 ? 1 : 0);
    }

    /**
     * Copies into the existing list rather than swapping the reference, so the list returned by
     * getGifts stays the live buffer.
     */
    private void setGifts(List<GiftModel> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    /**
     * The indicator tracks the RecyclerView, and it is visible only when the gifts need more than
     * one page; with span 8, exactly 8 gifts hides it and 9 shows it.
     */
    private void updateIndicator() {
        int gridSpan = GiftUtils.getGridSpan();
        circlePageIndicator.setRecyclerView(recyclerViewGift);
        circlePageIndicator.setCount(getPageCount());
        circlePageIndicator.invalidate();
        circlePageIndicator.setVisibility(gifts.size() > gridSpan ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the keys written by newInstance and saveArguments; without a Bundle, giftType stays 0
     * and selectedInfo stays null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedInfo = (GiftSelectedInfo) bundle.getSerializable("key_default_selected_event");
            giftType = bundle.getInt("key_gift_type");
        }
    }

    /**
     * position is a page index, because each adapter item is a whole page; the indicator may
     * already be null after unbinding, hence the check.
     */
    private void scrollToPage(int position) {
        recyclerViewGift.scrollToPosition(position);

        if (circlePageIndicator != null) {
            circlePageIndicator.setCurrentItem(position);
        }
    }

    /**
     * Skips the scroll when there is no selection, when the selection belongs to another tab, or
     * when its SALE_ID is 0 or -1. Otherwise it finds the selected gift's index by SALE_ID and
     * falls back to index 0 if the gift is absent. Example: span 8 with a match at index 11 gives
     * page 1. The scroll is posted, so it runs on a later main-loop pass after the adapter has
     * been given its pages.
     */
    private void scrollToSelectedGift() {
        if (selectedInfo == null || giftType != selectedInfo.selectedTab || selectedInfo.giftModel == null
                || selectedInfo.giftModel.SALE_ID == 0 || selectedInfo.giftModel.SALE_ID == -1) {
            return;
        }

        boolean containsCurrentGift = false;
        int currentIndex = 0;
        for (GiftModel gift : gifts) {
            if (gift.SALE_ID == selectedInfo.giftModel.SALE_ID) {
                containsCurrentGift = true;
                break;
            }
            currentIndex++;
        }
        int newItem = containsCurrentGift ? currentIndex : 0;
        int newPage = newItem / GiftUtils.getGridSpan();
        handler.post(() -> scrollToPage(newPage));
    }

    /**
     * Stores the type and the selection in arguments so that readArguments in onCreate can recover
     * them after the fragment is recreated.
     */
    public static LanleDexSettingFragment newInstance(int giftType, GiftSelectedInfo selectedInfo) {
        LanleDexSettingFragment fragment = new LanleDexSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_default_selected_event", selectedInfo);
        bundle.putInt("key_gift_type", giftType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reuses the existing Bundle when there is one, so any other keys it holds are kept alongside
     * the two rewritten here.
     */
    private void saveArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putSerializable("key_default_selected_event", selectedInfo);
        arguments.putInt("key_gift_type", giftType);

        setArguments(arguments);
    }

    /**
     * The ViewStub is inflated at most once; afterwards only visibility toggles between the list
     * plus indicator and the empty text.
     */
    private void updateEmptyView() {
        if (CollectionUtils.isNullOrEmpty(gifts)) {
            if (emptyStub != null && emptyView == null) {
                emptyView = (TextView) emptyStub.inflate();
            }
            UiTools.setViewsVisible(false, recyclerViewGift, circlePageIndicator);
            UiTools.setViewsVisible(true, emptyView);
        } else {
            UiTools.setViewsVisible(true, recyclerViewGift, circlePageIndicator);
            UiTools.setViewsVisible(false, emptyView);
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public ArrayList<GiftModel> getGifts() {
        return gifts;
    }

    /**
     * Loading a list reuses the current selection, so it takes the same path as a selection
     * change.
     */
    @Override
    public void onGiftsLoaded(List<GiftModel> gifts, boolean changed) {
        onGiftSelected(gifts, selectedInfo, changed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_gift__fragment_quick_send_gift_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Pending scroll posts are removed before unbinding, because they would otherwise touch views
     * that unbind has set to null. A second unbind throws and is only logged here.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        try {
            unbinder.unbind();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A horizontal LinearLayoutManager with a PagerSnapHelper makes each page item snap into
        // place like a pager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewGift.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerViewGift);

        // The adapter starts from whatever gifts are buffered now, which may be none until a
        // callback delivers a list.
        adapter = new GiftPageAdapter(groupGiftsIntoPages(), recyclerViewGift, giftType, selectedInfo, getActivity());
        recyclerViewGift.setAdapter(adapter);
        updateIndicator();
        scrollToSelectedGift();
        updateEmptyView();
    }

    /**
     * The indicator count is refreshed only when `changed` is true; the pages, the scroll
     * position, the empty state and the saved arguments are refreshed on every call.
     */
    @Override
    public void onGiftSelected(List<GiftModel> gifts, GiftSelectedInfo info, boolean changed) {
        this.selectedInfo = info;
        setGifts(gifts);
        if (changed) {
            updateIndicator();
        }
        adapter.updatePages(groupGiftsIntoPages(), this.selectedInfo);
        scrollToSelectedGift();
        updateEmptyView();
        saveArguments();
    }

    @Override
    public void onGiftsRefreshed(List<GiftModel> gifts) {
        setGifts(gifts);
    }

    /**
     * The adapter may not exist yet before onViewCreated, but the selection is still stored and
     * saved, so it is applied once the view is built.
     */
    @Override
    public void onSelectionChanged(GiftSelectedInfo selectedGiftInfo) {
        Logger.debug(TAG, "onSelectedGift %s", selectedGiftInfo);
        this.selectedInfo = selectedGiftInfo;
        if (adapter != null) {
            adapter.onGiftSelected(selectedGiftInfo);
        }
        saveArguments();
    }
}
