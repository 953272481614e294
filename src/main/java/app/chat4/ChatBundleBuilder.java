/*
 * Builds the argument Bundle for a one-to-one chat screen, for either a friend or a stranger, and
 * clears the stored unread count along the way. Each builder looks up any stored entry for the
 * uid. It reuses that entry's item uuid and unread count, or else falls back to a random lowercase
 * UUID and zero, then calls MsgListDbUtil.checkMessageCount and copies selected Intent extras.
 * refreshStrangerBundle repeats the stranger lookup on a Bundle that already holds "uid". Every
 * method returns null when no user record is found or when filling the Bundle throws.
 */
package app.chat4;

import android.content.Intent;
import android.os.Bundle;

import app.gif.TaskInfo;

import app.ui.common.StringUtils;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.services.global.chat.SingleChatUserBean;

import im.message.MsgListBean;

import java.util.Locale;
import java.util.UUID;

public class ChatBundleBuilder {

    /**
     * isFromBlack picks where the user comes from: true reads the blacklist entry and converts it
     * to a friend bean, false reads the friend list.
     */
    public static Bundle buildFriendBundle(Intent intent, boolean isFromBlack, String uid) {
        String itemUUID;
        int countNum = 0;

        // A null uid skips this lookup, so the Bundle gets the random UUID and an unread count of
        // 0.
        final MsgListBean messageItem = uid != null ? MsgListDbUtil.getSingleMessage(uid) : null;
        itemUUID = UUID.randomUUID().toString().toLowerCase(Locale.CHINA);
        if (messageItem != null) {
            itemUUID = messageItem.messageId;
            // The unread count is captured before it is reset on the next line, so the Bundle
            // carries the count seen on opening, e.g. 5, while the stored group count becomes 0.
            countNum = messageItem.unreadCount;

            IMDbUtil.updateMessageUnreadCount(messageItem.groupID, 0);

            // The broadcast sync uses the uuid of the last stored friend message; when there is
            // none it only logs.
            final TaskInfo friendMessage = FriendMsgDbUtil.getLastFriendMessage(uid);
            if (friendMessage != null) {
                FriendTcp.getInstance().syncBroadcastMsg(0, uid,
                        friendMessage.msgUuid);
            } else {
                Logger.log("syncBroadcastMsg", "FriendMsgDbUtil.getLastFriendMessage(itemUUID) = null");
            }
        }

        MsgListDbUtil.checkMessageCount();


        final SingleChatUserBean user;
        if (isFromBlack) {
            user = BlackBean.blackBean2FriendBean(FriendUtil.getBlackByUid(uid));
            // A blacklisted user with an empty note shows the nick as its note.
            if (user != null && StringUtils.isEmpty(user.getNote())) {
                user.setNote(user.getNick());
            }
        } else {
            user = FriendUtil.getFriendByUid(uid);
        }
        if (user != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_friend", user);
                bundle.putString("item_uuid", itemUUID);
                bundle.putInt("unreadCount", countNum);
                bundle.putSerializable("share",
                        intent.getSerializableExtra("share"));
                bundle.putString("textExtra",
                        intent.getStringExtra("textExtra"));
                bundle.putString("uid", uid);
                bundle.putString("chat_from", intent.getStringExtra("chat_from"));
                return bundle;
            } catch (Exception e) {
                Logger.error("FriendActivity", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the stranger row by uid and also forwards param_group_name from the Intent, which the
     * friend path does not.
     */
    public static Bundle buildStrangerBundle(Intent intent, String uid) {
        String itemUUID;
        int countNum = 0;
        String chatFrom = intent.getStringExtra("chat_from");
        String groupName = intent.getStringExtra("param_group_name");

        final StrangerBean friendItem = StrangerDbUtil.getStrangerByUid(uid);
        itemUUID = UUID.randomUUID().toString().toLowerCase();
        if (friendItem != null) {
            countNum = friendItem.getUnreadCount();
            itemUUID = friendItem.getItemUuid();

            // Zeroing the count and writing the row back marks the stranger chat as read; the
            // Bundle still holds the count from before this reset.
            friendItem.setUnreadCount(0);
            StrangerDbUtil.insertOrUpdateStrangerList(friendItem);
        }

        MsgListDbUtil.checkMessageCount();

        if (friendItem != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_friend", friendItem);
                bundle.putString("item_uuid", itemUUID);
                bundle.putInt("unreadCount", countNum);
                bundle.putSerializable("share",
                        intent.getSerializableExtra("share"));
                bundle.putString("textExtra",
                        intent.getStringExtra("textExtra"));
                bundle.putString("uid", uid);
                bundle.putString("chat_from", chatFrom);
                bundle.putString("param_group_name", groupName);
                bundle.putString("chat_from", intent.getStringExtra("chat_from"));
                return bundle;
            } catch (Exception e) {
                Logger.error("FriendActivity", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Mutates and returns the Bundle that was passed in, overwriting only param_friend, item_uuid
     * and unreadCount, so other extras stay as they were. When the stranger is no longer stored it
     * puts nothing and returns null.
     */
    public static Bundle refreshStrangerBundle(Bundle bundle) {
        String itemUUID;
        int countNum = 0;

        final String uid = bundle.getString("uid");
        final StrangerBean friendItem = StrangerDbUtil.getStrangerByUid(uid);
        itemUUID = UUID.randomUUID().toString().toLowerCase();
        if (friendItem != null) {
            countNum = friendItem.getUnreadCount();
            itemUUID = friendItem.getItemUuid();

            friendItem.setUnreadCount(0);
            StrangerDbUtil.insertOrUpdateStrangerList(friendItem);
        }

        MsgListDbUtil.checkMessageCount();

        if (friendItem != null) {
            try {
                bundle.putSerializable("param_friend", friendItem);
                bundle.putString("item_uuid", itemUUID);
                bundle.putInt("unreadCount", countNum);
                return bundle;
            } catch (Exception e) {
                Logger.error("room stranger chat", e);
                return null;
            }
        } else {
            return null;
        }
    }


}
