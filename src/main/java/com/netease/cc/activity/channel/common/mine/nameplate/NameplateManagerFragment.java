/*
 * Lists nameplates or tail lamps and lets the user wear or remove one, in two modes chosen by the
 * type argument. TYPE_HTTP loads the list over HTTP and changes the worn item through TCP requests
 * whose replies arrive as SID40971Event. TYPE_TCP loads and switches through TCP, with replies
 * arriving as SID41889Event. pendingAdornType and adorning carry an in-flight change between its
 * request and its reply, a timeout or a reconnect, and the waiting dialog stays up while the
 * change is pending.
 */
package com.netease.cc.activity.channel.common.mine.nameplate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.SID40971Event;
import com.netease.cc.common.tcp.event.SID41889Event;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.HttpApi;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshListView;

import app.telmevia.TaillampsPriorityComparator;

import app.ui.common.AppContext2;

import io.reactivex.disposables.Disposable;

import functional.ThrowingConsumer;
import functional.ThrowingFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import user.session.UserDataManager;

public class NameplateManagerFragment extends BaseLoadingFragment {

    private static final String TAG = "NameplateManagerFragment";

    private static final String ARG_TYPE = "type";

    public static final int TYPE_HTTP = 0;

    public static final int TYPE_TCP = 1;

    /**
     * Returned when no arguments exist; it equals TYPE_HTTP, so such a fragment behaves in HTTP
     * mode.
     */
    private static final int TYPE_NONE = 0;

    /**
     * Results 8 and 9 of a cid 15 reply both show the overtime tip instead of the failure tip.
     */
    private static final int RESULT_OVERTIME = 8;

    private static final int RESULT_OVERTIME_ALT = 9;

    private PullToRefreshListView listView;

    private NameplateAdapter adapter;

    private int fragmentType;

    /**
     * 待穿戴的鹅牌类型，开关打开成功后发送
     */
    private int pendingAdornType;

    private View emptyView;

    /**
     * Holds the latest HTTP call so onDestroyView can cancel it; each loadFromServer replaces it.
     */
    private RequestCall request;

    /**
     * Orders only the HTTP list; the TCP list is shown in the order it arrives.
     */
    private TaillampsPriorityComparator comparator = new TaillampsPriorityComparator();

