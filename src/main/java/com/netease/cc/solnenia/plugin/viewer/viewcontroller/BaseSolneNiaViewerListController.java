/*
 * Common base for the viewer list controllers: it binds to a fragment lifecycle, builds the
 * RecyclerView with a ViewerListAdapter and a CountDownInviteTask on ON_CREATE, and handles row
 * and avatar clicks. Subclasses supply the RecyclerView in initViews and may fill the adapter in
 * loadData. Clicking a row sends an invite request; type-7 SolneNiaEvents record the invite time
 * in RoomState, refresh that row and restart the invite countdown. The EventBus subscription lasts
 * from ON_CREATE to ON_DESTROY of the observed lifecycle.
 */
package com.netease.cc.solnenia.plugin.viewer.viewcontroller;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;
import com.netease.cc.solnenia.plugin.viewer.CountDownInviteTask;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;

import solnenia.viewer.ViewerListAdapter;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.component.ServiceRegistry;

import app.tcp.SolneNiaRequests;

import app.state3.RoomState;

import app.state2.SolneNiaEvent;

public abstract class BaseSolneNiaViewerListController implements LifecycleObserver, ViewerListAdapter.ViewerListener {

    public static final String TAG = "BaseSolneNiaViewerListController";

    /**
     * Public so subclasses can set and read them; initViews must set recyclerView, and adapter
     * stays null until setupRecyclerView runs with a non-null recyclerView.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public ViewerListAdapter adapter;
    public Fragment fragment;

    private LinearLayoutManager layoutManager;
    private CountDownInviteTask inviteTask;

    public BaseSolneNiaViewerListController(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        if (fragment != null) {
            // The view lifecycle is used when available, so each view instance gets its own
            // ON_DESTROY. If that lifecycle is already at CREATED or later, addObserver replays
            // ON_CREATE at once. onInit then runs inside this constructor, before subclass field
            // initialisers and constructor bodies.
            Lifecycle lifecycle;
            try {
                lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
            } catch (IllegalStateException e) {
                lifecycle = fragment.getLifecycle();
            }
            lifecycle.addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onInit() {
        EventBusRegisterUtil.register(this);
        initViews();
        setupRecyclerView();
        loadData();
    }

    public abstract void initViews();

    public void loadData() {

    }

    private void setupRecyclerView() {
        // Without a list there is no adapter and no invite task, so subclass loadData overrides
        // that check for a null adapter do nothing.
        if (recyclerView == null) return;

        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        adapter = new ViewerListAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // The task observes the fragment's own lifecycle rather than the view lifecycle this
        // controller prefers, so its countdown follows the fragment's resume and pause.
        inviteTask = new CountDownInviteTask(fragment, recyclerView, adapter);
    }

    private void openUserCard(int uid) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // 0 is passed as the master uid when no master info is loaded.
        int masterUid = SolneNiaDataManager.INSTANCE.getMasterInfo() == null ? 0 : SolneNiaDataManager.INSTANCE.getMasterInfo().uid;
        OpenUserCardModel model = new OpenUserCardModel(uid, masterUid, false, false, 1);
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.showUserCard(fragment.getActivity(), model);
        }
    }

    @Override
    public void onPersonClick(View view, SolneNiaPanePersonModel person) {
        if (person != null) {
            openUserCard(person.uid);
        }
    }

    @Override
    public void onItemClick(View view, UserListItemModel userListItemModel) {
        if (userListItemModel == null) {
            return;
        }
        Logger.info("SolneNiaViewerListFragment", "click time = %s", System.currentTimeMillis());
        // Only sends the request; the row is marked as invited later, when a type-7 event reaches
        // markInvited.
        SolneNiaRequests.inviteUserOnSeat(userListItemModel.uid);
    }

    /**
     * Stores the current time against the uid in RoomState, redraws that user's row and restarts
     * the countdown so rows showing the invite view keep being refreshed.
     */
    public void markInvited(int uid) {
        RoomState.getInstance().putTimestamp(uid, System.currentTimeMillis());
        adapter.refreshUser(uid);
        if (inviteTask != null) {
            inviteTask.resetCountDown();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Subclasses override this and call super before clearing their own handlers.
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Types 1, 2 and 4 rebind the whole list. Type 6 removes the row at event.value. Type 7
        // passes event.value to markInvited as a uid.
        switch (event.type) {
            case 1:
            case 2:
            case 4:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                if (adapter != null) {
                    adapter.removeUser(event.value);
                }
                break;
            case 7:
                markInvited(event.value);
                break;
            default:
                break;
        }
    }
}
