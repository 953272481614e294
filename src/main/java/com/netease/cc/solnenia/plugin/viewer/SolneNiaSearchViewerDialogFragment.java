/*
 * Full-height search dialog that takes a name from an EditText, sends it as a TCP request and lets
 * a SolneNiaViewerSearchViewController built in onCreateView show the results. The search button,
 * the keyboard search action and the state layout's page click all lead to performSearch, which
 * checks the input, sends the request, switches the state layout to loading and reports the
 * keyword. The dialog is registered with EventBus between onCreate and onDestroy to switch the
 * state layout to its error state on a timeout. Its height and system UI flags are chosen in
 * onCreateDialog from the orientation and statusBarPadding.
 */
package com.netease.cc.solnenia.plugin.viewer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.plugin.viewer.viewcontroller.SolneNiaViewerSearchViewController;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.search.SearchRequestHelper;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;

import app.util6.SimpleTextWatcher;

import search.SearchRequestBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Full-height dialog for searching viewers by name. It sends a TCP request with sid 40989 and cid
 * 3. SolneNiaViewerSearchViewController shows the results, and both classes handle a timeout of
 * that request.
 */
public class SolneNiaSearchViewerDialogFragment extends BaseDialogFragment {

    private EditText searchInput;
    private ImageView clearButton;
    /**
     * Wraps the result RecyclerView and switches it between loading, content and error states; the
     * search controller gets the same instance and calls showContent when results arrive.
     */
    private LiveStateLayout searchResultAdapter;
    private View emptyView;
    /**
     * Read only in the landscape branch of onCreateDialog, so setStatusBarPadding has effect only
     * if called before the dialog is created.
     */
    private boolean statusBarPadding = true;

    /**
     * Shared by the clear icon and the cancel text; onClearOrCancelClick tells them apart by view
     * id.
     */
    private final View.OnClickListener clearClickListener = this::onClearOrCancelClick;
    private final View.OnClickListener searchClickListener = this::onSearchClick;

    public static SolneNiaSearchViewerDialogFragment newInstance() {
        return new SolneNiaSearchViewerDialogFragment();
    }

    private void setupSearchInput() {
        searchInput.setOnEditorActionListener(this::onSearchEditorAction);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(searchInput.getText());
                clearButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchInput.requestFocus();
        // 加载布局显示软键盘
        if (getDialog() != null && getDialog().getWindow() != null) {
            // These flags show the keyboard when the dialog opens and resize its layout so the
            // input stays above the keyboard.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        // Returns true for every action, so the editor consumes other IME actions too, without
        // searching.
        return true;
    }

    private void onClearOrCancelClick(View v) {
        int id = v.getId();
        if (id == R.id.image_clear_input) {
            searchInput.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.text_view_cancel) {
            // The state-loss variant avoids the exception that dismiss throws once the host state
            // has been saved.
            this.dismissAllowingStateLoss();
        }
    }

    private void onSearchClick(View v) {
        performSearch();
    }

    private void performSearch() {
        // Hides the keyboard first, so it also closes when the input is empty and only the toast
        // is shown.
        SoftKeyboardWatcher.hideKeyboardFromView(searchInput);
        if (TextUtils.isEmpty(searchInput.getText())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tips_search_content_cannot_empty, Toast.LENGTH_SHORT);
        } else {
            String searchKey = searchInput.getText().toString();
            sendSearchRequest(searchKey);
            // Loading is shown right after sending; showContent from the controller or showError
            // on timeout replaces it.
            searchResultAdapter.showLoading();
            emptyView.setVisibility(View.GONE);
            SearchRequestHelper.getInstance().reportSearchDetail(
                    SearchRequestBuilder.KeywordSearch
                            .keyword(searchKey)
                            .searchType(1)
                            .channelId(ChannelDataController.getInstance().getChannelId())
                            .build());

        }
    }

    public void sendSearchRequest(String keyword) {
        // With no attached activity there is no context for the client, and the call does nothing.
        if (getActivity() != null) {
            try {
                JsonData jsonData = JsonData.obtain();
                // The request body is a JSON object with the keyword under "name".
                jsonData.mJsonData.put("name", keyword);
                TCPClient.getInstance(getActivity()).send(40989, 3, 40989, 3, jsonData, true, false);//搜索用户
            } catch (JSONException e) {
                // A JSON failure is only logged, so no request goes out.
                Logger.warn(e.getMessage());
            }
        }
    }

    public void setStatusBarPadding(boolean padding) {
        this.statusBarPadding = padding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the timeout subscription covers the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Portrait uses the full screen height and ignores touches outside. Landscape subtracts
        // the status bar when padding is kept, e.g. a 1080-pixel screen with a 72-pixel bar gives
        // 1008, and asks for fullscreen UI only when padding is off.
        if (DeviceInfo.isPortraitOrientation2(getActivity())) {
            int dialogHeight = DeviceInfo.getScreenHeight(AppContext.getApplication());
            return new DialogHelper.Builder()
                    .setActivity(getActivity())
                    .setHeight(dialogHeight)
                    .setCancelOnTouchOutside(false)
                    .create();
        } else {
            int statusBarHeight = this.statusBarPadding ? DensityUtil.getStatusBarHeight(AppContext.getApplication()) : 0;
            int dialogHeight = DeviceInfo.getScreenHeight(AppContext.getApplication()) - statusBarHeight;
            int systemUiVisibility = this.statusBarPadding ? -1 : View.SYSTEM_UI_FLAG_FULLSCREEN;
            return new DialogHelper.Builder()
                    .setActivity(getActivity())
                    .setOrientation(0)
                    .setPresetHeight(dialogHeight)
                    .setSystemUiVisibility(systemUiVisibility)
                    .create();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_game_room_viewer_search_result, container, false);
        searchInput = view.findViewById(R.id.edit_search_content);
        setupSearchInput();
        clearButton = view.findViewById(R.id.image_clear_input);
        clearButton.setOnClickListener(clearClickListener);
        clearButton.setVisibility(View.INVISIBLE);
        TextView btnCancel = view.findViewById(R.id.text_view_cancel);
        btnCancel.setOnClickListener(clearClickListener);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_user_list);
        searchResultAdapter = new LiveStateLayout(recyclerView);
        // A page click on the state layout runs performSearch again with the current input.
        searchResultAdapter.setPageClickListener(searchClickListener);
        emptyView = view.findViewById(R.id.layout_search_empty);
        // Not stored: the controller registers itself as a lifecycle observer in its base
        // constructor and finds the list and empty view in this view by id.
        new SolneNiaViewerSearchViewController(this, view, searchResultAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // The search controller reacts to the same event with the same state changes, so either
        // handler alone gives the error screen.
        if (event.sid == 40989 && event.cid == 3) {
            searchResultAdapter.showError();
            emptyView.setVisibility(View.GONE);
        }
    }
}
