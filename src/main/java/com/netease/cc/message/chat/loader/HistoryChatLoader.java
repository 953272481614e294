/*
 * Loads a friend chat's history a page at a time. While the server still has older messages, each
 * call fetches a page from MessageRequestApi, stores it in the account Realm, and then reads the
 * next page from the local database. After the server returns a short page, later calls read only
 * from the database. Paging state lives in fields: latestMsgId anchors the server requests, cursor
 * anchors the local reads, and reachedEnd and localExhausted end the two phases. The loading flag
 * keeps requests from overlapping.
 */
package com.netease.cc.message.chat.loader;

import android.util.Pair;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.message.enter.fragment.HistoryChatMsgBucketJModel;
import com.netease.cc.message.enter.fragment.HistoryChatMsgJModel;
import com.netease.cc.message.enter.fragment.MessageRequestApi;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.SingleChatUserBean;

import app.chat.ChatAdapterBean;
import app.chat4.ChatMessageSplitter;
import app.gif.TaskInfo;
import app.ui.common.StringUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.ixradex.LifecycleProvider;

import io.reactivex.ObservableEmitter;

public class HistoryChatLoader extends ChatHistoryLoader {
    private static final String TAG = "HistorySynDataLoader";

    /**
     * userId is parsed from the uid string, with 0 as the fallback passed to parseLongOrDefault.
     * Server replies for a different friendUid are not stored.
     */
    private int chatType;
    private long userId;
    private boolean loading;
    /**
     * The msgid of the earliest-timed message on the last server page, sent as the anchor of the
     * next request. It is null on the first request.
     */
    private String latestMsgId;
    /**
     * The time of the last record on the previous local page, passed to getFriendMessageByUid for
     * the next page. It is null before the first local read.
     */
    private String cursor;
    private int pageSize = 20;
    /**
     * Set when a server page comes back shorter than pageSize.
     */
    private boolean reachedEnd = false;
    /**
     * Set when a local page comes back shorter than pageSize.
     */
    private boolean localExhausted = false;


    public HistoryChatLoader(LoadCallback callback, LifecycleProvider dataSource, String uid, int chatType) {
        super(callback, dataSource);
        this.latestMsgId = null;
        this.cursor = null;
        this.loading = false;
        this.chatType = chatType;
        this.userId = StringUtils.parseLongOrDefault(uid, 0L);
    }

    /**
     * 服务端历史未拉取完时先拉取并入库，否则直接从本地分页读取
     */

    @Override
    public void loadMessages(AbstractChatAdapter adapter, String sessionId, SingleChatUserBean chatFriendBean) {
        // Prevents overlapping loads. onNext and onError clear the flag.
        if (loading) {
            Logger.info(TAG, "正在加载历史数据，不请求");
            return;
        }

        loading = true;

        if (reachedEnd && localExhausted) {
            Logger.info(TAG, "历史数据加载已完成");
            return;
        }

        // Server phase: fetch and store a page, then read locally. Both phases pass false as
        // isNewMessage.
        if (!reachedEnd) {
            requestHistory(adapter, chatFriendBean)
                    .compose(dataSource.bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<Pair<List<ChatAdapterBean>, Integer>>() {
                        @Override
                        public void onNext(@NonNull Pair<List<ChatAdapterBean>, Integer> result) {
                            // The count is the number of database records read, not the number of
                            // beans, because one record can split into several beans.
                            callback.onLoaded(result.first, result.second, false);
                            loading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loading = false;
                        }

                    });
        } else {
            // The database read runs inside Observable.create, so it gets the same lifecycle
            // binding and transformer as the server phase.
            Observable.create((ObservableEmitter<Pair<List<ChatAdapterBean>, Integer>> e) -> emitLocalMessages(chatFriendBean, e))
                    .compose(dataSource.bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<Pair<List<ChatAdapterBean>, Integer>>() {
                        @Override
                        public void onNext(@NonNull Pair<List<ChatAdapterBean>, Integer> result) {
                            callback.onLoaded(result.first, result.second, false);
                            loading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loading = false;
                        }

                    });

        }
    }

