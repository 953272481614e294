/*
 * Drives the play page's pull-to-refresh list. onBindingCreated builds a one-column grid
 * RecyclerView around the injected adapter and wires the refresh and load-more callbacks to
 * PlayViewModel. It then observes the view model's item list, refresh flag and error flag, which
 * finish the spinners, submit new lists and switch auto load-more on or off. The controller is
 * also the view model's PlayHost, supplying the lifecycle owner and the Integer tags of fully
 * visible rows. Event-bus handlers for tab re-taps, login success and dark mode restart loading or
 * reapply the background. Network loads only start while TCP login holds.
 */
package com.netease.cc.main.play2021.core;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.D2ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlayPageBinding;
import app.play.ItemSpacingDecoration;
import app.play.PlayLiveAdapter;
import app.play.hall.HallDelegate;
import app.play.hall.HallEmptyDelegate;
import app.play.hall.PartyHallDelegate;
import playbar.TopBarAdapter;
import app.services.AccountManager;
import app.component.ServiceRegistry;

import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.arch.ViController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.even.TabTapTapEvent;
import com.netease.cc.main.R;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.main.funtcion.exposure.game.observer.IxtaRiaListExposureObserver;
import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;
import com.netease.cc.model.DarkModeEvent;
import com.netease.cc.utils.DeviceInfo;

