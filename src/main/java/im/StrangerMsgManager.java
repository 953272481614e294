package im;

import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.message.stranger.model.StrangerMessage;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Stores messages from strangers (service 11, msg_type 4): the stranger's conversation row and the
 * message itself, and marks a chat message as failed when its send (11/3) times out.
 */
public class StrangerMsgManager {

    private static final String TAG = "StrangerMsgManager";
    private static final StrangerMsgManager INSTANCE = new StrangerMsgManager();

    /** uid of the chat that is open now; its messages arrive already read. */
    private volatile String currentUid;

    public static StrangerMsgManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        EventBusRegisterUtil.register(this);
    }

    public void unregister() {
        EventBusRegisterUtil.unregister(this);
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(String uid) {
        currentUid = uid;
    }

    /**
     * Saves one stranger message: the stranger row first (its itemUuid then groups the message),
     * then the message, and posts the updated row for the message list.
     */
    public static void saveStrangerMessage(StrangerMessage msg, JSONObject data, boolean offline, JSONObject event) {
        String uid = String.valueOf(msg.uid);
        StrangerBean bean = msg.toStrangerList(false, StrangerDbUtil.getStrangerByUid(uid));
        if (uid.equals(INSTANCE.currentUid)) {
            bean.setUnreadCount(0);
        }
        StrangerBean saved = StrangerDbUtil.insertOrUpdateStrangerListBlock(bean);
        ChatMsg chatMsg = JsonModel.parseObject(data.toString(), ChatMsg.class);
        if (chatMsg != null && !FriendMsgDbUtil.isFriendMsgExits(chatMsg.msgUUID)) {
            FriendMsgDbUtil.insertFriendMessage(chatMsg);
        }
        Logger.info(TAG, "stranger message from " + uid + (offline ? " (offline)" : ""));
        EventBus.getDefault().post(saved != null ? saved : bean);
        UnreadStateManager.requestRefresh();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID11Event event) {
        if (event.cid != 14) {
            return;
        }
        JSONObject data = event.optData();
        if (data != null && data.optInt("msg_type") == 4) {
            saveStrangerMessage(StrangerMessage.fromOfflineMsg(data), data, false, event.mData.mJsonData);
        }
    }

    /** A chat message whose send got no answer is marked failed (10005, as FriendTcp does). */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.checkEvent(11, 3) && event.jsonData != null) {
            String clientMsgId = event.jsonData.mJsonData.optString("client_msg_id");
            if (!clientMsgId.isEmpty()) {
                FriendMsgDbUtil.updateFriendMessageState(clientMsgId, 10005);
            }
        }
    }
}