    @NonNull
    public Pair<List<ChatAdapterBean>, Integer> loadLocalMessages(SingleChatUserBean chatFriendBean) {
        // Reads up to pageSize records for the friend's uid, starting from cursor.
        List<TaskInfo> chatMsgs = FriendMsgDbUtil.getFriendMessageByUid(cursor, pageSize, chatFriendBean.getUid());
        List<ChatAdapterBean> msgs = new ArrayList<>();
        if (!chatMsgs.isEmpty()) {
            int endPosition = chatMsgs.size() - 1;
            // Records are walked from last to first, so msgs reverses the database order. For
            // example, records r0, r1, r2 give the beans of r2, then r1, then r0.
            for (int i = endPosition; i >= 0; i--) {
                TaskInfo chatMsg = chatMsgs.get(i);

                msgs.addAll(ChatMessageSplitter.splitChatMessage(chatMsg, chatFriendBean));
            }

            // 最后一条记录作为下一页的读取位置
            cursor = chatMsgs.get(endPosition).time;
        }

        // A short page marks the local store as exhausted. For example, 12 records with a pageSize
        // of 20 set localExhausted, and so does an empty page.
        if (chatMsgs.size() < pageSize) {
            localExhausted = true;
        }

        return new Pair<>(msgs, chatMsgs.size());
    }

    private void emitLocalMessages(SingleChatUserBean chatFriendBean, ObservableEmitter<Pair<List<ChatAdapterBean>, Integer>> e) throws Exception {
        e.onNext(loadLocalMessages(chatFriendBean));
        e.onComplete();
    }

    public Observable<Pair<List<ChatAdapterBean>, Integer>> requestHistory(
            AbstractChatAdapter adapter, SingleChatUserBean chatFriendBean) {

        return MessageRequestApi.fetchChatHistory(chatType, userId, latestMsgId, pageSize)
                .map(historyResp -> saveHistoryBucket(chatFriendBean, historyResp));
    }


    /**
     * Runs in the map step of the server request. A reply for another friend is not stored, and
     * only the next local page is returned.
     */
    private Pair saveHistoryBucket(SingleChatUserBean chatFriendBean, HistoryChatMsgBucketJModel historyResp) throws Exception {
        if (this.userId != historyResp.friendUid) {
            Logger.warn(TAG, "用户 id 不一致，跳过插入");
            return loadLocalMessages(chatFriendBean);
        }

        String earliestTime = null;
        Realm account = DBManager.getInstance().getAccountRealm();
        for (HistoryChatMsgJModel msg : historyResp.msgs) {
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.msgUUID = msg.msgid;
            chatMsg.chatMsgId = msg.chatMsgId;
            chatMsg.uid = msg.sendUid;
            chatMsg.msg = msg.msg;
            chatMsg.time = msg.time;
            chatMsg.read = msg.read;
            chatMsg.rUid = msg.recvUid;

            // Every message on the page is written through the same Realm, which is closed once
            // the loop ends.
            FriendMsgDbUtil.insertOrNotByMsgId(account, chatMsg);

            earliestTime = pickLatestMsgId(earliestTime, msg.time, msg.msgid);

        }

        DBManager.close(account);

        // A short server page ends the server phase, and later calls read only from the database.
        if (historyResp.msgs.size() < pageSize) {
            reachedEnd = true;
        }

        return loadLocalMessages(chatFriendBean);
    }

    // 记录时间最早的消息 id，返回目前最早的时间
    private String pickLatestMsgId(String earliestTime, String time, String msgid) {
        // For times "5", "3", "4" with ids a, b, c: the first call stores a and returns "5"; "3"
        // sorts earlier, so b is stored and "3" returned; "4" does not, so "3" stays and
        // latestMsgId remains b. Times are compared as strings. A null time never replaces an
        // existing one.
        if (earliestTime == null) {
            this.latestMsgId = msgid;
        } else {
            if (time == null || earliestTime.compareTo(time) <= 0) {
                return earliestTime;
            }
            this.latestMsgId = msgid;
        }
        return time;
    }

}
