/*
 * Searches a room's viewers by name and shows the matches in a dialog. search() hides the keyboard
 * and rejects empty input with a toast; otherwise it sends a request with sid 40989, cid 3 and
 * {"name": text} over TCPClient and shows a loading state. The reply arrives as an SID40989Event
 * on a background thread, is parsed into results and handed to a main-looper handler that fills
 * the adapter and toggles the empty view; a TCPTimeoutEvent with the same ids shows the error
 * state. Tapping a result either pops up a bottom menu whose picks go to callback.onMenuAction or
 * opens the user card. roomAdminManager is injected in onAttach, before onCreateView passes it to
 * the adapter.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.mlive.view.ViewerListMenuView;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID40989Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;

import viewermenu.ViewerMenuListener;

import room.ui.UserListListener;

import channel.adapter.UserListAdapter;

import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.util6.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间用户列表搜索
 *
 */
public class SearchViewerDialogFragment extends BaseDialogFragment {

    /**
     * The only message what resultHandler acts on.
     */
    private static final int MSG_SEARCH_RESULT = 1;
    private View rootView;
    private EditText searchInput;
    private ImageView clearButton;
    private UserListAdapter resultAdapter;
    private LiveStateLayout resultPresenter;
    private View emptyView;
    private CTip tip;

    /**
     * Receives the user and the chosen item string from the popup menu; while null, a menu pick
     * only closes the popup.
     */
    public ViewerMenuCallback callback = null;

    public interface ViewerMenuCallback {
        void onMenuAction(UserListItemModel user, String action);
    }

    /**
     * Filled in onAttach and passed to the result adapter in onCreateView.
     */
    @Inject
    public RoomAdminController roomAdminManager;

    /**
     * Replaced as a whole on the background thread for each reply, then read on the main thread by
     * the handler, updateViewerRole and onRoleChangeFailed.
     */
    private List<UserListItemModel> results = new ArrayList<>();


