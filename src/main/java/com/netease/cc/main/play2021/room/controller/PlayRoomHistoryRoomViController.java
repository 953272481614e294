/*
 * Drives the recent-visits tab of the room list. On binding it asks the shared PlayRoomViewModel
 * for recently visited rooms and rebuilds the list each time getRecentRoomData emits. Each rebuild
 * makes a fresh RoomRecentVisitAdapter, replaces the exposure-tracking observer, ties load-more
 * state to getIsEndLive, shows or hides the empty state, and lets a tap enter the chosen room. A
 * LoginSuccessEvent on the main thread requests the list again.
 */
package com.netease.cc.main.play2021.room.controller;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.D2ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.arch.ViController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.main.R;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;
import com.netease.cc.main.play2021.room.adapter.RoomRecentVisitAdapter;
import com.netease.cc.main.play2021.room.model.PlayRoomRoomModel;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import app.binding.FragmentPlayRoomRecentVisitBinding;
import app.play.ZeroOffsetDecoration;
import app.room.ui.LifecycleHolder;
import app.services.ExposureLifecycleProvider;
import app.component.ServiceRegistry;
import app.util6.ResHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import javax.inject.Inject;

import listener2.ItemClickListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PlayRoomHistoryRoomViController extends ViController<FragmentPlayRoomRecentVisitBinding, PlayRoomRoomListFragment> {

    /**
     * Assigned in onBindingCreated; bindRoomList and onEvent both dereference it, so they rely on
     * binding having happened first.
     */
    public PlayRoomViewModel viewModel;
    @Inject public D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel> viewModelProvider;
    private LifecycleHolder exposureObserver;

    @Inject
    public PlayRoomHistoryRoomViController(PlayRoomRoomListFragment fragment) {
        super(fragment);
        // Ties the event-bus registration to this controller's lifecycle, which is how onEvent
        // receives LoginSuccessEvent.
        LifeEventBus.bindToLifecycle(this);
    }

    /**
     * Called on every emission of getRecentRoomData, so all of this setup repeats on each data
     * update, not once.
     */
    private void bindRoomList(List<PlayRoomRoomModel> roomModelList) {
        RoomRecentVisitAdapter roomRecentVisitAdapter = new RoomRecentVisitAdapter(roomModelList);
        RecyclerView recyclerView = binding.refreshList.getRefreshView();

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(host.getContext()));
            // With the item animator removed, rows appear without change animations when a new
            // adapter replaces the old one.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(roomRecentVisitAdapter);
            recyclerView.addItemDecoration(new ZeroOffsetDecoration());
        }
        ExposureLifecycleProvider provider = ServiceRegistry.getService(ExposureLifecycleProvider.class);
        if (provider != null) {
            // The exposure observer is bound with type 2. The favourites list uses 1.
            // The replaced observer no longer gets ON_DESTROY, so its manager is torn down here.
            if (exposureObserver != null) {
                getLifecycle().removeObserver(exposureObserver);
                if (exposureObserver.getHandler() != null) {
                    exposureObserver.getHandler().onDestroy();
                }
            }
            exposureObserver = provider.initMineRoomFavAndRecentExposureLifecycleObserver(recyclerView, 2);
            // Adding the observer to this controller's lifecycle means it receives lifecycle
            // events, including ON_DESTROY, together with the controller.
            getLifecycle().addObserver(exposureObserver);
        }
        // This also runs when the provider is missing but an observer from an earlier call still
        // exists. The handler is cast to GameExposureManager, so any other handler type would
        // throw ClassCastException.
        if (exposureObserver != null) {
            ((GameExposureManager)exposureObserver.getHandler()).reloadAdapter();
        }

        // Pull-to-refresh is switched off and load-more on. Load-more then stays on until
        // getIsEndLive reports true through onRefreshingChanged.
        binding.refreshList.setEnableRefresh(false);
        binding.refreshList.setLoadMoreEnabled(true);
        binding.refreshList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // With no TCP login no request is sent, so finishRefresh ends the refresh state
                // directly.
                if (UserConfig.isTcpLogin()) {
                    viewModel.requestRecentRooms();
                } else {
                    binding.refreshList.finishRefresh();
                }
            }
        });

        // Clearing the old observers first keeps repeated calls from stacking duplicate callbacks.
        // These observers use this controller as owner. The bindRoomList observer uses the view
        // lifecycle owner, so removeObservers(this) leaves it in place.
        viewModel.getRecentRoomData().removeObservers(this);
        viewModel.getIsEndLive().removeObservers(this);
        viewModel.getRecentRoomData().observe(this, this::onListRefreshed);
        viewModel.getIsEndLive().observe(this, this::onRefreshingChanged);


        // A null or empty list shows both the empty image and the empty text.
        if (roomModelList != null && roomModelList.size() > 0) {
            binding.ivEmpty.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.GONE);
        } else {
            binding.ivEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setText(ResHelper.getString4(R.string.text_play_room_empty_history));
        }

        roomRecentVisitAdapter.setItemClickListener(new ItemClickListener<PlayRoomRoomModel>() {
            @Override
            public void onItemClick(PlayRoomRoomModel obj, View view, int position) {
                // position is zero-based and the join type reports it plus one, so tapping the
                // first row sends "1".
                new EnterRoomBuilder(host.getActivity())
                        .setRoomIds(obj.getRoomid(), obj.getChannelid())
                        .setJoinType("{\"info\":{\"position\":\"" + (position + 1) + "\"},\"key\":\"mob-hall-wdfj-zjfw-1\"}")
                        .enter();
            }
        });
    }

    /**
     * finishLoadMore is called only while a load-more is actually running. Data that arrives for
     * another reason, such as clearing the history, leaves the footer alone.
     */
    private void onListRefreshed(List list) {
        if (binding.refreshList.isLoading()) {
            binding.refreshList.finishLoadMore();
        }
    }

    /**
     * true (the last page) disables load-more and false enables it. A null Boolean would throw on
     * unboxing.
     */
    private void onRefreshingChanged(Boolean isLast) {
        binding.refreshList.setLoadMoreEnabled(!isLast);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent successEvent) {
        // Requests the list again after a TCP login; the result reaches bindRoomList through the
        // observer set in onBindingCreated.
        viewModel.requestRecentRooms();
    }

    @Override
    public void onBindingCreated(FragmentPlayRoomRecentVisitBinding binding) {
        super.onBindingCreated(binding);
        // The view model must be fetched before the observe and request calls below. The observer
        // is attached before the request so that the response is caught.
        viewModel = viewModelProvider.get();
        viewModel.getRecentRoomData().observe(host.getViewLifecycleOwner(), this::bindRoomList);
        viewModel.requestRecentRooms();
        // Sets the empty text before any data has arrived; bindRoomList sets it again whenever the
        // list comes back empty.
        binding.tvEmpty.setText(ResHelper.getString4(R.string.text_play_room_empty_history));

    }
}