    /**
     * True from the moment a wear or switch request is sent until a reply, timeout or reconnect
     * clears it; the reconnect handler reports failure only while it is set.
     */
    private boolean adorning = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nameplate_manager, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering and cancelling here stops later bus events and the HTTP reply from
        // reaching the fragment after its view is destroyed.
        EventBusRegisterUtil.unregister(this);
        if (request != null) {
            request.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.layout_nameplate_empty);
        listView = view.findViewById(R.id.listview_my_nameplate);
        // The type must be read before initListView, which builds the adapter with it, and before
        // loadData, which branches on it.
        fragmentType = readTypeArgument();
        initListView();
        loadData();
        // 注册tcp连接事件
        EventBusRegisterUtil.register(this);
    }

    private int readTypeArgument() {
        Bundle args = getArguments();
        if (args == null) {
            return TYPE_NONE;
        }

        // A bundle without the key also yields 0, the same value as TYPE_HTTP.
        return args.getInt(ARG_TYPE);
    }

    /**
     * Routes the adorn button by mode: HTTP fragments go through applyNameplate, TCP fragments
     * through requestTaillampUse, and any other type ignores the click.
     */
    private NameplateAdapter.AdornClickListener itemListener = new NameplateAdapter.AdornClickListener() {

        @Override
        public void onAdornClick(TaillampsModel model, int position) {
            if (fragmentType == TYPE_HTTP) {
                applyNameplate(model, position);
            } else if (fragmentType == TYPE_TCP) {
                requestTaillampUse(model);
            }
        }
    };

    /**
     * Only pull-down is enabled (PULL_FROM_START), and it simply reloads through loadData.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadData();
        }
    };

    private void initListView() {
        adapter = new NameplateAdapter(fragmentType);
        adapter.setListener(itemListener);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        if (fragmentType == TYPE_HTTP) {
            loadFromServer();
        } else if (fragmentType == TYPE_TCP) {
            loadFromTcp();
        }

    }

    private void loadFromServer() {
        request = HttpApi.getRoomDetail(UserDataManager.getUid(), new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject json, int id) {
                // A missing code reads as -1 and, like any nonzero code, only stops the refresh
                // spinner.
                if (json.optInt("code", -1) == 0) {
                    NameplateManagerFragment.addSubscription(NameplateManagerFragment.this, parseTaillampsFromFragment(NameplateManagerFragment.this, json).subscribe(new ThrowingConsumer<List<TaillampsModel>>() {
                        @Override
                        public void accept(List<TaillampsModel> taillampsModels) throws Exception {
                            // A non-empty list hides the empty view, is sorted by the priority
                            // comparator, replaces the adapter items and ends the refresh; a null
                            // or empty list shows the empty view instead.
                            if (taillampsModels != null && taillampsModels.size() > 0) {
                                UiTools.setViewVisibility(NameplateManagerFragment.getEmptyView(NameplateManagerFragment.this), View.GONE);
                                UiTools.setViewVisibility(NameplateManagerFragment.getListView(NameplateManagerFragment.this), View.VISIBLE);
                                Collections.sort(taillampsModels, NameplateManagerFragment.getComparator(NameplateManagerFragment.this));
                                if (NameplateManagerFragment.getAdapter(NameplateManagerFragment.this) != null) {
                                    NameplateManagerFragment.getAdapter(NameplateManagerFragment.this).setItems(taillampsModels);
                                }
                                finishRefresh(NameplateManagerFragment.this);
                            } else {
                                UiTools.setViewVisibility(NameplateManagerFragment.getEmptyView(NameplateManagerFragment.this), View.VISIBLE);
                                UiTools.setViewVisibility(NameplateManagerFragment.getListView(NameplateManagerFragment.this), View.GONE);
                            }
                        }
                    }));
                } else {
                    stopRefreshing();
                }
            }

            @Override
            public void onError(Exception error, int id) {
                stopRefreshing();
            }
        });
    }

    private Observable<List<TaillampsModel>> parseTaillampList(JSONObject json) {
        // Parsing runs inside map, so an exception from parseTailLamps becomes an Rx error instead
        // of being thrown inside the HTTP callback; the result passes through the IO-main
        // transformer.
        return Observable.just(json).map(new ThrowingFunction<JSONObject, List<TaillampsModel>>() {
            @Override
            public List<TaillampsModel> apply(JSONObject jsonObject) throws Exception {
                return TaillampsModel.parseTailLamps(jsonObject);
            }
        }).compose(RxTransformers.<List<TaillampsModel>>getIoMainTransformer());
    }

    private void loadFromTcp() {
        // Only sends the fetch request; the list comes back later as SID41889Event cid 1 and is
        // shown by onTaillampListEvent.
        ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchTailLamp();
    }

    /**
     * The type goes into the arguments, which Android restores with the fragment, so
     * readTypeArgument sees it again after recreation.
     */
    public static NameplateManagerFragment newInstance(int type) {
        NameplateManagerFragment fragment = new NameplateManagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void onInUseInfoReceived(JSONObject json) {
        // A missing inuse_info counts as type 0, and only a positive type shows the success toast.
        // The stored tail lamp is clamped to at least 0, but the adapter gets the raw value, so -1
        // is stored as 0 yet passed as -1 to updateSelection.
        JSONObject inUseInfo = json.optJSONObject("inuse_info");
        int inuseType = inUseInfo == null ? 0 : inUseInfo.optInt("type");
        if (inuseType > 0) {
            showToastResId(R.string.text_nameplate_adorn_success);
        }
        UserConfig.setUserTaillamp(Math.max(inuseType, 0));
        if (adapter != null) {
            adapter.updateSelection(inuseType);
        }
    }

    /**
     * 使用鹅牌, 通知服务器
     */
    private void applyNameplate(TaillampsModel item, int position) {
        if (item == null) {
            return;
        }
        showWaitingDialogWithText("加载中");
        adorning = true;
        // There are three cases. An item already worn turns the display off. An item with
        // isShowSwitch set requests its own type directly. Any other item turns the display on
        // first and keeps its type so the cid 18 reply can request it; for type 3,
        // pendingAdornType becomes 3.
        if (item.isNameplateAdorn()) {
            // -1 means no follow-up request; the cid 18 handler follows up only for a positive
            // value.
            pendingAdornType = -1;
            ChannelTcpSender.getInstance(AppContext2.getApplication()).changeNameplateShow(false);
        } else if (item.isShowSwitch) {
            pendingAdornType = -1;
            ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchNameplate(item.type);
        } else {
            pendingAdornType = item.type;
            ChannelTcpSender.getInstance(AppContext2.getApplication()).changeNameplateShow(true);
        }
    }

    private void requestTaillampUse(TaillampsModel model) {
        if (model == null) {
            return;
        }
        showWaitingDialogWithText("加载中");
        // adorning is set before sending, so a timeout or reconnect can close the dialog. A model
        // of type 5 that is not in use sends 5, and the same model in use sends 0.
        adorning = true;
        // 使用则发送 0
        ChannelTcpSender.getInstance(AppContext2.getApplication()).switchTailLamp(model.isUsing ? 0 : model.type);
    }

    /**
     * 尾灯列表及使用结果处理
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41889Event event) {
        // Delivered on a background thread, and HTTP fragments ignore it. cid 1 carries the list
        // and cid 3 the switch result; the switch result is moved to the main thread because
        // onAdornResult touches the dialog and the adapter. Other cids are dropped.
        if (fragmentType == TYPE_HTTP) {
            return;
        }
        Logger.info(TAG, String.format("收到尾灯协议: %s", event));
        switch (event.cid) {
            case 1:
                onTaillampListEvent(event);
                break;
            case 3:
                Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoErrorConsumer<SID41889Event>() {
                    @Override
                    public void onNext(SID41889Event event) {
                        NameplateManagerFragment.handleAdornEvent(NameplateManagerFragment.this, event);
                    }
                });
                break;
        }
    }

    private void onAdornResult(SID41889Event event) {
        if (!event.isSuccessful()) {
            return;
        }
        JSONObject json = event.optData();
        if (json == null) {
            return;
        }
        // Code 10001 applies the in-use info, 10010 shows the overtime tip, and any other code,
        // including a missing one read as 0, shows the failure tip; every case then hides the
        // dialog and clears adorning.
        final int errorCode = json.optInt("code");
        switch (errorCode) {
            case 10001:
                onInUseInfoReceived(json);
                break;
            case 10010:
                showToastResId(R.string.text_taillamp_overtime_tips);
                break;
            default:
                showToastResId(R.string.text_nameplate_adorn_fail);
        }
        hideWaitingDialog();
        adorning = false;
    }

    private void onTaillampListEvent(SID41889Event event) {
        JSONObject object = event.optData();
        if (object == null) {
            return;
        }
        // parseTailLampsEx runs on the event's background thread, because Observable.just takes
        // its value eagerly; only the view updates run on the main thread.
        Observable.just(TaillampsModel.parseTailLampsEx(object)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoErrorConsumer<List<TaillampsModel>>() {
            @Override
            public void onNext(List<TaillampsModel> model) {
                if (model.size() > 0) {
                    if (adapter != null) {
                        adapter.setItems(model);
                    }
                    finishRefresh(NameplateManagerFragment.this);
                    UiTools.setViewVisibility(NameplateManagerFragment.getEmptyView(NameplateManagerFragment.this), View.GONE);
                    UiTools.setViewVisibility(NameplateManagerFragment.getListView(NameplateManagerFragment.this), View.VISIBLE);
                } else {
                    UiTools.setViewVisibility(NameplateManagerFragment.getEmptyView(NameplateManagerFragment.this), View.VISIBLE);
                    UiTools.setViewVisibility(NameplateManagerFragment.getListView(NameplateManagerFragment.this), View.GONE);
                }
            }
        });
    }

    // 停止加载
    private void stopRefreshing() {
        // listView is null until onViewCreated, so earlier calls do nothing.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 穿戴鹅牌结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40971Event event) {
        // Runs on the main thread. TCP fragments ignore it, and cids other than 18 and 15 are
        // dropped.
        if (fragmentType == TYPE_TCP) {
            return;
        }
        switch (event.cid) {
            case 18:
                // A cid 18 reply with result 0 and a positive pendingAdornType continues the
                // chain: the saved type is requested and the dialog stays up, so pendingAdornType
                // 3 sends fetchNameplate(3). Any other outcome, including the -1 set for removal,
                // reloads the list and ends the wait.
                if (event.result == 0 && pendingAdornType > 0) {
                    // 发送具体的鹅牌类型
                    ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchNameplate(pendingAdornType);
                } else {
                    loadData();
                    hideWaitingDialog();
                    adorning = false;
                }
                // Cleared on both branches so a later cid 18 reply cannot repeat the follow-up.
                pendingAdornType = 0;
                break;
            case 15:
                // Result 0 reports success and reloads. Result 8 or 9 shows the overtime tip and
                // puts the list into its refreshing state. Any other result reports failure and
                // reloads.
                if (event.result == 0) {
                    showToastResId(R.string.text_nameplate_adorn_success);
                    loadData();
                } else if (event.result == RESULT_OVERTIME || event.result == RESULT_OVERTIME_ALT) {
                    showToastResId(R.string.text_nameplate_overtime_tips);
                    if (listView != null) {
                        listView.setRefreshing(true);
                    }
                } else {
                    showToastResId(R.string.text_nameplate_adorn_fail);
                    loadData();
                }
                hideWaitingDialog();
                adorning = false;
                break;
            default:
                break;
        }
    }

    /**
     * 断线重连后，若正在穿戴则提示失败并重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPConnectEvent event) {
        // Only an in-flight change is affected: its pending type is dropped, failure is shown, the
        // list is reloaded and the wait ends. This handler does not check fragmentType.
        if (adorning) {
            pendingAdornType = 0;
            showToastResId(R.string.text_nameplate_adorn_fail);
            loadData();
            hideWaitingDialog();
            adorning = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout counts only when it matches the mode. For HTTP, sid 40971 cids 15 and 18 fail
        // the change. For TCP, sid 41889 cid 1 stops the spinner with a failure toast and cid 3
        // fails the change.
        if (event.sid == 40971 && fragmentType == TYPE_HTTP) {
            if (event.cid == 15 || event.cid == 18) {
                onAdornFailed();
            }
        } else if (event.sid == 41889 && fragmentType == TYPE_TCP) {
            if (event.cid == 1) {
                stopRefreshing();
                showToastResId(R.string.text_nameplate_adorn_fail);
            } else if (event.cid == 3) {
                onAdornFailed();
            }
        }
    }

    /**
     * Shared end of a failed change: it drops the pending type, shows the failure toast, hides the
     * dialog and clears adorning, without reloading the list.
     */
    private void onAdornFailed() {
        pendingAdornType = 0;
        showToastResId(R.string.text_nameplate_adorn_fail);
        hideWaitingDialog();
        adorning = false;
    }

    /**
     * These static accessors and forwarders take the fragment as an argument. The HTTP and event
     * callbacks above reach private state through getEmptyView, getListView, finishRefresh,
     * parseTaillampsFromFragment, getComparator, getAdapter, addSubscription and handleAdornEvent.
     */
    public static View getEmptyView(NameplateManagerFragment emptyView) {
        return emptyView.emptyView;
    }

    public static PullToRefreshListView getListView(NameplateManagerFragment listView) {
        return listView.listView;
    }

    public static void finishRefresh(NameplateManagerFragment refresh) {
        refresh.stopRefreshing();
    }

    public static Observable<List<TaillampsModel>> parseTaillampsFromFragment(NameplateManagerFragment baseFragment, JSONObject jsonObject) {
        return baseFragment.parseTaillampList(jsonObject);
    }

    public static TaillampsPriorityComparator getComparator(NameplateManagerFragment comparator) {
        return comparator.comparator;
    }

    public static NameplateAdapter getAdapter(NameplateManagerFragment adapter) {
        return adapter.adapter;
    }

    public static void addSubscription(NameplateManagerFragment addSubscription, Disposable disposable) {
        addSubscription.addDisposable(disposable);
    }

    public static int getFragmentType(NameplateManagerFragment fragmentType) {
        return fragmentType.fragmentType;
    }

    public static void refreshFromPull(NameplateManagerFragment refreshFromPull) {
        refreshFromPull.loadData();
    }

    public static void requestTaillampUseFromListener(NameplateManagerFragment requestTaillampUse, TaillampsModel model) {
        requestTaillampUse.requestTaillampUse(model);
    }

    public static void applyNameplateFromListener(NameplateManagerFragment applyNameplate, TaillampsModel model, int position) {
        applyNameplate.applyNameplate(model, position);
    }

    /**
     * Forwards to onAdornResult; the cid 3 branch calls it after switching to the main thread.
     */
    public static void handleAdornEvent(NameplateManagerFragment onAdornResult, SID41889Event event) {
        onAdornResult.onAdornResult(event);
    }
}
