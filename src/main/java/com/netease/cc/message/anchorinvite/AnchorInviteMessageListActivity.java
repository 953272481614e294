package com.netease.cc.message.anchorinvite;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.chat.message.ChatMessage;
import app.ui.common.DateUtils2;
import app.util6.ResHelper;

import callbacks.LiveViewListener;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.common.tcp.event.SID41184Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.message.MessageTcpHandler;
import com.netease.cc.message.R;
import com.netease.cc.message.sqlite.AnchorInviteDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.RxUtils;

import db.LastMessageStore;
import db.MessageConstants;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows recent invites: locally stored ones younger than five minutes merged with the server's
 * list, newest first.
 */
public class AnchorInviteMessageListActivity extends BaseRxActivity {

    private static final int MSG_REFRESH_LIST = 9001;

    private static final int MSG_FAILED = -1;

    private ListView listView;

    private List<ChatMessage> inviteList;

    private AnchorInviteAdapter adapter;

    private LiveStateLayout statusView;

    /**
     * Bound to the main looper, so list and status view updates run on the UI thread even though
     * the event handlers below run in the background.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    // The adapter keeps a reference to inviteList, so after the first build only a
                    // data-changed notification is needed.
                    if (inviteList != null && inviteList.size() > 0) {
                        if (adapter == null) {
                            adapter = new AnchorInviteAdapter(AnchorInviteMessageListActivity.this);
                            adapter.setItems(inviteList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setItems(inviteList);
                            adapter.notifyDataSetChanged();
                        }
                        if (statusView != null) {
                            statusView.showContent();
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        findViewById(R.id.view_noanchorlive).setVisibility(View.VISIBLE);
                        if (statusView != null) {
                            statusView.showEmpty();
                            statusView.setEmptyIconRes(R.drawable.img_cc_default_rest_230);
                            statusView.setEmptyTextRes(R.string.text_no_anchor_live);
                        }
                    }
                    break;
                case MSG_FAILED:
                    if (statusView != null) {
                        statusView.showError();
                    }
                    break;
            }
        }
    };

    /**
     * Returns true only when no stored invite has the same uid, so a sender already in the list is
     * not added again.
     */
    private boolean containsInvite(ChatMessage message) {
        // An empty or null list counts as not containing the message.
        if (inviteList != null && inviteList.size() > 0) {
            for (ChatMessage item : inviteList) {
                if (item.uid == message.uid) {
                    return false;
                }
            }
        }
        return true;
    }

    private void initViews() {
        initTitle(ResHelper.getString4(R.string.text_anchor_invite));
        listView = (ListView) findViewById(R.id.list_anchorinvite);
        // The status layout wraps the list and starts in the loading state until the first reply
        // or timeout arrives.
        statusView = new LiveStateLayout(listView);
        statusView.setBackgroundColor(ResHelper.getColor2(R.color.color_f6f7f7));
        statusView.showLoading();
        statusView.setEmptyIconRes(R.drawable.img_cc_default_rest_230);
        statusView.setEmptyTextRes(R.string.text_no_anchor_live);
        statusView.setRetryListener(new LiveViewListener() {
            @Override
            public void onLiveView(LiveStateLayout layout) {
                MessageTcpHandler.getInstance().requestUnreadCount();
            }
        });
    }

    @Override
    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request below is sent so its reply and timeout events are not
        // missed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_anchor_invite_activity);
        // Synchronized because it is filled on an event background thread and read by the UI
        // handler.
        inviteList = Collections.synchronizedList(new ArrayList<ChatMessage>());
        initViews();
        MessageTcpHandler.getInstance().requestUnreadCount();
        refreshUnreadCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending refresh or failure messages so they cannot touch views after the activity
        // is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sorts newest first; Long.compare avoids the overflow that subtracting two send times could
     * cause.
     */
    private static int compareByTimeDesc(ChatMessage o1, ChatMessage o2) {
        return Long.compare(o2.sendTime, o1.sendTime);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent timeoutEvent) {
        // Matches the request answered by SID41184Event with cid 1; any other timeout is ignored.
        if (timeoutEvent.sid == 41184 && timeoutEvent.cid == 1) {
            uiHandler.sendEmptyMessage(MSG_FAILED);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @SuppressLint({"UseSparseArrays", "SimpleDateFormat"})
    public void onEvent(SID41184Event event) {
        if (event.cid == 1) {
            if (event.result == 0) {
                JSONArray jsonArray = event.mData.mJsonData.optJSONArray("data");
                // Cutoff in seconds, five minutes back: now = 1,000,000,000 ms gives
                // (1,000,000,000 - 300,000) / 1000 = 999,700.
                String time = String.valueOf((System.currentTimeMillis() - (5 * 60 * 1000)) / 1000);
                // Expired invites are removed before the local list is read, so only those within
                // the window are shown.
                AnchorInviteDbUtil.deleteAnchorInviteBeforeTime(Long.parseLong(time));
                List<ChatMessage> localList = AnchorInviteDbUtil.queryAnchorInviteList();
                if (localList != null && localList.size() > 0) {
                    inviteList.addAll(localList);
                } else {
                    inviteList.clear();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.fromJson(object);
                        // Only senders not already listed are added and written to the database,
                        // one row per sender uid.
                        if (containsInvite(chatMessage)) {
                            inviteList.add(chatMessage);
                            List<ChatMessage> curMsgList = AnchorInviteDbUtil.queryAnchorInviteBySender(String.valueOf(chatMessage.uid));
                            ChatMessage dbMessage;
                            // An existing row for the sender is updated in place, so its other
                            // fields are kept and only uid, text and time change.
                            if (curMsgList != null && curMsgList.size() > 0) {
                                dbMessage = curMsgList.get(0);
                            } else {
                                dbMessage = new ChatMessage();
                            }
                            dbMessage.uid = chatMessage.uid;
                            dbMessage.message = chatMessage.message;
                            dbMessage.sendTime = chatMessage.sendTime;
                            AnchorInviteDbUtil.insertOrReplaceAnchorInvite(dbMessage);
                        }
                    }
                }
                // After sorting, index 0 is the most recent invite, which becomes the last-message
                // preview.
                Collections.sort(inviteList, (o1, o2) -> compareByTimeDesc(o1, o2));
                if (inviteList.size() > 0) {
                    ChatMessage chatMessage = inviteList.get(0);
                    String content = String.format(getString(R.string.anchor_invite_content), chatMessage.roomId, chatMessage.message);
                    // sendTime is in seconds; the long literal keeps the multiplication from
                    // overflowing int.
                    long saveTime = chatMessage.sendTime * 1000L;
                    String timeStr = DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss").format(new Date(saveTime));
                    // Uses the same "-2001" conversation id whose unread count refreshUnreadCount
                    // resets.
                    LastMessageStore.saveMessage("-2001", 2, chatMessage.nickname + content, saveTime,
                                                 MessageConstants.PLAY_NOTIFICATION, "", 0, -1, "", "" + chatMessage.uid, timeStr,
                                                 false, "");
                }
                // Sent even when the list is empty so the handler can switch to the empty state.
                uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
            } else {
                uiHandler.sendEmptyMessage(MSG_FAILED);
            }
        }
    }

    private void refreshUnreadCount() {
        RxUtils.singleOnBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Opening this screen marks the "-2001" conversation as read; the database work
                // runs off the main thread.
                IMDbUtil.updateMessageUnreadCount("-2001", 0);
                MsgListDbUtil.checkMessageCount();
                return 0;
            }
        }).subscribe();
    }

}
