/*
 * Shows the room's viewer list in a RecyclerView filled from a UserListBridge, and opens either an
 * action menu or a user card when a row is tapped. The bridge must be set with setDataSource
 * before the view is created, or the list stays empty. setDialog chooses the menu style: a popup
 * over that DialogFragment, which can offer role management, or a dimmed popup over the activity
 * window. RoomListItem events arrive on a background thread and are passed through a Handler, so
 * the adapter is only touched on the thread that built the fragment. The searching flag records
 * whether the current action came from the search dialog, which decides where role-change results
 * are shown.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.mlive.view.RoleManagementResultPopup;
import com.netease.cc.activity.channel.mlive.view.ViewerListMenuView;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import channel.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.util6.ResHelper;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import channel.message.RoomListItem;

import app.channel.room.UserListBridge;

import room.ui.UserListListener;

import viewermenu.ViewerMenuListener;

import app.component.ServiceRegistry;

public class ViewerListFragment extends BaseFragment {

    //------------------------------------------------------------------
    //---------------------------- Members -----------------------------
    //------------------------------------------------------------------


    // UI

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Created only in setupRecyclerView, so it is null until onCreateView finds the RecyclerView;
     * refreshList and the handler both check for that.
     */
    private UserListAdapter adapter;

    // Data

    private UserListBridge dataSource;
    /**
     * Built in onCreate, before onCreateView, so setupRecyclerView always has a listener to
     * attach.
     */
    private UserListListener itemListener;

    private CTip tip;
    /**
     * When set, the user menu is shown as a popup over this dialog and may include role
     * management; when null, a dimmed popup over the activity window is used and role management
     * is never offered.
     */
    private DialogFragment dialog = null;
    private RoleManagementResultPopup menuPopup = null;
    private SearchViewerDialogFragment searchDialog = null;
    /**
     * Set true only by the search dialog's callback and set false when an item is picked from this
     * fragment's own menu; showMenuTip uses it to choose an anchor.
     */
    private boolean searching = false;

    private final View.OnClickListener stealthClickListener = v -> showStealthTip(v);
    /**
     * Passed to the search dialog as setHasTopPadding each time the dialog is opened; defaults to
     * true.
     */
    private boolean searchEnabled = true;

    /**
     * What codes for the handler: a full list reload, or a partial redraw whose RoomListItem
     * travels in msg.obj.
     */
    private static final int MSG_REFRESH_DATA = 0x0001;
    private static final int MSG_RESERVED = 0x0002;
    private static final int MSG_ITEM_CHANGED = 0x0003;

    /**
     * Created with a Callback and no Looper, so it runs on the looper of the thread that
     * constructed the fragment; onEvent posts here from a background thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    refreshList();
                    break;
                case MSG_ITEM_CHANGED:
                    RoomListItem item = (RoomListItem)msg.obj;
                    // paramA is the first changed row, and everything from there to the end is
                    // redrawn. Example: paramA 3 with 10 items notifies 7 rows (positions 3 to 9).
                    // Indexes below 0 or at or past the count are dropped.
                    if (adapter != null && item.paramA >= 0 && item.paramA < adapter.getItemCount()) {
                        adapter.notifyItemRangeChanged(item.paramA, adapter.getItemCount() - item.paramA);
                    }
                    break;
            }
            return false;
        }
    });

    private final View.OnClickListener searchClickListener = v -> onSearchLayoutClick(v);

    @Inject
    public RoomAdminController roomAdminManager;

    //------------------------------------------------------------------
    //--------------------------- Logic Part ---------------------------
    //------------------------------------------------------------------


    //< Util
    private int getMicSpeakerUid() {
        // Uses the session's top speaker; the result falls back to -1 when there is no speaker,
        // and -1 is also the default given for a uid that does not convert.
        SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (null != speaker) {
            return StringUtils.toIntOrDefault(speaker.uid, -1);
        }
        return -1;
    }

    // A result of 0 means the role change succeeded
    private void onRoleManagementResult(int result, int uid, int role, String message) {
        // Success is only forwarded while an action from the search dialog is in progress, so that
        // dialog can update the viewer's role in place.
        if (result == 0) {
            if (searchDialog != null && searching) {
                searchDialog.updateViewerRole(uid, role);
            }
        } else {
            // The failure message is always shown, anchored by showMenuTip; the search dialog is
            // also told when the failed action came from it.
            showMenuTip(message);
            if (searchDialog != null && searching) {
                searchDialog.onRoleChangeFailed();
            }
        }
    }

    //< Init
    private void initItemListener() {
        itemListener = new UserListListener() {
            @Override
            public void onUserClick(UserListItemModel item) {
                // Null items are ignored; onLoadMore does nothing, so the list only changes
                // through refreshList.
                if (item == null) {
                    return;
                }
                showUserMenu(item);
            }

            @Override
            public void onLoadMore() {

            }

        };
    }

    //< Render Data
    private void refreshList() {
        // Replaces the adapter's contents with the bridge's whole list. It does nothing before the
        // view exists or before setDataSource is called.
        if (adapter != null && dataSource != null) {
            adapter.setUsers(dataSource.getUserList());
        }
    }

    private void setupRecyclerView() {
        if (recyclerView != null) {
            LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
            // The adapter needs roomAdminManager, which is injected in onAttach, so this must run
            // after attachment.
            adapter = new UserListAdapter(roomAdminManager, stealthClickListener);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setListener(itemListener);
        }
    }


    //< Show Tip
    private void showStealthTip(View anchor) {
        // Any earlier tip is dismissed first, so only one is visible. The new tip is tied to this
        // fragment's lifecycle, closes itself after 3000 ms, and sits 30dp left of and 4dp above
        // its anchor.
        if (null != tip) {
            tip.dismiss();
        }
        tip = new CTip.CTipBuilder()
                .lifecycle(this)
                .setText(ResHelper.getString4(R.string.text_stealth_from_viewer))
                .anchorView(anchor)
                .outsideTouchable(true)
                .delayDismiss(3000)
                .xOffset(-DensityUtil.dpIntToPx(30))
                .yOffset(-DensityUtil.dpIntToPx(4))
                .build();
        tip.show();
    }

    private void showSearchDialog() {
        // A new dialog is created on every click and replaces the earlier reference.
        searchDialog = new SearchViewerDialogFragment();
        DialogHelper.showFragment(getActivity(), getChildFragmentManager(), searchDialog);
        searchDialog.setHasTopPadding(searchEnabled);
        // Actions picked in the search dialog go through onSearchMenuAction, which sets searching
        // before acting.
        searchDialog.callback = (item, action) -> onSearchMenuAction(item, action);
    }

    //< User Action
    private void onSearchLayoutClick(View view) {
         showSearchDialog();
    }

    private void showUserMenu(final UserListItemModel model) {
        // Collects menu keys in the order they are added: add_mic, then role_management, then
        // view_profile.
        final List<String> menuItemList = Collections.synchronizedList(new ArrayList<>());
        ViewerListMenuView viewerListMenuView = new ViewerListMenuView(getActivity());
        viewerListMenuView.setModel(model);

        // Joining the mic is offered only with a data source present, the user not blocked (looked
        // up by uid as a string) and the bridge enabled.
        boolean showAddToMic = dataSource != null && !dataSource.isUserBlocked(String.valueOf(model.uid))
                                        && dataSource.isEnabled();

        PopupWindow popup;

        if (showAddToMic) {
            menuItemList.add("add_mic");
        }

        if (dialog != null) {
            // Inside a dialog the menu is skipped, and the user card opened directly, only when
            // neither joining the mic nor role management applies. Example: a blocked user the
            // current role cannot manage goes straight to the card.
            if (!showAddToMic && !(RoomRoleController.getInstance().canShowRoleTip(model.role, model.uid))) {
                showUserCard(model);
                return;
            } else {
                if (RoomRoleController.getInstance().canShowRoleTip(model.role, model.uid)) {
                    menuItemList.add("role_management");
                }
                menuItemList.add("view_profile");
                popup = UiTools.showPopupForFragmentWithColor(dialog, viewerListMenuView,
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM, android.graphics.Color.TRANSPARENT, 1.0f);
            }
        } else {
            // Outside a dialog only the mic option decides: without it the user card opens at
            // once.
            if (!showAddToMic) {
                showUserCard(model);
                return;
            }
            menuItemList.add("view_profile");
            popup = UiTools.showDimmedPopup(getActivity(), getActivity().getWindow(),
                    viewerListMenuView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }

        // Items are given to the menu after the popup is already showing.
        viewerListMenuView.setMenuItemList(menuItemList);

        viewerListMenuView.setListener(new ViewerMenuListener() {
            @Override
            public void onMenuItemClick(String item) {
                // A choice from this menu is not a search action, so result tips anchor on this
                // fragment's root view.
                searching = false;
                performMenuAction(model, item);
                popup.dismiss();
            }
        });
        viewerListMenuView.setCancelListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                popup.dismiss();
            }
        });

    }

    private void onSearchMenuAction(UserListItemModel model, String item) {
        searching = true;
        performMenuAction(model, item);
    }

    private void performMenuAction(UserListItemModel model, String item) {
        // Only role_management is acted on here; the other keys pass through this method with no
        // effect.
        if (item.equals("role_management")) {
            openRoleManagement(model);
        }
    }

    private void openRoleManagement(UserListItemModel model) {
    }

    private void showMenuTip(String msg) {
        // The popup is created lazily on first use and then reused.
        if (menuPopup == null) {
            menuPopup = new RoleManagementResultPopup(getActivity());
        }

        // searching only becomes true through the search dialog callback, so searchDialog is set
        // whenever this picks its root view.
        menuPopup.showMessage(msg, searching ? searchDialog.getSearchRootView() : rootView);
    }

    private void showUserCard(UserListItemModel item) {
        if (null != item) {
            GlobalService service = ServiceRegistry.getService(GlobalService.class);
            if (null != service) {
                // The card request carries the tapped viewer's uid and the current top speaker's
                // uid, which is -1 when there is none.
                OpenUserCardModel model = new OpenUserCardModel(item.uid, getMicSpeakerUid(), true, false, 1);
                service.showUserCard(getActivity(), model);
            }
        }
    }

    public void setSearchEnabled(boolean enabled) {
        this.searchEnabled = enabled;
    }

    public void setDialog(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public void setDataSource(UserListBridge bridge) {
        this.dataSource = bridge;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injected here so roomAdminManager is ready before onCreateView builds the adapter.
        CcInjection.injectFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events are received
        // from creation until destruction, even while no view exists.
        EventBus.getDefault().register(this);
        initItemListener();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_game_room_viewer_list, container, false);
        rootView.findViewById(R.id.layout_search_background).setOnClickListener(searchClickListener);
        recyclerView = rootView.findViewById(R.id.recycler_view_user_list);
        setupRecyclerView();
        // Loads whatever the bridge holds right away, without waiting for an event.
        refreshList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {

        // Dismissed with the view so the tip does not outlive its anchor.
        if (tip != null) {
            tip.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * Runs on a background thread. Only kind 1 is handled: a paramA of -1 asks for a full reload,
     * and any other value is a starting row passed to the handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RoomListItem item) {
        if (item.kind == 1) {
            if (item.paramA == -1) {
                handler.sendEmptyMessage(MSG_REFRESH_DATA);
            } else {
                Message.obtain(handler, MSG_ITEM_CHANGED, item).sendToTarget();
            }
        }
    }

}
