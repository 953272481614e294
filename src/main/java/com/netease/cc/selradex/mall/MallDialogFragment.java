/*
 * Shows the gift bag list in a pull-to-refresh grid, loaded 20 items per page over HTTP.
 * requestBags cancels any running call and sends a new one; its callback parses the JSON on the
 * network side and posts an empty, success or failed message to a main-looper handler, which
 * updates the state view, the adapter and the pull mode. currentPage and totalCount come from the
 * server reply and drive paging in both the handler and the pull listeners. The adapter is created
 * on the first non-empty page, and showPurchaseDialog is deferred through pendingBagId until then,
 * while IntPair events from EventBus patch the remaining counts in place.
 */
package com.netease.cc.selradex.mall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import app.config5.ApiUrls;
import app.ui.common.AppContext;
import mall.bag.BagAdapter;
import app.pair2.IntPair;
import user.session.UserDataManager;
import app.common.ActivityViewUtils;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.mall.model.BagModel;
import com.netease.cc.selradex.mall.view.MallTipsOverlayView;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.pulltorefresh.GridViewWithHeaderAndFooter;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MallDialogFragment extends BaseDialogFragment implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    /**
     * Sent as the size parameter for every page request.
     */
    private static final int PAGE_SIZE = 20;
    private static final int MSG_LOAD_EMPTY = 0;
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_LOAD_FAILED = -1;
    private PullToRefreshGridView bagGridView;
    private BagAdapter bagAdapter;
    private LiveStateLayout stateView;
    /**
     * Overwritten with the pageNum from each successful reply, not with the page that was asked
     * for; pull-up asks for this value plus one.
     */
    private int currentPage = 1;
    /**
     * Compared with the adapter's item count to decide whether pull-up stays enabled.
     */
    private int totalCount = 0;
    private RequestCall bagRequest;
    private MallTipsOverlayView tipsOverlayView;
    /**
     * -1 means no purchase dialog is waiting.
     */
    private int pendingBagId = -1; // 等待弹出的礼包id

    /**
     * Bound to the main looper so results from the HTTP callback reach the views on the UI thread;
     * every list and state view update happens here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_EMPTY:
                    bagGridView.onRefreshComplete();
                    // Only an empty first page shows the empty state; an empty later page just
                    // ends the refresh and keeps the items already shown.
                    if (currentPage == 1) {
                        stateView.showEmpty();
                    }
                    break;

                case MSG_LOAD_FAILED:
                    bagGridView.onRefreshComplete();
                    // A failed first page swaps the grid for the error page, whose click retries
                    // page 1; a failed later page keeps the list and shows a short tip instead.
                    if (currentPage == 1) {
                        stateView.showError();
                    } else {
                        tipsOverlayView.showResTipsAutoHide(R.string.tip_load_data_fail);
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    List<BagModel> bags = (List<BagModel>) msg.obj;
                    applyBagList(bags);
                    // Once every item is loaded only pull-down stays on; for example, with
                    // totalNum 45, the count after pages 1 and 2 is 40 and the mode is BOTH, and
                    // after page 3 it is 45 and the mode is PULL_FROM_START.
                    bagGridView.setMode(bagAdapter.getCount() == totalCount ?
                            PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                    // 外部指定了id时，在数据加载完成后弹出
                    if (pendingBagId != -1) {
                        // showPurchaseDialog resets pendingBagId to -1 now that the adapter
                        // exists, so later page loads do not reopen the dialog.
                        showPurchaseDialog(pendingBagId);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_mall_dialog, container, false);
        return ActivityViewUtils.findViewForActivity(getActivity(), view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsOverlayView = view.findViewById(R.id.mall_tips_overlay_view);
        // bag listView
        bagGridView = view.findViewById(R.id.gridview_bag);
        // Both directions stay enabled until the first successful load narrows the mode.
        bagGridView.setMode(PullToRefreshBase.Mode.BOTH);
        bagGridView.setOnRefreshListener(this);

        // loadingView
        stateView = new LiveStateLayout(bagGridView);
        stateView.setEmptyText(AppContext.getApplication().getString(R.string.tip_bag_list_empty));
        stateView.setPageClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stateView.showLoading();
                // A retry always restarts from page 1, whatever currentPage holds.
                requestBags(1);
            }
        });
        stateView.showLoading();
        // currentPage starts at 1, so the first request is for page 1.
        requestBags(currentPage);

    }

    private void cancelBagRequest() {
        // Only a request that is still running is cancelled and cleared; a finished one stays
        // referenced until the next request replaces it.
        if (bagRequest != null && bagRequest.isRunning()) {
            bagRequest.cancel();
            bagRequest = null;
        }
    }

    private void applyBagList(List<BagModel> bags) {
        // The adapter, its click listener and the switch to the content state are set up once, on
        // the first page that has items; until then the loading, empty or error state stays
        // visible.
        if (bagAdapter == null) {
            bagAdapter = new BagAdapter();
            bagGridView.setAdapter(bagAdapter);
            bagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BagModel bagModel = bagAdapter.getItem(position);
                    // A bag with no remaining stock shows the sold-out tip instead of a purchase
                    // dialog.
                    if (bagModel.getRemainNum() == 0) {
                        tipsOverlayView.showResTipsAutoHide(R.string.tip_bag_sold_out);
                    } else {
                        String dialogTag = MallPurchaseDialogFragment.class.getSimpleName();
                        // Nothing opens while a fragment tagged with the purchase dialog's class
                        // name is already in the child manager.
                        if (getChildFragmentManager().findFragmentByTag(dialogTag) == null) {
                            MallPurchaseDialogFragment purchaseDialog = MallPurchaseDialogFragment.newInstance(bagModel);
                            DialogHelper.show(getActivity(), getChildFragmentManager(), purchaseDialog);
                        }
                    }
                }
            });
            stateView.showContent();
        }
        // currentPage here already holds the pageNum from the reply, so page 1 replaces the whole
        // list and any other page is appended.
        if (currentPage == 1) {
            bagAdapter.setBags(bags);
        } else {
            bagAdapter.appendBags(bags);
        }
        bagGridView.onRefreshComplete();
    }

    /**
     * Builds the gift bag request from the current uid, page, size and app version code, enqueues
     * it right away and returns the call so the caller can cancel it; the result goes only to the
     * given callback.
     */
    public static RequestCall buildBagRequest(int page,
                                              int size,
                                              JsonResponseCallback responseCallback) {
        // 游戏背包
        RequestCall requestCall = HttpClient2.getInstance()
                .url(ApiUrls.gameComboUrl(ApiConstants.giftBagVersionPath))
                .addParam("uid", UserDataManager.getUidStr(""))
                .addParam("page", String.valueOf(page))
                .addParam("size", String.valueOf(size))
                .addParam("mobile", "1")
                .addParam("type", "android")
                .putParam("version", DeviceInfo.getVersionCode(AppContext.getApplication())).build();

        requestCall.enqueue(responseCallback);
        return requestCall;
    }

    private void requestBags(int page) {
        // Cancelling first means a new pull or retry stops the earlier request before it can
        // deliver an older page.
        cancelBagRequest();
        bagRequest = buildBagRequest(page, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Message msg = Message.obtain(handler, MSG_LOAD_FAILED);
                msg.sendToTarget();
            }

            @Override
            public void onResponse(JSONObject json, int id) {
                try {
                    // Only code 0 counts as success; any other code, or an exception while reading
                    // the reply or building a BagModel (a null json also throws here), posts the
                    // failed message.
                    if (json.optInt("code") == 0) {
                        JSONArray bagArr = json.optJSONArray("giftBagList");
                        // These fields are written on the callback's thread and read on the main
                        // thread by the handler and the pull listeners.
                        currentPage = json.optInt("pageNum");
                        totalCount = json.optInt("totalNum");
                        // A missing or empty giftBagList posts the empty message, even though
                        // pageNum and totalNum were already stored.
                        if (bagArr == null || bagArr.length() <= 0) {
                            Message emptyMsg = Message.obtain(handler, MSG_LOAD_EMPTY);
                            emptyMsg.sendToTarget();
                        } else {
                            List<BagModel> bagList = new ArrayList<>();
                            for (int i = 0; i < bagArr.length(); i++) {
                                JSONObject bagJson = bagArr.optJSONObject(i);
                                bagList.add(new BagModel(bagJson));
                            }
                            Message msg = Message.obtain(handler, MSG_LOAD_SUCCESS, bagList);
                            msg.sendToTarget();
                        }
                    } else {
                        Message msg = Message.obtain(handler, MSG_LOAD_FAILED);
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain(handler, MSG_LOAD_FAILED);
                    msg.sendToTarget();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        boolean paddingTopOfStatusBar = DeviceInfo.hasStatusBar(activity);
        int orientation = activity.getRequestedOrientation();
        // The flag passed to the builder is 4 only when the requested orientation is landscape and
        // the activity has no status bar; otherwise it is -1.
        int systemUiVisibility = DeviceInfo.isLandscapeRotation(orientation) && !paddingTopOfStatusBar ?
                4 : -1;
        Dialog dialog = ActivityViewUtils.applyFlag(new com.netease.cc.common.ui.DialogHelper.Builder(), paddingTopOfStatusBar)
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setSystemUiVisibility(systemUiVisibility)
                .create();
        // Keeps the soft keyboard hidden when the dialog opens and pans the window instead of
        // resizing it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the IntPair subscription to the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a bag request that is still running when the fragment goes away.
        cancelBagRequest();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Pull-down always reloads page 1, which replaces the whole list when it succeeds.
        requestBags(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Pull-up asks for the page after the last pageNum the server reported.
        requestBags(currentPage + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntPair intPair) {
        if (intPair != null) {
            // first is passed as the bag id and second as the remaining count.
            updateBagNum(intPair.first, intPair.second);
        }
    }

    /**
     * 更新指定礼包的剩余数量
     *
     * @param bagId   礼包id
     * @param remain  剩余数量
     */
    private void updateBagNum(int bagId, int remain) {
        // Only the first bag with a matching id is changed and written back to the adapter; an
        // unknown id leaves the list untouched.
        for (int i = 0; i < bagAdapter.getCount(); i++) {
            BagModel bagModel = bagAdapter.getItem(i);
            if (bagModel.bagId == bagId) {
                bagModel.num = remain;
                bagAdapter.setBagAtPosition2(i, bagModel);
                break;
            }
        }
    }

    /**
     * 公开给外部调用的展示购买界面，附带需要直接显示的礼包id
     *
     * @param bagId   默认显示的礼包id
     */
    public void showPurchaseDialog(int bagId) {
        // 列表数据还未加载时，先记录id，数据拉取成功后再弹出
        if (bagAdapter == null) {
            // The id is only stored here; the success branch of the handler calls this method
            // again once the list exists.
            pendingBagId = bagId;
            return;
        }
        // Cleared before searching, so an id that is not in the loaded list is dropped rather than
        // retried on the next load.
        pendingBagId = -1;
        BagModel targetBag = null;
        for (int i = 0; i < bagAdapter.getCount(); i++) {
            if (bagAdapter.getItem(i).bagId == bagId) {
                targetBag = bagAdapter.getItem(i);
                break;
            }
        }
        // An id that is not among the loaded bags does nothing.
        if (targetBag == null) {
            return;
        }
        if (targetBag.getRemainNum() == 0) {
            tipsOverlayView.showResTipsAutoHide(R.string.tip_bag_sold_out);
        } else {
            String dialogTag = MallPurchaseDialogFragment.class.getSimpleName();
            if (getChildFragmentManager().findFragmentByTag(dialogTag) == null) {
                MallPurchaseDialogFragment purchaseDialog = MallPurchaseDialogFragment.newInstance(targetBag);
                // Shown with the class-name tag that the check above looks for, so repeated calls
                // do not stack dialogs.
                purchaseDialog.show(getChildFragmentManager(), dialogTag);
            }
        }
    }
}
