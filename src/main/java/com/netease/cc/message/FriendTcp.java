/*
 * Keeps the signed-in user's friend list, friend requests and one-to-one chat messages in step
 * with the server over TCP, writing results to the local database helpers and announcing changes
 * on EventBus. Outgoing requests use service 11, through TCPClient or TcpRxHelper. Incoming
 * SID11Event posts reach onEvent, which picks a handler by cid. A friend list sync starts in
 * onLoginAsync, which empties the shared friends buffer and asks for page 1. Each cid 1 reply adds
 * that page to the buffer on the IM queue and requests the next page. After the last page,
 * saveFriendsList reconciles the buffer with the stored friends and clears it again.
 */
package com.netease.cc.message;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.ListManager;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.NotificationMsgDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.message.stranger.model.StrangerMessage;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.queue.CcQueue;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.services.global.chat.SingleChatUserBean;
import com.netease.cc.services.room.model.FriendShareModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.JsonModel;

import app.chat.BlacklistEvent;
import app.chat.ChatAdapterBean;
import app.chat.ShareTarget;
import app.chat8.StringWhitelist;
import app.component.ServiceRegistry;
import app.friend.FriendBlackHandler;
import app.friend.MessageStatusSync;
import app.gif.TaskInfo;
import app.rx.scheduler.CcRxHelper;
import share.ShareCallback;
import executor.ThreadUtil;
import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.services.UserInfoNavigator;
import im.StrangerMsgManager;
import im.UnreadStateManager;
import im.message.MsgListBean;
import user.session.UserDataManager;