    /**
     * Passed to the adapter for row menu taps; shows the stealth tip anchored to the tapped view.
     */
    private final View.OnClickListener menuClickListener = view -> showStealthTip(view);

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.image_clear_input) {
                // Empties the input and hides the clear button at once; the text watcher would
                // hide it too after the text changes.
                searchInput.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            } else if (id == R.id.text_view_cancel) {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Null models are ignored; onLoadMore is left empty because search results are not paged.
     */
    private UserListListener itemListener = new UserListListener() {
        @Override
        public void onUserClick(UserListItemModel itemModel) {
            if (itemModel == null) {
                return;
            }
            // 点击查看详情
            showViewerMenu(itemModel);
        }

        @Override
        public void onLoadMore() {
            // 搜索页取消加载更多
        }
    };

    /**
     * Given to the state layout as its page click listener, so tapping that page runs search()
     * again with the current input.
     */
    private final View.OnClickListener searchClickListener = view -> onSearchClick(view);

    /**
     * Runs on the main looper because the search reply is handled on a background thread; the
     * empty view is shown only when results holds no entries.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEARCH_RESULT) {
                resultAdapter.setUsers(results);
                resultPresenter.showContent();
                emptyView.setVisibility(results.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * 获取上麦的用户Uid
     *   @return 成功时为Uid，失败时为-1
     */
    private int getSpeakerUid() {
        // -1 when there is no current speaker; otherwise the speaker's uid through
        // StringUtils.getOrDefault with -1 as the default.
        SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speakerModel != null) {
            return StringUtils.getOrDefault(speakerModel.uid, -1);
        }
        return -1;
    }

    private void bindInputListeners() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but true is returned for every
                // action, so each one counts as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return true;
            }
        });
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button visible exactly while the input holds text.
                boolean empty = TextUtils.isEmpty(searchInput.getText());
                clearButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Focus plus SOFT_INPUT_STATE_VISIBLE open the keyboard when the dialog shows, and
        // ADJUST_RESIZE shrinks the window to fit; getDialog() is already set because this runs
        // from onCreateView.
        searchInput.requestFocus();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }


    private void showStealthTip(View view) {
        // Any earlier tip is closed first so at most one shows; the new one is bound to this
        // fragment's lifecycle, closes itself after 3000 ms and sits 30 dp left and 4 dp up from
        // the anchor.
        if (tip != null) {
            tip.dismiss();
        }
        tip = new CTip.CTipBuilder()
                .lifecycle(this)
                .setText(ResHelper.getString4(R.string.text_stealth_from_viewer))
                .anchorView(view)
                .showArrow(true)
                .outsideTouchable(true)
                .delayDismiss(3000)
                .xOffset(-DensityUtil.dpIntToPx(30))
                .yOffset(-DensityUtil.dpIntToPx(4))
                .build();
        tip.show();
    }

    private void onSearchClick(View view) {
        search();
    }

    private void search() {
        // The keyboard is hidden on both the empty and non-empty paths.
        SoftKeyboardWatcher.hideKeyboardFromView(searchInput);
        if (TextUtils.isEmpty(searchInput.getText())) {
            ToastUtil.showToast(AppContext2.getApplication(), R.string.tips_search_content_cannot_empty, Toast.LENGTH_SHORT);
        } else {
            sendSearchRequest(searchInput.getText().toString());
            // Loading stays shown and the empty view stays hidden until a reply or a timeout event
            // changes them.
            resultPresenter.showLoading();
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showViewerMenu(final UserListItemModel model) {
        // A role above 200 is treated here as the anchor.
        boolean isAnchor = RoomRoleController.getInstance().getRole() > 200;
        // 角色大于200或可管理该用户时展示菜单，否则打开用户名片
        if (isAnchor || RoomRoleController.getInstance().canShowRoleTip(model.role, model.uid)) {
            // Items are added in a fixed order: add_mic for the anchor, role_management when
            // canShowRoleTip allows it, and view_profile always. For example, an anchor who can
            // manage the user gets three items, and a non-anchor who can manage gets
            // role_management and view_profile.
            final List<String> itemList = Collections.synchronizedList(new ArrayList<String>());
            ViewerListMenuView view = new ViewerListMenuView(getActivity());
            view.setModel(model);
            if (isAnchor) {
                itemList.add("add_mic");
            }
            if (RoomRoleController.getInstance().canShowRoleTip(model.role, model.uid)) {
                itemList.add("role_management");
            }
            itemList.add("view_profile");
            view.setMenuItemList(itemList);
            // The popup spans the full width at the bottom, over a transparent background.
            final PopupWindow popup = UiTools.showPopupForFragmentWithColor(this,
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM,
                    android.graphics.Color.TRANSPARENT,
                    1.0f);
            view.setListener(new ViewerMenuListener() {
                @Override
                public void onMenuItemClick(String item) {
                    // The model and the item string are forwarded, then the popup is closed
                    // whether or not a callback is set.
                    if (callback != null) {
                        callback.onMenuAction(model, item);
                    }
                    popup.dismiss();
                }
            });
            view.setCancelListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    popup.dismiss();
                }
            });
        } else {
            // Users this role cannot manage get their card directly, with no menu.
            openUserCard(model);
        }
    }

    /**
     * 查看用户详情
     *   @param model 用户模型
     */
    private void openUserCard(final UserListItemModel model) {
        if (model == null) {
            return;
        }
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // Passes the target's uid and the current speaker's uid, which is -1 when there is no
        // speaker.
        OpenUserCardModel cardModel = new OpenUserCardModel(model.uid, getSpeakerUid(), true, false, 1);
        // If no GlobalService is registered, no card is shown.
        if (globalService != null) {
            globalService.showUserCard(getActivity(), cardModel);
        }
    }

    public View getSearchRootView() {
        return rootView;
    }

    /**
     * Runs the same path as the IME search action, so the view must already exist for searchInput
     * to be set.
     */
    public void startSearch() {
        search();
    }

    public void sendSearchRequest(String text) {
        // Nothing is sent while the fragment is detached; a JSONException is only logged.
        if (getActivity() != null) {
            try {
                JsonData json = JsonData.obtain();
                json.mJsonData.put("name", text);
                TCPClient.getInstance(getActivity()).send(
                        40989,
                        3,
                        40989,
                        3,
                        json,
                        true,
                        false);
            } catch (JSONException e) {
                Logger.warn(e.getMessage());
            }
        }
    }

    /**
     * Read only in the landscape branch of onCreateDialog, so it must be set before the dialog is
     * created.
     */
    private boolean hasTopPadding = true;

    public void setHasTopPadding(boolean hasTopPadding) {
        this.hasTopPadding = hasTopPadding;
    }

    /**
     * Changes the role of the first result with a matching uid and redraws the list; with no match
     * nothing changes.
     */
    public void updateViewerRole(int uid, int newRole) {
        for (UserListItemModel itemModel : results) {
            if (itemModel.uid == uid) {
                itemModel.role = newRole;
                resultAdapter.setUsers(results);
                break;
            }
        }
    }

    /**
     * The rows are drawn again from the results, so each keeps the role it still holds.
     */
    public void onRoleChangeFailed() {
        if (resultAdapter != null) {
            resultAdapter.setUsers(results);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here so roomAdminManager is set before onCreateView uses it.
        CcInjection.injectFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // Portrait uses the full screen height and ignores taps outside. Landscape subtracts the
        // status bar when hasTopPadding is true: a 1080 px screen with a 72 px bar gives 1008;
        // without padding the full 1080 is used with the fullscreen flag.
        if (DeviceInfo.isPortraitOrientation2(getActivity())) {
            int screenHeight = DeviceInfo.getScreenHeight(AppContext2.getApplication());
            dialog = new DialogHelper.Builder().setActivity(getActivity()).setHeight(screenHeight).setCancelOnTouchOutside(false).create();
        } else {
            int statusBarHeight = hasTopPadding ? DensityUtil.getStatusBarHeight(AppContext2.getApplication()) : 0;
            int screenHeight = DeviceInfo.getScreenHeight(AppContext2.getApplication()) - statusBarHeight;
            int systemUiVisibility = hasTopPadding ? -1 : View.SYSTEM_UI_FLAG_FULLSCREEN;
            dialog = new DialogHelper.Builder().setActivity(getActivity()).setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).setPresetHeight(screenHeight).setSystemUiVisibility(systemUiVisibility).create();
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_game_room_viewer_search_result, parent, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_user_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        // The adapter gets the admin controller and the row menu listener.
        resultAdapter = new UserListAdapter(roomAdminManager, menuClickListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setListener(itemListener);
        searchInput = (EditText) rootView.findViewById(R.id.edit_search_content);
        bindInputListeners();
        clearButton = (ImageView) rootView.findViewById(R.id.image_clear_input);
        clearButton.setOnClickListener(clickListener);
        clearButton.setVisibility(View.INVISIBLE);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.text_view_cancel);
        cancelButton.setOnClickListener(clickListener);
        // Wraps the list so it can switch between the content, loading and error states.
        resultPresenter = new LiveStateLayout(recyclerView);
        resultPresenter.setPageClickListener(searchClickListener);
        emptyView = rootView.findViewById(R.id.layout_search_empty);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The tip is closed before the view goes away.
        if (tip != null) {
            tip.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * Parsing runs off the main thread; results is replaced, and then the handler applies it on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40989Event event) {
        if (event.cid == 3) {
            // optJSONObject gives null when "data" is missing, and that null is passed on to the
            // parser unchanged.
            JSONObject data = event.mData.mJsonData.optJSONObject("data");
            results = UserListItemModel.parseFromSearchResponse(data);
            resultHandler.sendEmptyMessage(MSG_SEARCH_RESULT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Only a timeout for this search request (sid 40989, cid 3) changes the view: it shows the
        // error state and hides the empty view.
        if (event.sid == 40989 && event.cid == 3) {
            resultPresenter.showError();
            emptyView.setVisibility(View.GONE);
        }
    }
}
