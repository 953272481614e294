package com.netease.cc.message.official;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;

import loadmore.OnLoadMoreListener;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.message.R;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.OfficialMsgDbUtil;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.widget.listview.AutoLoadMoreListView;
import com.netease.cc.cui.dialog.AlertDialog2;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.list2.AbstractItemAdapter;
import app.list2.MessageListAdapter;

import app.room.OrderInfo;

import login.tcp2.Router;

import im.UnreadStateManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Official message list. Database reads and writes run on workerThread, and their results are
 * applied on the main thread through uiHandler.
 */
@SuppressLint("HandlerLeak")
@CCRouterPath("CCJunMsgListActivity")
public class CCJunMsgListActivity extends BaseRxActivity implements OnLoadMoreListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final int MSG_LOAD = 2001;
    private static final int MSG_CLEAR = 2004;
    private static final int MSG_DELETE = 2003;
    private static final int MODE_REFRESH = 3000;
    private static final int MODE_LOAD_MORE = 3002;
    private static final int MSG_LOAD_RESULT = 1001;

    private static final String THREAD_NAME = "cc-message-async-thread";
    private static final int PAGE_SIZE = 10;

    private final List<OrderInfo> messages = new ArrayList<OrderInfo>();
    /**
     * Paging cursor. It holds the timestamp of the last loaded item, or Integer.MAX_VALUE to start
     * again from the first page.
     */
    private int loadOffset;
    private OrderInfo selectedItem;

    private AutoLoadMoreListView listView;
    private AbstractItemAdapter adapter;

    private Handler workerHandler;
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_RESULT) {
                int mode = msg.arg1;
                // LOAD_MORE appends to the list. Every other mode, including the initial mode 0
                // and MODE_REFRESH, replaces it.
                List<OrderInfo> result = (List<OrderInfo>) msg.obj;
                if (mode == MODE_LOAD_MORE) {
                    adapter.addItems(result);
                } else {
                    adapter.setItems(result);
                }
                // An empty page resets the cursor, so the next load-more starts again from the
                // first page.
                if (result.size() <= 0) {
                    loadOffset = Integer.MAX_VALUE;
                } else {
                    loadOffset = (int) result.get(result.size() - 1).timestamp;
                }
                // A short page means nothing older is left, so auto-loading stops. A page of
                // exactly PAGE_SIZE keeps it on, and the next load may come back empty.
                if (result.size() < PAGE_SIZE) {
                    listView.setAutoEnable(false);
                } else {
                    listView.setAutoEnable(true);
                    listView.setLoadMoreListener(CCJunMsgListActivity.this);
                }
                listView.setLoading(false);
                dismissWaitingDialog();
            }
        }
    };

    private HandlerThread workerThread;

    /**
     * The adapter is emptied at once on the UI thread, while the database clear runs later on the
     * worker.
     */
    private void clearAllMessages() {
        adapter.clear();
        workerHandler.sendMessage(workerHandler.obtainMessage(MSG_CLEAR, 0, 0));
    }

    private void deleteSelectedMessage() {
        // selectedItem is set by onItemLongClick. The worker deletes it and then reloads the first
        // page in MODE_REFRESH.
        adapter.removeItem(selectedItem);
        workerHandler.sendMessage(workerHandler.obtainMessage(MSG_DELETE, selectedItem));
    }

    private void startWorkerThread() {
        // The cursor is reset before the first load, which uses mode 0. That mode replaces the
        // list but skips the messagelist cleanup and the refresh broadcast.
        loadOffset = Integer.MAX_VALUE;
        workerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper());
        workerHandler.sendMessage(workerHandler.obtainMessage(MSG_LOAD, 0, 0));
    }

    private void initViews() {
        showLoadingDialogWithText(ResHelper.getString4(R.string.tip_loading));
        adapter = new MessageListAdapter(messages);
        listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        // A one-shot listener removes itself, so the jump to the bottom happens only after the
        // first layout.
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (listView != null) {
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    listView.setSelection(listView.getBottom());
                }
            }

        });
        backButton = (ImageView) this.findViewById(R.id.btn_topback);
    }

    public void broadCastRefreshCCTeamMsg() {
        UnreadStateManager.runRefreshOnUiThread();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topother) {
            new AlertDialog2.AlertDialogBuilder(CCJunMsgListActivity.this)
                    .setMessageText(ResHelper.getString4(R.string.confirm_clear_message))
                    .setPositiveDismissListener((dialog, action) -> {
                        clearAllMessages();
                        dialog.dismiss();
                    })
                    .setNegativeText(ResHelper.getString4(R.string.text_cancel))
                    .setNegativeDismissListener((dialog, action) -> dialog.dismiss())
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        listView = (AutoLoadMoreListView) this.findViewById(R.id.list_message);
        this.initTitle(ResHelper.getString4(R.string.message_from_cc));
        initViews();
        EventBusRegisterUtil.register(this);
        startWorkerThread();
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        // Pending messages are dropped on both handlers before the thread quits, so no load result
        // reaches the UI after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        workerHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        OrderInfo msg = adapter.getItem(position);
        if (msg != null && msg.roomType == 5 && StringUtils.isNotEmpty(msg.extra)) {
            if (msg.extra.startsWith("http://") || msg.extra.startsWith("https://")) {
                Router.createForClassName(this, "bannerweb")
                        .putString("linkurl", msg.extra)
                        .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                        .start();
            } else {
                String msgExtra = msg.extra;
                String referScheme = "";
                // An extra containing "join" is opened with the ticket refer scheme. Otherwise the
                // refer scheme is empty.
                if (msgExtra.contains("join")) {
                    referScheme = "mob-msg-sys-ticket";
                }
                CcSchemeParseHelper.openSchemeApp(this, msgExtra, referScheme);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
        selectedItem = adapter.getItem(position);
        new AlertDialog2.AlertDialogBuilder(CCJunMsgListActivity.this)
                .setTitleText(ResHelper.getString4(R.string.delete_message_item))
                .setMessageText(ResHelper.getString4(R.string.confirm_delete_message_item))
                .positiveFocus(0xFFF5423B)
                .setPositiveDismissListener((dialog, action) -> {
                    deleteSelectedMessage();
                    dialog.dismiss();
                })
                .setNegativeText(ResHelper.getString4(R.string.text_cancel))
                .setNegativeDismissListener((dialog, action) -> dialog.dismiss())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
        return true;
    }

    @Override
    public void onLoadMore() {
        // loadOffset is read later on the worker thread, when the message is handled.
        workerHandler.sendMessage(workerHandler.obtainMessage(MSG_LOAD, MODE_LOAD_MORE, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume zeroes the unread count for "-4001" and refreshes the unread state.
        scheduleRefresh();
    }

    /**
     * 官方消息列表异步操作线程
     */
    public class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD: {
                    int mode = msg.arg1;
                    // Only LOAD_MORE pages from the cursor. Every other mode reads the first page.
                    List<OrderInfo> result = OfficialMsgDbUtil.loadCCMsgListFromDB(PAGE_SIZE,
                            (mode == MODE_LOAD_MORE ? loadOffset : Integer.MAX_VALUE));
                    if (mode == MODE_REFRESH) {
                        // 数据库中消息都删除了，那么删除 SQLite messagelist 中数据
                        if (result.size() <= 0) {
                            MsgListDbUtil.deleteMessageByMsgId("-4001");
                        }
                        broadCastRefreshCCTeamMsg();
                    }
                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_LOAD_RESULT, mode, 0, result));
                }
                    break;

                case MSG_CLEAR: {
                    OfficialMsgDbUtil.clearCCMsgList();
                    // 清空信息表
                    MsgListDbUtil.deleteMessageByMsgId("-4001");
                    broadCastRefreshCCTeamMsg();
                }
                    break;

                case MSG_DELETE: {
                    OrderInfo message = (OrderInfo) msg.obj;
                    if (message != null) {
                        OfficialMsgDbUtil.deleteCCMsg(message);
                    }
                    // The reload after a delete is queued behind the delete, so it reads the
                    // updated table and replaces both the adapter items and the cursor.
                    workerHandler.sendMessage(workerHandler.obtainMessage(MSG_LOAD, MODE_REFRESH, 0));
                }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Returns 0 only so the call fits the single-value callable that scheduleRefresh expects.
     */
    private static Integer refreshUnreadState() throws Exception {
        IMDbUtil.updateMessageUnreadCount("-4001", 0);
        UnreadStateManager.runRefreshOnUiThread();
        return 0;
    }

    private void scheduleRefresh() {
        // Bound to this activity through singleBound.
        RxUtils.singleBound(() -> refreshUnreadState(), this).subscribe();
    }
}