import db.LastMessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendTcp {

    public static final int SID_FRIEND = 153;
    public static final int SID_MSG = 33;
    private static final String TAG = "FriendTcp";

    /**
     * This one value is sent as page_size and is also the divisor in handleFriendsPage's last-page
     * test. The two uses must stay the same number, or paging stops early or asks for pages past
     * the end.
     */
    private static final int PAGE_SIZE = 50;
    private static final int MAX_COUNT = 5;

    /**
     * Created eagerly when the class loads. Its constructor subscribes it to the default EventBus,
     * so onEvent starts receiving events the first time the class is used.
     */
    private static final FriendTcp INSTANCE = new FriendTcp();

    /**
     * Holds friends only while a paged list sync is running. It is filled page by page, emptied by
     * onLogin, by saveFriendsList and by a failed page, and it is never read as the friend list
     * itself. The synchronizedList wrapper makes each single add, clear or contains call atomic.
     */
    private final List<FriendBean> friends;

    private FriendTcp() {
        friends = Collections.synchronizedList(new ArrayList<FriendBean>());
        // Registration happens here, inside the singleton's construction, so exactly one
        // subscriber instance exists for the SID11Event handlers below.
        EventBus.getDefault().register(this);
    }

    public static FriendTcp getInstance() {
        return INSTANCE;
    }

    public void onLoginAsync() {
        // Runs onLogin on CcQueue.QUEUE_IM, the same queue the cid 1 case in onEvent uses for each
        // page reply, so clearing the buffer and handling pages go through one queue. The returned
        // value is not consumed.
        CcRxHelper.flowableOnQueue(CcQueue.QUEUE_IM, this::onLogin, null).subscribe();
    }

    private Integer onLogin() throws Exception {
        Logger.info(TAG, StringUtils.format("onLogin thread:%s, userUID:%s", Thread.currentThread().getName(), UserDataManager.getUid()));
        // The buffer is emptied before page 1 is requested, so entries left by an interrupted
        // earlier sync cannot enter the reconciliation in saveFriendsList.
        friends.clear();
        fetchFriendsPage(1);
        return 0;
    }

    public void acceptFriend(int uid) {
        // Operate type 1 takes the branch of sendFriendOperate with no follow request and no
        // delay.
        sendFriendOperate(uid, 1);
    }

    public void queryFriendByCuteId(int cuteId) {
        JsonData jsonData = JsonData.obtain();
        try {
            // The cuteid is sent inside a one-element JSON array rather than as a bare number.
            jsonData.mJsonData.put("cuteid", new JSONArray().put(cuteId));
            // Uses the six-argument send overload with service 3 and cid 16 in both pairs, unlike
            // the friend requests in this class, which go to service 11.
            TCPClient.getInstance(getContext()).send(3, 16, 3, 16, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * Picks the request from the pair produced by FriendUtil.isFriendAndInBlack2. If either
     * boolean is true, the normal cid 3 send is used and its reply is tagged true. Only when both
     * are false is the cid 25 request from buildFollowMsgRequest used, tagged false. For example,
     * (false, true) goes through sendMsg, and (false, false) goes through buildFollowMsgRequest.
     */
    private static io.reactivex.Observable<Pair<Boolean, JSONObject>> sendMsgByStatus(String uid, ChatAdapterBean msg, Pair pair) throws Exception {
        boolean me2other = (Boolean) pair.first;
        boolean other2me = (Boolean) pair.second;

        if (me2other || other2me) {
            return sendMsg(uid, msg).map(RxJsonUtils.pairMapper(true));
        } else {
            return buildFollowMsgRequest(uid, msg).map(RxJsonUtils.pairMapper(false));
        }
    }

    /**
     * Sends cid 10 carrying uid and friend_operate_type. For type 0, a follow request goes out
     * first through UserInfoHelper and the friend operation is held back 200 ms behind it. Any
     * other type is sent after a zero-length timer. Observable.timer emits on RxJava's computation
     * scheduler, so the send never runs on the caller's thread.
     */
    private void sendFriendOperate(int uid, int operateType) {
        long delay;
        if (operateType == 0) {
            UserInfoHelper.sendFollowRequest(uid, 0, "", true);
            delay = 200L;
        } else {
            delay = 0L;
        }
        io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(
                new NoErrorConsumer<Long>() {

                    @Override
                    public void onNext(@NotNull Long i) {
                        JsonData jsonData = JsonData.obtain();
                        try {
                            jsonData.mJsonData.put("uid", uid);
                            jsonData.mJsonData.put("friend_operate_type", operateType);
                            // A JSONException in either put skips the send and is only logged.
                            // There is no retry.
                            TCPClient.getInstance(getAppContext()).send(11, 10, jsonData, true, false);
                        } catch (JSONException e) {
                            Logger.error(TAG, e.getMessage(), false);
                        }
                    }

                });

    }

    /**
     * Plain holder for the two fields that updateNote copies into the cid 7 request.
     */
    public static class NoteRequest {
        public int uid;
        public String note;
    }

    /**
     * Only builds and sends the cid 7 request; the returned observable writes nothing locally. The
     * database and the UI change in onNoteUpdated, which handles cid 7 events arriving through
     * onEvent.
     */
    public static io.reactivex.Observable<JSONObject> updateNote(NoteRequest noteRequest) {
        return TcpRxHelper.requestWithParams(11, 7,
                TcpRxHelper.mapOf(
                        "uid", noteRequest.uid,
                        "note", noteRequest.note
                )
        );
    }

    /**
     * Applies a confirmed note change to the cached friend. An empty note falls back to the
     * nickname, the same rule parseFriend uses. The change is stored, a type 7 BlacklistEvent is
     * posted, and if the friend has a conversation row, that row's title is refreshed to the new
     * note.
     */
    private void onNoteUpdated(SID11Event event) {
        if (event.result != 0)
            return;
        JSONObject jData = event.mData.mJsonData.optJSONObject("data");
        if (jData == null)
            return;

        FriendBean friendBean = FriendUtil.getFriendByUid(jData.optString("uid"));
        // A note change for a uid that FriendUtil does not know is dropped, so nothing is stored
        // for it.
        if (friendBean == null)
            return;

        friendBean.setNote(jData.optString("note"));
        if (StringUtils.isEmpty(friendBean.getNote())) {
            friendBean.setNote(friendBean.getNick());
        }
        FriendMsgDbUtil.updateFriend(friendBean);

        postFriendEvent(7, friendBean);

        MsgListBean msgListBean = MsgListDbUtil.getSingleMessage(friendBean.getUid());
        if (msgListBean != null) {
            // Fields typeForList 3 and refreshType 6 tell list listeners to retitle one item,
            // named by the conversation's messageId, with the note.
            ListManager listManager = new ListManager();
            listManager.typeForList = 3;
            listManager.refreshType = 6;
            listManager.itemTitle = friendBean.getNote();
            listManager.itemid = msgListBean.messageId;
            EventBus.getDefault().post(listManager);
        }
    }

    /**
     * Posts a type 0 BlacklistEvent with no friend attached, which serves as the general refresh
     * signal after list syncs.
     */
    private void postListRefresh() {
        BlacklistEvent event = new BlacklistEvent();
        event.type = 0;
        EventBus.getDefault().post(event);
    }

    /**
     * Type codes posted through here are 1 for an added friend, 2 for a deleted one, 3 for a state
     * change and 7 for a note change.
     */
    private void postFriendEvent(int type, FriendBean friendBean) {
        final BlacklistEvent event = new BlacklistEvent();
        event.type = type;
        event.friend = friendBean;
        EventBus.getDefault().post(event);
    }

    /**
     * Builds a bean from one entry of a friend list page. Every field is read with opt, so a
     * missing key gives "" or 0 instead of throwing. A note that is empty after parsing is
     * replaced by the nickname: note "" with nick "Ann" gives note "Ann".
     */
    @NonNull
    private FriendBean parseFriend(@NonNull JSONObject jsonObject) {
        final FriendBean friendBean = new FriendBean();
        friendBean.setPortrait_type(jsonObject.optInt("portrait_type"));
        friendBean.setPortrait_url(jsonObject.optString("portrait_url"));
        friendBean.setTime(jsonObject.optString("time"));
        friendBean.setUid(jsonObject.optString("uid"));
        friendBean.setCuteid(jsonObject.optString("cuteid"));
        friendBean.setNick(jsonObject.optString("nick"));
        friendBean.setState(jsonObject.optInt("state"));
        friendBean.setSignature(jsonObject.optString("signature"));
        friendBean.setOnline_state_setting(jsonObject.optInt("online_state_setting"));
        friendBean.setOnline_state(jsonObject.optInt("online_state"));
        friendBean.setNote(jsonObject.optString("note"));
        friendBean.setSource(jsonObject.optString("source"));

        if (StringUtils.isEmpty(friendBean.getNote())) {
            friendBean.setNote(friendBean.getNick());
        }
        return friendBean;
    }

    /**
     * Handles a successful add with resulttype 0 and ignores every other resulttype. The new
     * friend is marked for first chat and upserted in the database. Its uid is posted as a
     * StringWhitelist, and a type 1 BlacklistEvent follows.
     */
    private void onFriendAdded(SID11Event sid11Event) {
        JSONObject jsonObject = sid11Event.optSuccData();
        if (jsonObject == null) {
            return;
        }
        int resulttype = jsonObject.optInt("resulttype");
        if (resulttype == 0) {
            String cuteid = jsonObject.optString("cuteid");
            String nick = jsonObject.optString("nick");
            String uid = jsonObject.optString("uid");
            int portrait_type = jsonObject.optInt("portrait_type");
            String portrait_url = jsonObject.optString("portrait_url");

            FriendBean fbean = new FriendBean();
            fbean.setPortrait_url(portrait_url);
            fbean.setPortrait_type(portrait_type);
            fbean.setCuteid(cuteid);
            fbean.setUid(uid);
            fbean.setNick(nick);
            fbean.setState(jsonObject.optInt("state"));
            fbean.setSignature(jsonObject.optString("signature"));
            fbean.setNote(jsonObject.optString("note"));
            if (StringUtils.isEmpty(fbean.getNote())) {
                fbean.setNote(fbean.getNick());
            }

            fbean.isFirstChat = true;
            // A missing source defaults to "", which leaves both flags false. Only the exact
            // strings "follow" and "gift" set them.
            String source = jsonObject.optString("source", "");
            fbean.isBeFriendByFollow = "follow".equals(source);
            fbean.isBeFriendByGift = "gift".equals(source);
            fbean.setSource(source);

            FriendMsgDbUtil.insertOrUpdateFriend(fbean);

            EventBus.getDefault().post(new StringWhitelist(fbean.getUid()));
            postFriendEvent(1, fbean);
        }
    }

    /**
     * Builds and stores the bean exactly as onFriendAdded does but posts no StringWhitelist.
     * Changes to how the bean is built need to be made in both methods to keep them in step.
     */
    private void onFriendAddedSilent(SID11Event sid11Event) {
        JSONObject jsonObject = sid11Event.optSuccData();
        if (jsonObject == null) {
            return;
        }
        int resulttype = jsonObject.optInt("resulttype");
        if (resulttype == 0) {
            String cuteid = jsonObject.optString("cuteid");
            String nick = jsonObject.optString("nick");
            String uid = jsonObject.optString("uid");
            int portrait_type = jsonObject.optInt("portrait_type");
            String portrait_url = jsonObject.optString("portrait_url");

            FriendBean fbean = new FriendBean();
            fbean.setPortrait_url(portrait_url);
            fbean.setPortrait_type(portrait_type);
            fbean.setCuteid(cuteid);
            fbean.setUid(uid);
            fbean.setNick(nick);
            fbean.setState(jsonObject.optInt("state"));
            fbean.setSignature(jsonObject.optString("signature"));
            fbean.setNote(jsonObject.optString("note"));
            if (StringUtils.isEmpty(fbean.getNote())) {
                fbean.setNote(fbean.getNick());
            }

            fbean.isFirstChat = true;
            String source = jsonObject.optString("source", "");
            fbean.isBeFriendByFollow = "follow".equals(source);
            fbean.isBeFriendByGift = "gift".equals(source);
            fbean.setSource(source);

            FriendMsgDbUtil.insertOrUpdateFriend(fbean);

            postFriendEvent(1, fbean);
        }
    }

    /**
     * When a deletion is confirmed, an existing conversation is moved into the stranger list
     * before the friend row is removed. The stranger entry reuses the conversation's messageId,
     * title, time and content and starts with zero unread.
     */
    private void onFriendDeleteResult(SID11Event sid11Event) {
        if (sid11Event.result != 0) {
            return;
        }

        JSONObject data = sid11Event.mData.mJsonData.optJSONObject("data");
        if (data == null)
            return;
        String fuid = data.optString("uid");
        MsgListBean msgListBean = MsgListDbUtil.getSingleMessage(fuid);
        // The portrait is looked up here, before deleteFriendByUid runs at the end. If the friend
        // is not found, the stranger entry gets an empty URL and portrait type 0.
        SingleChatUserBean userBean = FriendUtil.getFriendByUid(fuid);

        // 会话转入陌生人列表
        if (msgListBean != null) {
            // Type 6 is the message type that insertChatMessage and saveLastMessage use for friend
            // conversations.
            MsgListDbUtil.deleteMessageByMsgUid(fuid, 6);
            StrangerBean strangerBean = new StrangerBean();
            strangerBean.setItemUuid(msgListBean.messageId);
            strangerBean.setNick(msgListBean.messageTitle);
            strangerBean.setPortrait_url(userBean != null ? userBean.getPortrait_url() : "");
            strangerBean.setPortrait_type(userBean != null ? userBean.getPortrait_type() : 0);
            strangerBean.setUid(fuid);
            strangerBean.setUnreadCount(0);
            strangerBean.setTime(msgListBean.messageTime);
            strangerBean.setContent(msgListBean.messageContent);
            StrangerDbUtil.insertOrUpdateStrangerList(strangerBean);
        }

        FriendMsgDbUtil.deleteFriendByUid(fuid);
    }

    /**
     * Handles one live chat push. Types 4 and 5 return early, and every other msg_type is parsed
     * into a ChatMsg and stored with an immediate unread refresh.
     */
    private void onChatMessageEvent(SID11Event cid11Event) {

        final JSONObject data = cid11Event.optData();
        if (data == null) {
            return;
        }
        final int msg_type = data.optInt("msg_type");
        // Messages of type 5 are ignored here; type 4 (stranger) is stored by StrangerMsgManager.
        if (msg_type == 5 || msg_type == 4) {
            return;
        }
        final ChatMsg chatMsg = JsonModel.parseObject(data.toString(), ChatMsg.class);
        // Every "csharevideo" occurrence in the text is rewritten to "csharereplayroom" before
        // storing. Offline messages in onOfflineMessages do not get this rewrite.
        chatMsg.msg = chatMsg.msg.replace("csharevideo", "csharereplayroom");
        chatMsg.result = cid11Event.result;
        chatMsg.reason = cid11Event.reason;
        insertChatMessage(chatMsg, true);
    }

    /**
     * Stores a batch of offline messages. Type 0 entries go through insertChatMessage, type 4
     * entries go to StrangerMsgManager, and any other type is skipped. An empty array returns
     * before any work.
     */
    private void onOfflineMessages(SID11Event cid11Event) {
        final JSONArray events = cid11Event.optSuccArray();
        if (events == null) {
            return;
        }
        if (events.length() <= 0) {
            return;
        }
        final int len = events.length();
        boolean hasChatMsg = false;
        for (int i = 0; i < len; i++) {
            final JSONObject data = events.optJSONObject(i);
            int msg_type = data.optInt("msg_type");
            if (msg_type == 0) { // 单聊
                ChatMsg chatMsg = JsonModel.parseObject(data.toString(), ChatMsg.class);
                // Offline chat entries are stored with result 0 whatever the event carries, while
                // the reason is still copied from the event.
                chatMsg.result = 0;
                chatMsg.reason = cid11Event.reason;
                // The unread refresh runs once after the whole batch when it held any type 0
                // entry.
                insertChatMessage(chatMsg, false);
                hasChatMsg = true;
            } else if (msg_type == 4) { // 陌生人
                StrangerMessage msg = StrangerMessage.fromOfflineMsg(data);
                // The full event payload is passed along with each entry, and the flag given is
                // true.
                StrangerMsgManager.saveStrangerMessage(msg, data, true, cid11Event.mData.mJsonData);
            }
        }
        if (hasChatMsg) {
            UnreadStateManager.runRefreshOnUiThread();
        }
    }

    /**
     * Skips a message whose msgUUID is already stored, which makes repeated pushes and overlapping
     * offline batches harmless. The message is inserted even when its sender is not a cached
     * friend. In that case, though, the method returns before the last message, the conversation
     * row, the TaskInfo post and the refresh, so the stored row does not appear in the list.
     */
    public static void insertChatMessage(ChatMsg chatMsg, boolean needRefresh) {
        Logger.infoFormat(TAG, "将要插入消息 uuid %s,", chatMsg.msgUUID);

        if (FriendMsgDbUtil.isFriendMsgExits(chatMsg.msgUUID)) {
            Logger.infoFormat(TAG, "聊天消息 %s, %s 已经存在", chatMsg.msgUUID, chatMsg.msg);
            return;
        }

        //保存聊天信息到数据库
        final TaskInfo info = FriendMsgDbUtil.insertFriendMessage(chatMsg);
        //好友信息
        final SingleChatUserBean bean = FriendUtil.getFriendByUid(chatMsg.uid);
        if (bean == null) {
            return;
        }
        //获取聊天文本信息
        chatMsg.msg = ChatTextParser.toPlainSummary(chatMsg.msg, false);
        //保存最后一条消息
        LastMessageStore.saveMessage(info.title, 6, chatMsg.msg, System.currentTimeMillis(), bean.getNick(),
                chatMsg.uid, -1, bean.getPortrait_type(), bean.getPortrait_url(),
                chatMsg.uid, DateUtils2.getCurrentDateTime(), true, "");
        // The conversation row is re-saved only if one already exists for this uid.
        MsgListBean messageBean = MsgListDbUtil.getSingleMessage(chatMsg.uid);
        if (messageBean != null) {
            IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(messageBean, chatMsg.uid);
        }
        EventBus.getDefault().post(info);
        if (needRefresh) {
            UnreadStateManager.runRefreshOnUiThread();
        }
    }

    /**
     * Copies a ChatAdapterBean into a TaskInfo whose title is the conversation id. The TaskInfo is
     * posted only when insertFriendMessage reports that it wrote the row.
     */
    private void saveFriendMessage(String chatItemUuid, ChatAdapterBean message) {
        final TaskInfo info = new TaskInfo();
        info.chatMsgId = message.chatMsgId;
        info.msg = message.sendContent;
        info.uid = message.uid;
        info.subtitle = message.receiveId;
        info.time = message.time;
        info.msgUuid = message.uuid;
        info.title = chatItemUuid;
        info.msgState = message.sendState;
        info.status = message.msgCode;
        info.description = message.msgReason;

        if (FriendMsgDbUtil.insertFriendMessage(info)) {
            EventBus.getDefault().post(info);
        }
    }

    /**
     * Writes the conversation-list row for a friend chat. The row is keyed by receiveId, which is
     * read through getLastMessageByUid and written through insertOrUpdateLastMessageByUidOrMsgId
     * with groupID set to the same value.
     */
    private void saveLastMessage(final String id,
                                 final String comment,
                                 final String title,
                                 final String datetime,
                                 final String uid,
                                 final String msg,
                                 final int sendState,
                                 final String receiveId) {
        final MsgListBean bean = new MsgListBean();
        //消息唯一标识
        bean.messageId = id;
        //消息备注
        bean.messageTalker = comment;
        //消息标题
        bean.messageTitle = title;
        //消息日期
        bean.messageTime = datetime;
        bean.messageTalkerUid = uid;
        //消息内容
        bean.messageContent = ChatTextParser.toPlainSummary(msg, false);
        //消息类型
        bean.messageType = 6;
        //未读
        bean.unreadCount = 0;
        bean.draft = 0;
        bean.messageStatus = sendState;
        bean.groupID = receiveId;

        final MsgListBean last = IMDbUtil.getLastMessageByUid(receiveId);

        if (last != null) {
            // bean.draft is always 0 at this point, so this fires whenever the stored entry
            // has flag 1. The stored note, title and content are then kept instead of the new
            // ones. The unread count is always carried over from the stored entry.
            if (last.draft == 1 && bean.draft != 1) {
                bean.draft = 1;
                bean.messageTalker = last.messageTalker;
                bean.messageTitle = last.messageTitle;
                bean.messageContent = last.messageContent;
            }
            // Carrying the stored count over keeps a receipt-driven update from changing unread: a
            // stored unreadCount of 3 stays 3, and with no stored row the count is 0.
            bean.unreadCount = last.unreadCount;
        }

        IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(bean, bean.groupID);
        // The row is posted whatever the database call does, so listeners see it even if the write
        // did not change anything.
        EventBus.getDefault().post(bean);
    }

    /**
     * Sends the same fields as sendMsg, without pic_sizes or shareInfo, with no observable to
     * follow. Any exception from the send is caught and logged as a warning. The uid string is
     * converted with StringUtils.parseInt before sending.
     */
    public static void sendMsgWithoutResult(String uid, ChatAdapterBean sendMsg) {
        Map<Object, Object> params = TcpRxHelper.mapOf(
                "uid", StringUtils.parseInt(uid),
                "msg", sendMsg.sendContent,
                "client_msg_id", sendMsg.uuid,
                "type", sendMsg.type,
                "new_chat", sendMsg.newChat,
                "subcid", sendMsg.subcid,
                "roomid", sendMsg.roomid,
                "showType", sendMsg.showType
        );
        try {
            TCPClient.getInstance().send(11, 3, JsonData.obtain(params), false, false);
        } catch (Exception rx2Throwable) {
            Logger.warn(TAG, rx2Throwable);
        }
    }

    /**
     * Builds the cid 3 request used for normal chat sends. Extra fields are added only when
     * needed: a pic_sizes list holding one width and height map when viewType is 3, and the
     * serialized share ticket when one is attached.
     */
    public static io.reactivex.Observable<JSONObject> sendMsg(String uid, ChatAdapterBean sendMsg) {
        Map<Object, Object> params = TcpRxHelper.mapOf(
                "uid", StringUtils.parseInt(uid),
                "msg", sendMsg.sendContent,
                "client_msg_id", sendMsg.uuid,
                "type", sendMsg.type,
                "new_chat", sendMsg.newChat,
                "subcid", sendMsg.subcid,
                "roomid", sendMsg.roomid,
                "showType", sendMsg.showType
        );
        if (sendMsg.viewType == 3) {
            params.put("pic_sizes", Collections.singletonList(TcpRxHelper.mapOf("w", sendMsg.picW, "h", sendMsg.picH)));
        }

        if (sendMsg.shareTicketInfo != null) {
            ShareTicketInfo shareTicketInfo = sendMsg.shareTicketInfo;
            params.put("shareInfo", shareTicketInfo.toJSONObject());
        }

        return TcpRxHelper.requestWithParams(11, 3, params);
    }

    /**
     * Marks a sent message with the outcome the server reports. A non-zero result becomes state
     * 10005 and is logged and reported as a send failure, and zero becomes 10006. The row is found
     * by both the server msgid and the client_msg_id.
     */
    private void onSendMsgResult(SID11Event event) {
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data == null) {
            return;
        }
        final String clientMsgId = data.optString("client_msg_id");
        final String msgid = data.optString("msgid");
        final int sendState;
        if (event.result != 0) {
            sendState = 10005;
            Logger.infoFormat(TAG, String.format("sendFriendsMsgCallback error result = %s, reason = %s", event.result, event.reason), true);
            ReportUtil.reportImSendMsgFailed(false, "", event.result, event.reason);
        } else {
            sendState = 10006;
        }
        FriendMsgDbUtil.updateFriendMessageState(msgid, clientMsgId, sendState);
    }

    /**
     * Runs the two-flag check for the uid, then sends through sendMsgByStatus. The IO-to-main
     * transformer is applied once to the whole chain. That is why buildFollowMsgRequest, unlike
     * sendFollowMsg, applies no transformer of its own.
     */
    public static io.reactivex.Observable<Pair<Boolean, JSONObject>> sendMsgIfAllowed(String uid, ChatAdapterBean message) {
        return FriendUtil.isFriendAndInBlack2(StringUtils.parseInt(uid))
                .flatMap(pair -> sendMsgByStatus(uid, message, pair))
                .compose(RxTransformers.getIoMainTransformer());
    }


    /**
     * Shares msg to friends and strangers in one cid 74 request with source "gameaudio", and
     * handles the reply on the Android main thread. Here friends is the method's parameter, not
     * the instance buffer, since the method is static. Failed targets are turned into ShareTarget
     * items through buildShareResult.
     */
    public static void shareToUsers(List<FriendBean> shareList, List<Integer> friends, List<Integer> strangers, String msg, ShareCallback callback) {
        JSONArray friendUids = new JSONArray();
        for (Integer uid : friends) {
            friendUids.put((int) uid);
        }

        JSONArray strangerUids = new JSONArray();
        for (Integer uid : strangers) {
            strangerUids.put((int) uid);
        }

        final String str = "friend_uids";
        final String str2 = "stranger_uids";
        final String str3 = "msg";
        final String str4 = "source";

        io.reactivex.Observable<JSONObject> share = TcpRxHelper.requestWithParams(11, 74, TcpRxHelper.mapOf(
                str, friendUids,
                str2, strangerUids,
                str3, msg,
                str4, "gameaudio"));

        share.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject jsonObject) {
                        Logger.infoFormat(TAG, "jsonObject friend = %s", jsonObject);
                        List uids = new ArrayList();
                        uids.addAll(friends);
                        uids.addAll(strangers);
                        // Without a callback, the reply is only logged. The uids list built just
                        // above is then not used.
                        if (callback == null) {
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A reply with no data object counts as success. A non-zero result counts
                        // as failure for every requested uid.
                        if (data == null) {
                            callback.onSuccess();
                            return;
                        }
                        int result = data.optInt("result");
                        if (result != 0) {
                            callback.onFail(buildShareResult(shareList, uids));
                        } else {
                            FriendShareModel shareModel = JsonModel.parseObject(data, FriendShareModel.class);
                            if (shareModel == null) {
                                callback.onSuccess();
                            } else if (shareModel.strangerFail.size() == 0 && shareModel.friendFail.size() == 0) {
                                callback.onSuccess();
                            } else {
                                List friendFail = new ArrayList();
                                List strangerFail = new ArrayList();
                                List allFail = new ArrayList();
                                Iterator it = shareModel.strangerFail.iterator();
                                while (it.hasNext()) {
                                    FriendShareModel.FailModel failModel = (FriendShareModel.FailModel) it.next();
                                    if (failModel != null && failModel.uid > 0) {
                                        strangerFail.add(failModel.uid);
                                    }
                                }
                                Iterator it2 = shareModel.friendFail.iterator();
                                while (it2.hasNext()) {
                                    FriendShareModel.FailModel failModel2 = (FriendShareModel.FailModel) it2.next();
                                    if (failModel2 != null && failModel2.uid > 0) {
                                        friendFail.add(failModel2.uid);
                                    }
                                }
                                allFail.addAll(strangerFail);
                                allFail.addAll(friendFail);
                                // buildShareResult keeps only uids that match an entry in
                                // shareList, so a failed uid that is missing from shareList does
                                // not reach the callback.
                                callback.onFail(buildShareResult(shareList, allFail));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport error reports every friend and stranger uid as failed. The
                        // error is also passed to NoErrorConsumer's own onError first.
                        super.onError(throwable);
                        Logger.infoError(TAG, "jsonObject friend error = %s", throwable);
                        List uids = new ArrayList();
                        uids.addAll(friends);
                        uids.addAll(strangers);
                        if (callback != null) {
                            callback.onFail(buildShareResult(shareList, uids));
                        }
                    }
                });
    }


    /**
     * Public cid 25 send with the IO-to-main transformer already applied. client_follow_msg is
     * always the string "1" here. extra is an empty map unless both msgSourceGroup and msgSource
     * are non-empty, in which case it carries both.
     */
    public static io.reactivex.Observable<JSONObject> sendFollowMsg(String uid, ChatAdapterBean sendMsg) {
        Map<Object, Object> extraInfo = new HashMap<>();
        if (StringUtils.isNotEmpty(sendMsg.msgSourceGroup) && StringUtils.isNotEmpty(sendMsg.msgSource)) {
            extraInfo = TcpRxHelper.mapOf("groupname", sendMsg.msgSourceGroup, "msg_source", sendMsg.msgSource);
        }
        return TcpRxHelper.requestWithParams(11, 25,
                TcpRxHelper.mapOf(
                        "uid", StringUtils.parseInt(uid),
                        "msg", sendMsg.sendContent,
                        "client_msg_id", sendMsg.uuid,
                        "client_follow_msg", "1",
                        "extra", extraInfo
                )
        ).compose(RxTransformers.getIoMainTransformer());
    }

    /**
     * Builds the same extra map as sendFollowMsg. client_follow_msg, as the integer 1, is added
     * only when the message is checked, and otherwise the key is left out. No scheduler is applied
     * here; sendMsgIfAllowed applies it.
     */
    private static io.reactivex.Observable<JSONObject> buildFollowMsgRequest(String uid, ChatAdapterBean sendMsg) {
        Map<Object, Object> extraInfo = new HashMap<>();
        if (StringUtils.isNotEmpty(sendMsg.msgSourceGroup) && StringUtils.isNotEmpty(sendMsg.msgSource)) {
            extraInfo = TcpRxHelper.mapOf(
                    "groupname", sendMsg.msgSourceGroup,
                    "msg_source", sendMsg.msgSource
            );
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("uid", StringUtils.parseInt(uid));
        params.put("msg", sendMsg.sendContent);
        params.put("client_msg_id", sendMsg.uuid);
        params.put("extra", extraInfo);
        if (sendMsg.checked) {
            params.put("client_follow_msg", 1);
        }
        return TcpRxHelper.requestWithParams(
                11,
                25,
                params);
    }

    /**
     * Rebuilds an outgoing message from a cid 42 push and stores it with a state taken from the
     * read flag: 1 gives 10007, anything else gives 10006. The push is ignored unless ruid is a
     * cached friend. ruid keys both the conversation lookup and the list row.
     */
    private void onMsgRead(SID11Event cid11Event) {
        JSONObject data = cid11Event.mData.mJsonData.optJSONObject("data");
        if (data == null) {
            return;
        }
        final String chat_msg_id = data.optString("chat_msg_id");
        final String msg = data.optString("msg");
        final String uid = data.optString("uid");
        final String ruid = data.optString("ruid");
        final String msgid = data.optString("msgid");
        final int read = data.optInt("read", 0);
        final SingleChatUserBean bean = FriendUtil.getFriendByUid(ruid);
        if (bean == null) {
            return;
        }

        String messageId;
        MsgListBean msgListBean = MsgListDbUtil.getSingleMessage(ruid);
        if (msgListBean != null) {
            messageId = msgListBean.messageId;
        } else {
            // With no existing conversation row, a fresh lowercase random UUID becomes the
            // conversation id, and saveLastMessage then creates the row under it.
            messageId = UUID.randomUUID().toString().toLowerCase();
        }

        final ChatAdapterBean sendMsg = new ChatAdapterBean();
        sendMsg.uid = uid;
        sendMsg.nickname = UserDataManager.getNickName();
        sendMsg.sendContent = msg;
        // CRLF pairs become spaces for the parsed display text and the list preview. sendContent
        // keeps the raw text for the stored message.
        final String content = msg.replaceAll("\r\n", " ");
        sendMsg.message = ChatTextParser.parseMessage(content, 0);
        sendMsg.time = DateUtils2.getNowDateTime();
        sendMsg.uuid = msgid;
        sendMsg.chatMsgId = chat_msg_id;
        sendMsg.ptype = UserDataManager.getPType();
        sendMsg.purl = UserDataManager.getPUrl();
        sendMsg.receiveId = ruid;
        sendMsg.sendState = read == 1 ? 10007 : 10006;
        sendMsg.jsonInfo = data.toString();

        // The message row is saved before the list row. Both use the same messageId, so the list
        // item points at the conversation this message belongs to.
        saveFriendMessage(messageId, sendMsg);
        saveLastMessage(messageId, bean.getNote(), bean.getNick(), DateUtils2.getCurrentDateTime(), sendMsg.uid, content, sendMsg.sendState, ruid);
    }

    public static Context getAppContext() {
        return getContext();
    }

    /**
     * Deletes a recalled message. Unlike most handlers here, it checks the result field of the
     * payload itself rather than event.result.
     */
    private void onMsgUndo(SID11Event event) {
        int res = event.mData.mJsonData.optInt("result");
        if (res != 0) {
            return;
        }
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data == null) {
            return;
        }
        int starttm = data.optInt("starttm");
        // starttm is in seconds. Multiplying by the long 1000L keeps the result from overflowing:
        // 1,700,000,000 × 1000 is past the int maximum of 2,147,483,647. The formatted string and
        // the uid are what deleteUndoFriendMessage matches on.
        String strTime = DateUtils2.formatDateTime(starttm * 1000L);
        String uid = data.optString("uid");
        FriendMsgDbUtil.deleteUndoFriendMessage(uid, strTime);
        MsgListDbUtil.undoFriendChatGatherMessage(uid);
    }

    /**
     * Takes raw lists from shareToUsers. Each element of uids must be an Integer, because
     * toShareItems unboxes each one to int.
     */
    public static List buildShareResult(List friends, List uids) {
        return toShareItems(friends, uids);
    }

    /**
     * Logs the whole payload at error level on every call, before the result is checked. When any
     * resulttype other than 1 arrives, the friend is stored and announced as onFriendAdded does.
     * The difference is that online_state is also read, while source and the follow and gift flags
     * are left unset.
     */
    private void onFriendRequestVerify(SID11Event event) {
        int res = event.result;
        Logger.error(TAG, "验证好友请求回调==" + event.mData.mJsonData, false);
        if (res != 0) {
            return;
        }
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data == null) {
            return;
        }

        if (data.optInt("resulttype") != 1) {
            final FriendBean fbean = new FriendBean();
            fbean.setPortrait_type(data.optInt("portrait_type"));
            fbean.setPortrait_url(data.optString("portrait_url"));
            fbean.setUid(data.optString("uid"));
            fbean.setCuteid(data.optString("cuteid"));
            fbean.setNick(data.optString("nick"));
            fbean.setState(data.optInt("state"));
            fbean.setOnline_state(data.optInt("online_state"));
            fbean.setSignature(data.optString("signature"));
            fbean.setNote(data.optString("note"));
            if (StringUtils.isEmpty(fbean.getNote())) {
                fbean.setNote(fbean.getNick());
            }
            fbean.isFirstChat = true;
            FriendMsgDbUtil.insertOrUpdateFriend(fbean);

            EventBus.getDefault().post(new StringWhitelist(fbean.getUid()));
            postFriendEvent(1, fbean);
        }
    }

    /**
     * Sends a cid 4 friend request carrying the user's own profile details. active is 0 when no
     * UserInfoNavigator is registered, and is_anchor is 1 or 0 from UserConfig.
     */
    public static io.reactivex.Observable<JSONObject> addFriendRequest(int uid, String msg, int fType, String fFrom, String city) {
        int age = DateUtils2.getAgeByBirthday(UserDataManager.getBirthday());
        int wealth = UserDataManager.getWealthLevel();
        int noble = UserDataManager.getVipLevel();

        int is_anchor = UserConfig.getUserIsAnchor(false) ? 1 : 0;
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        int active = navigator != null ? navigator.getUserActiveLevel() : 0;

        final Map<Object, Object> params = TcpRxHelper.mapOf(
                "uid", uid,   //被加好友uid
                "msg", msg,    //附带消息
                "f_type", fType,  //好友类型
                "f_desc", fFrom,  //好友描述
                "detail", TcpRxHelper.mapOf(
                        "city", city,   //自己的城市
                        "age", age,   //自己的年龄
                        "wealth", wealth,
                        "noble", noble,
                        "is_anchor", is_anchor,
                        "active", active
                )
        );
        Logger.debug(TAG, "addFriend: " + params.toString());
        return TcpRxHelper.requestWithParams(11, 4, params);
    }

    /**
     * On result 0, passes the data object to MessageTcpHandler.handleAddFriendPush as it is, which
     * is the same call saveRequestList uses for pending requests in page 1.
     */
    private void onFriendNotify(SID11Event event) {
        if (event.result == 0) {
            JSONObject data = event.mData.mJsonData.optJSONObject("data");
            MessageTcpHandler.getInstance().handleAddFriendPush(data);
        }
    }

    /**
     * Reconciles the buffer with the stored friends. Stored friends absent from the buffer are
     * deleted one by one, and each deletion posts a type 2 event. The buffer is then upserted
     * together with the already-known beans for the same uids, and every uid is whitelisted.
     * contains relies on FriendBean's equals.
     */
    private void saveFriendsList(boolean notify) {
        List<FriendBean> localData = FriendMsgDbUtil.getFriends();
        List<FriendBean> deleteList2 = new ArrayList<>();
        for (FriendBean fb : localData) {
            if (!friends.contains(fb)) {//本地多出来的数据,要删除
                deleteList2.add(fb);
            }
        }
        for (FriendBean delBean : deleteList2) {//删除
            deleteFriend(delBean);
        }
        final List<String> uidList = new ArrayList<>();

        uidList.addAll(extractUids(friends));
        FriendMsgDbUtil.insertOrUpdateFriends(friends, FriendUtil.getFriendsByUidList(uidList));
        //加入消息白名单
        EventBus.getDefault().post(new StringWhitelist(uidList));
        // Clearing here leaves the buffer ready for the next sync. It must come after the upsert
        // and the uid extraction, which both read it.
        friends.clear();
        // handleFriendsPage passes false because it posts its own refresh once the last page is
        // done.
        if (notify) {
            postListRefresh();
        }
    }

    /**
     * Inserts each black-list entry from page 1 with a trailing 0. Callers run
     * FriendMsgDbUtil.deleteAllBlack first, so the stored list is replaced, not merged. A null or
     * empty array writes nothing.
     */
    private void saveBlackList(JSONArray blackList) {
        if (blackList != null && blackList.length() > 0) {
            JSONObject fBean;
            int len = blackList.length();
            for (int i = 0; i < len; i++) {
                fBean = blackList.optJSONObject(i);
                FriendMsgDbUtil.insertBlack(
                        fBean.optInt("portrait_type"),
                        fBean.optString("portrait_url"),
                        fBean.optString("time"),
                        fBean.optString("uid"),
                        fBean.optString("cuteid"),
                        fBean.optString("nick"),
                        fBean.optInt("state"),
                        fBean.optString("signature"),
                        fBean.optString("note"),
                        fBean.optString("realrelation"),
                        0
                );
            }
            Logger.infoFormat("TAG_DEBUG_IM", "fetchFriendsListCallback insertBlack len:%d", blackList.length(), true);
        }
    }

    private void saveInBlackList(JSONArray uidArr) {
        if (uidArr != null && uidArr.length() > 0) {
            int len = uidArr.length();
            for (int i = 0; i < len; i++) {
                try {
                    // Each uid is stringified from whatever type opt returns. The per-entry try
                    // keeps one failed insert from stopping the rest.
                    FriendMsgDbUtil.insertInBlack(String.valueOf(uidArr.opt(i)));
                } catch (Exception e) {
                    Logger.error(TAG, StringUtils.format("in black list err = %s", e.toString()), false);
                }
            }
            Logger.infoFormat("TAG_DEBUG_IM", "fetchFriendsListCallback insertInBlack len:%d", uidArr.length(), true);
        }
    }

    private void saveRequestList(JSONArray array) {
        if (array != null && array.length() > 0) {
            final int len = array.length();
            JSONObject fBean;
            for (int i = 0; i < len; i++) {
                fBean = array.optJSONObject(i);

                // Only requests with no stored notification for that uid are passed on, so a
                // repeated sync does not duplicate request notifications.
                if (NotificationMsgDbUtil.getNotification(fBean.optString("uid")) == null) {
                    MessageTcpHandler.getInstance().handleAddFriendPush(fBean);
                }
            }
            Logger.infoFormat("TAG_DEBUG_IM", "fetchFriendsListCallback insertNotifyMessage len:%d", len, true);
        }
    }

    /**
     * Deletes the friend locally if it is cached. The success toast is posted to another thread
     * whenever success data is present, even when no cached friend matched.
     */
    private void onFriendDeleteEvent(SID11Event event) {
        JSONObject jSuccData = event.optSuccData();
        if (jSuccData != null) {
            FriendBean friendByUid = FriendUtil.getFriendByUid(jSuccData.optString("uid"));
            if (friendByUid != null) {
                deleteFriend(friendByUid);
            }
            ThreadUtil.post(() -> showDeleteSuccessToast());
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend(FriendBean friend) {
        // Every removal path goes through here, so each deletion both removes the row and posts a
        // type 2 event.
        FriendMsgDbUtil.deleteFriendByUid(friend.getUid());
        postFriendEvent(2, friend);
    }

    private void fetchFriendsPage(int page) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("page", page);
            jsonData.mJsonData.put("page_size", PAGE_SIZE);
            // The final send flag is true here but false for the other requests in this class.
            // Pages are answered as cid 1 events, which onEvent routes back into
            // handleFriendsPage.
            TCPClient.getInstance(getContext()).send(11, 1, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * Processes one page of a friend list sync and chains to the next. Failures are handled at the
     * bottom: the partial buffer is dropped, stored friends are left as they are, and a refresh is
     * posted.
     */
    private void handleFriendsPage(SID11Event event) {
        int res = event.result;
        if (res == 0) {
            JSONObject data = event.mData.mJsonData.optJSONObject("data");
            if (data == null) {
                return;
            }

            int page = data.optInt("page");
            int friendcount = data.optInt("friendcount");
            JSONArray friendsArr = data.optJSONArray("friends");

            boolean isLastPage = false;
            // A friendcount of 0 deletes every stored friend directly and ends the sync.
            // saveFriendsList and the message-setting request are not run in this case.
            if (friendcount == 0) {
                List<FriendBean> localData = FriendMsgDbUtil.getFriends();
                for (FriendBean fb : localData) {
                    deleteFriend(fb);
                }
                isLastPage = true;
            } else {
                // Rounds up: friendcount 120 gives 2 + 1 = 3 pages, so page 3 is the last;
                // friendcount 100 gives exactly 2.
                final int maxPage = friendcount % PAGE_SIZE != 0 ? (friendcount / PAGE_SIZE) + 1 : friendcount / PAGE_SIZE;
                if (page >= maxPage) {
                    isLastPage = true;
                }
                if (friendsArr != null && friendsArr.length() > 0) {
                    JSONObject fBean;
                    final int len = friendsArr.length();
                    for (int i = 0; i < len; i++) {
                        fBean = friendsArr.optJSONObject(i);
                        if (fBean != null) {
                            // Entries that are not JSON objects are skipped. Every parsed friend
                            // gets chat_setting_flag 0 before it enters the buffer.
                            FriendBean friendBean = parseFriend(friendsArr.optJSONObject(i));
                            friendBean.setChat_setting_flag(0);
                            friends.add(friendBean);
                        }
                    }
                }
                if (!isLastPage) {
                    // The next page is requested before the page 1 lists below are written. The
                    // following reply can still only be handled after this one finishes, because
                    // replies run on the same IM queue.
                    fetchFriendsPage(page + 1);
                } else {//最后一页
                    saveFriendsList(false);
                    MessageTcpHandler.getInstance().requestMsgSetting(UserDataManager.getUid(), 6);
                }

            }
            // The black list, the pending requests and the in-black list come only with page 1 and
            // are written whether or not more pages follow. With a single page, saveFriendsList
            // has already run by the time they are written.
            if (page == 1) {
                JSONArray blacklist = data.optJSONArray("blacklist");
                FriendMsgDbUtil.deleteAllBlack();
                saveBlackList(blacklist);
                saveRequestList(data.optJSONArray("requests"));
                saveInBlackList(data.optJSONArray("inblacklist"));
            }
            if (isLastPage) {
                // After the last page, cid 2 is requested with an empty body and a refresh is
                // posted.
                fetchBlackList();
                postListRefresh();
            }
        } else {
            // On a failed page, whatever pages were collected so far are discarded, the stored
            // friends are kept and a refresh is posted.
            friends.clear();
            postListRefresh();
        }
    }

    /**
     * Sends cid 2 with an empty body. Its flags are true then false, the same as the friend
     * operation and deletion sends.
     */
    private void fetchBlackList() {
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance(getContext()).send(11, 2, jsonData, true, false);
    }

    /**
     * 按Uid从响应列表中查找好友
     */
    private static FriendBean findFriendByUid(List<FriendBean> response, int uid) {
        // A null or empty list returns null. The first friend whose uid string converts with
        // StringUtils.toInt to the given int is returned.
        if (response != null && response.size() > 0) {
            for (FriendBean friend : response) {
                if (uid == StringUtils.toInt(friend.getUid())) {
                    return friend;
                }
            }
        }
        return null;
    }

    /**
     * 将Uid类型的分享结果转成对象类型
     * @param response 响应数据
     * @param shareResultUids 分享结果
     */
    private static List<ShareTarget> toShareItems(List<FriendBean> response, List<Integer> shareResultUids) {
        // The output keeps the order of shareResultUids, and every item has type 0. A uid with no
        // matching friend adds nothing, so the result can be shorter than the input.
        final List<ShareTarget> shareResults = new ArrayList<>();
        for (int uid : shareResultUids) {
            FriendBean friendByUid = findFriendByUid(response, uid);
            if (friendByUid != null) {
                ShareTarget currentFriend = new ShareTarget();
                currentFriend.type = 0;
                currentFriend.friend = friendByUid;

                shareResults.add(currentFriend);
            }
        }
        return shareResults;
    }

    /**
     * Applies a state push to a cached friend. A missing state or online_state is stored as -1.
     * The type 3 event is posted whether or not the friend was found, so listeners may receive a
     * null friend.
     */
    private void onFriendStateChanged(SID11Event sid11Event) {
        if (sid11Event.result == 0) {
            JSONObject data = sid11Event.mData.mJsonData.optJSONObject("data");
            if (data == null) {
                return;
            }
            String uid = data.optString("uid");
            int state = data.optInt("state", -1);
            int online_state = data.optInt("online_state", -1);

            FriendBean friendBean = FriendUtil.getFriendByUid(uid);
            if (friendBean != null) {
                friendBean.setState(state);
                friendBean.setOnline_state(online_state);
                FriendMsgDbUtil.updateFriend(friendBean);
            }
            postFriendEvent(3, friendBean);
        }
    }

    private static Context getContext() {
        return AppContext2.getContext();
    }

    @NonNull
    private List<String> extractUids(@NonNull List<FriendBean> friends) {
        // Null entries are skipped, so the uid list can be shorter than the buffer.
        final List<String> friendUids = new ArrayList<>(friends.size());
        FriendBean friendBean;
        for (Iterator<FriendBean> iterator = friends.iterator(); iterator.hasNext(); ) {
            friendBean = iterator.next();
            if (friendBean != null) {
                friendUids.add(friendBean.getUid());
            }
        }
        return friendUids;
    }

    private static void showDeleteSuccessToast() {
        // Called through ThreadUtil.post from onFriendDeleteEvent rather than directly on the
        // EventBus background thread.
        ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_delete_friend_success), 0);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID11Event event) {
        switch (event.cid) {
            // 添加好友通知
            case 11:
                onFriendNotify(event);
                break;
            //好友列表获取
            case 1:
                // Pages that arrive while the user id is -1 are dropped, so they never reach the
                // buffer.
                if (UserDataManager.getUid() != -1) {
                    CcRxHelper.flowableOnQueue(CcQueue.QUEUE_IM, () -> handleFriendsListResult(event), null).subscribe();
                } else {
                    Logger.info(TAG, "(userUID:-1) CID_FRIENDS_LIST callback ignore!");
                }
                break;
            //添加好友成功
            case 12:
                onFriendAdded(event);
                break;
            //添加好友成功，不推送白名单
            case 24:
                onFriendAddedSilent(event);
                break;
            //聊天消息
            case 14:
                onChatMessageEvent(event);
                break;
            case 10:
                FriendBlackHandler.handleBlackUpdate(event);
                break;
            case 22:
                FriendBlackHandler.handleBlackPush(event);
                break;
            case 5:
                onFriendDeleteEvent(event);
                break;
            //删除好友结果返回
            case 21:
                onFriendDeleteResult(event);
                break;
            //单聊离线消息
            case 2:
                onOfflineMessages(event);
                break;
            //消息已读
            case 42:
                onMsgRead(event);
                break;
            //发送消息的回调
            case 3:
                onSendMsgResult(event);
                break;
            //验证好友请求返回result==0成功
            case 6:
                onFriendRequestVerify(event);
                break;
            //好友状态更新
            case 13:
                onFriendStateChanged(event);
                break;
            // 撤回消息
            case 44:
                onMsgUndo(event);
                break;
            //更新好友备注
            case 7:
                onNoteUpdated(event);
                break;
            case 78:
                MessageStatusSync.handleSid11Event(event);
                break;
            default:
                break;
        }
    }

    private Integer handleFriendsListResult(SID11Event event) throws Exception {
        // Wraps handleFriendsPage in the Integer-returning shape that CcRxHelper.flowableOnQueue
        // expects. The 0 it returns is not read.
        handleFriendsPage(event);
        return 0;
    }

    /**
     * 发送消息确认
     *
     * @param msgids 发送参数
     */
    public io.reactivex.Observable<JSONObject> sendMsgConfirm(Map<String, JSONObject> msgids) {
        // This JsonData is built only for the debug log. The request sent below is built
        // separately by requestWithFlag.
        Logger.debug("FriendTcp", "sendMsgConfirm " + JsonData.obtain(TcpRxHelper.mapOf("msgids", msgids)));
        // Sends cid 72 through requestWithFlag with the flag true, and the msgids map is passed as
        // given.
        return TcpRxHelper.requestWithFlag(11,
                72,
                true,
                TcpRxHelper.mapOf(
                        "msgids", msgids
                ));
    }

    /**
     * Sends cid 39 and does not wait for a reply, with both send flags false. A JSONException in
     * any put cancels the send and is logged as a warning.
     */
    public void syncBroadcastMsg(int messageType, String messageId, String msgsequenceId) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("messageType", messageType);
            jsonData.mJsonData.put("messageId", messageId);
            jsonData.mJsonData.put("msgsequenceId", msgsequenceId);

            TCPClient.getInstance(getContext()).send(11, 39, jsonData, false, false);
        } catch (JSONException e) {
            Logger.warnMessage(TAG, "syncBroadcastMsg error" + e.getMessage());
        }
    }

    public void removeFriend(int uid) {
        // Goes through the type 0 branch of sendFriendOperate: UserInfoHelper.sendFollowRequest is
        // called first, then cid 10 follows 200 ms later.
        sendFriendOperate(uid, 0);
    }

    /**
     * Sends cid 5 with the uid. The switch in onEvent routes cid 5 events to onFriendDeleteEvent.
     * A JSONException from the put cancels the send and is only logged.
     */
    public void sendDeleteFriend(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            TCPClient.getInstance(getContext()).send(11, 5, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

}