import listener.TabSelectable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import zenrania.ZenraNiaAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@FragmentScope
public class ListViController extends ViController<PlayPageBinding, TabPlayFragment> implements PlayViewModel.PlayHost,
        PlayPageSubTabStripView.SubTabChangeListener {

    private static final String TAG = "ListViController";

    public int selectedIndex = -1;

    @Inject
    public D2ViewModelProvider<TabPlayFragment, PlayViewModel> viewModelProvider;
    @Inject
    public HallDelegate viewModelBinder;
    @Inject
    public PartyHallDelegate statsReporter;
    @Inject
    public HallEmptyDelegate tabReporter;
    @Inject
    public TopBarAdapter eventRegistrar;
    @Inject
    public ZenraNiaAdapter pageRegistrar;

    @Inject
    public PlayLiveAdapter adapter;

    /**
     * Created at the end of onBindingCreated and null before that, so scrollToTop and
     * onTabSelected check it before use.
     */
    private IxtaRiaListExposureObserver exposureObserver;

    @Inject
    public ListViController(@NonNull TabPlayFragment fragment) {
        super(fragment);
        LifeEventBus.bindToLifecycle(this);
    }

    private void applyBackground(boolean night) {
        binding.rootLayout.setBackgroundResource(R.drawable.bg_main_page);
    }

    /**
     * Compares the on-screen height from getGlobalVisibleRect with the measured height. For
     * example, a 300px row with 120px on screen gives 120 != 300, so it returns false; a null view
     * also gives false.
     */
    private boolean isViewFullyVisible(@Nullable View view, int pos) {
        if (view != null) {
            Rect bound = new Rect();
            view.getGlobalVisibleRect(bound);
            return (bound.bottom - bound.top) == view.getMeasuredHeight();
        } else {
            return false;
        }
    }

    /**
     * Returns the list to row 0, then casts the exposure observer's handler, if one exists, to
     * GameExposureManager and calls reloadAdapter.
     */
    private void scrollToTop(@NonNull PlayPageBinding pageBinding) {
        if (pageBinding.refreshLayout.getRefreshView() != null) {
            pageBinding.refreshLayout.getRefreshView().scrollToPosition(0);
        }

        if (exposureObserver != null && exposureObserver.getHandler() != null) {
            ((GameExposureManager) exposureObserver.getHandler()).reloadAdapter();
        }
    }

    /**
     * 上拉刷新结束或者数据加载完成
     */
    private void updateList(@NonNull PlayPageBinding pageBinding, @NonNull PlayViewModel viewModel,
            List<PlayLiveItem> items) {
        // The same item list is published after a refresh, a load-more, a match-info update and
        // resetItems, so both spinners are stopped whichever of these produced the update.
        if (pageBinding.refreshLayout.isRefreshing()) {
            pageBinding.refreshLayout.finishRefresh();
        }
        if (pageBinding.refreshLayout.isLoading()) {
            pageBinding.refreshLayout.finishLoadMore();
        }
        // The new list is submitted only after the layout's refresh and load-more finish checks
        // have run.
        adapter.submitList(items);
        // shouldScrollToTop is a one-shot flag cleared here, so only the next list update scrolls;
        // the 100 ms post runs the scroll after submitList has been handed the new list.
        if (viewModel.shouldScrollToTop) {
            viewModel.shouldScrollToTop = false;
            pageBinding.refreshLayout.postDelayed(() -> scrollToTop(pageBinding), 100L);
        }
    }

    /**
     * 是否可拉取
     */
    private static void onRefreshStateChanged(@NonNull PlayPageBinding pageBinding, Boolean refresh) {
        // This is an identity check against Boolean.TRUE, so null and false both pass true to
        // setEnableAutoLoadMore.
        // mergeHalls posts true when no further hall rows came back.
        if (refresh == Boolean.TRUE) {
            // True turns off auto load-more so reaching the bottom stops calling onLoadMore, while
            // load-more stays enabled so a manual pull can still request a page.
            pageBinding.refreshLayout.setEnableAutoLoadMore(false);
        } else {
            pageBinding.refreshLayout.setEnableAutoLoadMore(true);
        }
        pageBinding.refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 请求成功或者失败是否隐藏等待框
     */
    private static void onRetryStateChanged(@NonNull PlayPageBinding pageBinding, Boolean retry) {
        // Only a running refresh is ended here; a failed load-more is not finished by this
        // handler.
        if (retry == Boolean.TRUE && pageBinding.refreshLayout.isRefreshing()) {
            pageBinding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onExpandClick(TabSelectable navDto, int titleTag) {

    }

    @Override
    public void onTabSelected(int i) {
        if (exposureObserver != null) {
            ((GameExposureManager) exposureObserver.getHandler()).reloadAdapter();
        }
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return host;
    }

    @Nullable
    @Override
    public List<Integer> getVisiblePositions() {
        // Walks the layout manager's attached children and collects the Integer tag of each fully
        // visible one; children with other tags are skipped. For example, three attached rows
        // where only the middle one, tagged 7, is fully shown give [7]. Any exception, such as a
        // missing refresh view, is logged and yields null.
        try {
            List<Integer> positions = new ArrayList<>();
            RecyclerView rv = binding.refreshLayout.getRefreshView();
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            for (int i = 0; layoutManager != null && i < layoutManager.getChildCount(); i++) {
                View child = layoutManager.getChildAt(i);
                if (isViewFullyVisible(child, i) && child.getTag() instanceof Integer) {
                    positions.add((int) child.getTag());
                }
            }
            return positions;
        } catch (Exception e) {
            Logger.error(TAG, "getVisiblePositionRange", e);
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabTapTapEvent event) {
        // Only tab index 0 reacts, and the tap is ignored while refreshLayout.isRefreshing() returns true.
        if (event.tabIndex == 0) {
            // Re-enables load-more and auto load-more before autoRefresh, undoing any auto
            // load-more switch-off left by onRefreshStateChanged.
            if (!binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.getRefreshView().scrollToPosition(0);
                binding.refreshLayout.setEnableLoadMore(true);
                binding.refreshLayout.setEnableAutoLoadMore(true);
                binding.refreshLayout.autoRefresh();
            }
        }
    }

    public PlayLiveAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onBindingCreated(@NotNull PlayPageBinding pageBinding) {
        super.onBindingCreated(pageBinding);

        applyBackground(DeviceInfo.isNightMode());

        RecyclerView rv = pageBinding.refreshLayout.getRefreshView();
        // One span per row; the adapter's span-size lookup is installed on this manager before the
        // adapter is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(pageBinding.getRoot().getContext(), 1);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(null);
        adapter.setupSpanSizeLookup(layoutManager);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new ItemSpacingDecoration());

        pageBinding.refreshLayout.setEnableLoadMore(true);
        pageBinding.refreshLayout.setEnableAutoLoadMore(true);
        // A single view model instance is captured here and shared by the listeners, the observers
        // and the exposure observer.
        PlayViewModel viewModel = viewModelProvider.get();
        pageBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Without TCP login, this callback calls finishLoadMore() and requests no page.
                if (UserConfig.isTcpLogin()) {
                    viewModel.loadMore();
                } else {
                    pageBinding.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Without TCP login, the layout gets finishRefresh() and the room login screen opens
                // instead of a reload.
                if (UserConfig.isTcpLogin()) {
                    requestHalls();
                } else {
                    pageBinding.refreshLayout.finishRefresh();
                    AccountManager accountManager =
                            ServiceRegistry.getService(AccountManager.class);
                    if (accountManager != null) {
                        accountManager.showRoomLoginFragment(((TabPlayFragment) host).getActivity(), "");
                    }
                }
            }
        });

        // Observers are registered before resetItems publishes its empty list, so that first
        // publication reaches updateList like later ones.
        viewModel.getLiveItems().observe(this, liveRoomItems -> updateList(pageBinding, viewModel,
                liveRoomItems));
        viewModel.getRefreshState().observe(this, refresh -> onRefreshStateChanged(pageBinding, refresh));
        viewModel.getErrorState().observe(this, retry -> onRetryStateChanged(pageBinding, retry));

        viewModel.bindHost(this);
        viewModel.resetItems();

        pageRegistrar.setControllers(this, this);
        viewModelBinder.setViewModel(viewModel);

        // Without TCP login no load starts here; a later LoginSuccessEvent calls autoRefresh
        // instead.
        if (UserConfig.isTcpLogin()) {
            pageBinding.refreshLayout.autoRefresh();
        }

        eventRegistrar.setController(this);

        // Built last, once the RecyclerView has its adapter and the view model is bound, then tied
        // to this controller's lifecycle.
        exposureObserver = new IxtaRiaListExposureObserver(pageBinding.refreshLayout.getRefreshView(),
                viewModel);
        getLifecycle().addObserver(exposureObserver);
    }

    /**
     * refresh in the view model checks TCP login again and does nothing when it is absent.
     */
    public void requestHalls() {
        viewModelProvider.get().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // autoRefresh fires onRefresh, which now passes the TCP login check and requests the
        // halls.
        binding.refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DarkModeEvent event) {
        applyBackground(event.isDark);
    }
}
