/*
 * Shows one category of gifts as pages in a RecyclerView with a page indicator, or an empty-state
 * text when there are no gifts. The arguments bundle carries the default selection, gift type,
 * category and tab. They are read in onCreate and written back whenever the list or selection
 * changes, so a recreated fragment starts from the latest state. onViewCreated links the indicator
 * to the list and runs the subclass hooks setupGiftPages then bindGiftData. It then updates the
 * empty view, applies the current theme and registers for bus events. onDestroyView undoes the
 * registration, drops pending handler work and unbinds the views.
 */
package com.netease.cc.gift.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R2;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.widget.ListCirclePageIndicator;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.DeviceInfo;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;
import app.util6.CollectionUtils;
import handler.MainHandler;
import gift.shelf.GiftListView;
import giftpage.GiftPageAdapter;
import cydelia.ThemeEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物单个分类
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseGiftCategoryFragment extends BaseRxFragment
        implements GiftListView<GiftModel>, ThemeChangeListener {

    /**
     * Set by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, so it is
     * only usable while a view exists.
     */
    @BindView(R2.id.rv_gift_shelf)
    public RecyclerView recyclerViewGift;

    @BindView(R2.id.page_indicator)
    public ListCirclePageIndicator circlePageIndicator;

    /**
     * Inflated lazily by updateEmptyView; the inflated result is kept in emptyText.
     */
    @BindView(R2.id.stub_empty_view)
    public ViewStub emptyStub;

    /**
     * Null until the list is first empty for the current view; reset to null in onDestroyView so
     * the next view inflates its own stub.
     */
    public TextView emptyText;

    /**
     * The reference is final and only its contents are replaced, so a list obtained from
     * getGiftList stays current.
     */
    public final ArrayList<GiftModel> giftList = new ArrayList<>();

    /**
     * 默认选中的礼物
     */
    public GiftSelectedInfo selectedInfo;

    /**
     * Defaults to 0 when the arguments lack the key, since getInt returns 0 for a missing int.
     */
    public int giftType;

    public int giftCategory = 0;

    public String giftTab = "";

    /**
     * True from onDestroyView until the next onCreateView; isLoading reports this flag.
     */
    public boolean viewDestroyed = false;

    public Unbinder unbinder;

    /**
     * Runs on the main thread; all its pending callbacks and messages are removed in onDestroyView
     * so nothing posted through getMainHandler runs against unbound views.
     */
    public final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so the hooks run in onViewCreated already see the
        // selection, type, category and tab.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fills the three @BindView fields; it must happen before onViewCreated uses
        // circlePageIndicator and recyclerViewGift.
        unbinder = ButterKnife.bind(this, view);
        viewDestroyed = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching handlers that would touch views about to
        // be unbound.
        EventBusRegisterUtil.unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        // unbind throws IllegalStateException if the bindings were already cleared; that error is
        // logged here instead of crashing the teardown.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        emptyText = null;
        viewDestroyed = true;
        super.onDestroyView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Keys must match those in saveArguments; a missing key leaves selectedInfo null.
            selectedInfo = (GiftSelectedInfo) args.getSerializable("key_default_selected_event");
            giftType = args.getInt("key_gift_type");
            giftCategory = args.getInt("key_gift_category", 0);
            giftTab = args.getString("key_gift_tab", "");
        }
    }

    /**
     * Reuses the existing bundle when one is set, otherwise creates one, and overwrites all four
     * keys so readArguments on recreation gets the current values.
     */
    private void saveArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("key_default_selected_event", selectedInfo);
        bundle.putInt("key_gift_type", giftType);
        bundle.putInt("key_gift_category", giftCategory);
        bundle.putString("key_gift_tab", giftTab);
        setArguments(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        this.onThemeChanged(event.theme);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only events of type 139 cause a full adapter redraw; every other GameRoomEvent is
        // ignored.
        if (event.type == 139) {
            GiftPageAdapter adapter = getGiftAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    public abstract GiftPageAdapter getGiftAdapter();

    public abstract int getColumnCount();

    public abstract void setupGiftPages();

    public abstract void bindGiftData();

    public abstract void refreshGiftViews();

    public ListCirclePageIndicator getCirclePageIndicator() {
        return circlePageIndicator;
    }

    public int getGiftCategory() {
        return giftCategory;
    }

    public int getGiftCount() {
        return giftList.size();
    }

    public ArrayList<GiftModel> getGiftList() {
        return giftList;
    }

    public GiftSelectedInfo getSelectedInfo() {
        return selectedInfo;
    }

    public String getGiftTab() {
        return giftTab;
    }

    public int getGiftType() {
        return giftType;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Clears and then copies, so passing giftList itself leaves it empty; a null list makes addAll
     * throw.
     */
    public void replaceGiftList(List<GiftModel> gifts) {
        giftList.clear();
        giftList.addAll(gifts);
    }

    @Override
    public void setGiftList(List<GiftModel> gifts, boolean isFresh) {
        // Keeps whatever selection is already stored.
        setGiftListWithSelection(gifts, this.selectedInfo, isFresh);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The indicator is linked to the list before setupGiftPages builds the pages.
        circlePageIndicator.setRecyclerView(recyclerViewGift);
        setupGiftPages();
        bindGiftData();
        updateEmptyView();
        // Applies the current theme once at startup; later changes arrive through ThemeEvent.
        onThemeChanged(ChannelDataController.getCydeLia());
        // Registered last, after the views are set up, so event handlers never see a half-built
        // view.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onGiftClicked(GiftModel item) {
        GiftPageAdapter pageAdapter = getGiftAdapter();
        if (pageAdapter != null) {
            pageAdapter.selectGift(item);
        }
    }

    /**
     * Runs when the view is created and whenever the list is set anew. The stub is inflated at most
     * once per view, the first time the list is empty.
     */
    private void updateEmptyView() {
        // A ViewStub can only be inflated once; the emptyText null check guards the second call.
        // In landscape, the text moves from the centre to the bottom centre with a 5 dp margin.
        if (CollectionUtils.isListEmpty(giftList)) {
            if (emptyStub != null && emptyText == null) {
                emptyText = (TextView) emptyStub.inflate();

                if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
                    if (emptyText != null && emptyText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
                        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.bottomMargin = DensityUtil.dpToPxApp(5.0f);
                        emptyText.setLayoutParams(params);
                    }
                }
            }

            UiTools.setViewsVisible(false, recyclerViewGift, circlePageIndicator);
            UiTools.setViewsVisible(true, emptyText);
        } else {
            UiTools.setViewsVisible(true, recyclerViewGift, circlePageIndicator);
            UiTools.setViewsVisible(false, emptyText);
        }
    }

    @Override
    public void setGiftListWithSelection(List<GiftModel> gifts, GiftSelectedInfo selectedInfo, boolean isFresh) {
        // The selection is stored before the list is replaced and bound, so bindGiftData sees it.
        // Pages are rebuilt only when isFresh is set, and the arguments are saved last with the
        // final state.
        this.selectedInfo = selectedInfo;
        replaceGiftList(gifts);
        if (isFresh) {
            setupGiftPages();
        }
        refreshGiftViews();
        bindGiftData();
        updateEmptyView();
        saveArguments();
    }

    @Override
    public void appendGiftList(List<GiftModel> gifts) {
        // Only replaces the list contents. No view refresh, empty-state update or argument save
        // happens here.
        replaceGiftList(gifts);
    }

    @Override
    public void restoreSelection(GiftSelectedInfo selectedInfo) {
        // The adapter may be null before pages exist; the selection is still stored and saved so
        // it is applied later.
        this.selectedInfo = selectedInfo;
        GiftPageAdapter pageAdapter = getGiftAdapter();
        if (pageAdapter != null) {
            pageAdapter.onGiftSelected(this.selectedInfo);
        }
        saveArguments();
    }

    @Override
    public boolean isLoading() {
        // Reports the view-destroyed flag.
        return viewDestroyed;
    }

    @Override
    public boolean hasMore() {
        // Reports whether the fragment is detached.
        return isDetached();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme changes nothing; circlePageIndicator is null after unbind, hence the check.
        if (theme != null) {
            if (circlePageIndicator != null) {
                circlePageIndicator.setPageColor(theme.giftNew.pageIndicatorColor);
                circlePageIndicator.setFillColor(theme.giftNew.fillIndicatorColor);
                circlePageIndicator.setRadius(DensityUtil.dpToPxApp(2.5f));
            }
            CydeLiaHelper.setTextAndHintColor(emptyText, theme.common.secondaryAnnTxtColor);
        }
    }
}
