/*
 * Builds a conversation-list summary row (MsgListBean) from a message-center bean and writes it
 * through IMDbUtil, keyed by groupID. buildAndSaveMessage fills a MsgCenterListBean from raw
 * fields and hands it to saveLastMessage. saveLastMessage then reads the stored row for the same
 * group and derives the new unread count from it. It also keeps any draft held in that row before
 * inserting or updating.
 */
package db;

import com.netease.cc.activity.message.IMDbUtil;

import im.message.MsgCenterListBean;
import im.message.MsgListBean;

public class LastMessageStore {

    public static int saveLastMessage(MsgCenterListBean msgCenterBean, String from, String msgManagerId, String option, boolean needAddCount) {
        MsgListBean lastMessageBean = new MsgListBean();
        lastMessageBean.messageId = msgCenterBean.messageId;
        lastMessageBean.groupID = msgCenterBean.groupID;
        lastMessageBean.messageContent = msgCenterBean.content;
        lastMessageBean.messageTitle = msgCenterBean.title;
        lastMessageBean.messageTime = option;
        lastMessageBean.messageTalker = from;
        lastMessageBean.messageTalkerUid = msgManagerId;
        lastMessageBean.messageType = msgCenterBean.viewType;
        lastMessageBean.extraInfo = msgCenterBean.extraInfo;

        // The stored row for this group decides both the next unread count and whether a draft has
        // to be preserved.
        MsgListBean result = IMDbUtil.getLastMessage(lastMessageBean.groupID);

        int count;
        if (result != null) {
            // Example: a stored unreadCount of 3 gives 4, and when no row exists the count starts
            // at 1.
            count = result.unreadCount + 1;
            // When the stored row holds a draft, its title, talker, content and status replace the
            // incoming ones. Both beans are flagged draft = 1, so the list keeps showing the draft
            // rather than the new message.
            if (result.draft == 1) {
                lastMessageBean.draft = 1;
                msgCenterBean.draft = 1;

                lastMessageBean.messageTitle = result.messageTitle;
                lastMessageBean.messageTalker = result.messageTalker;
                lastMessageBean.messageContent = result.messageContent;
                lastMessageBean.messageStatus = result.messageStatus;
            }
        } else {
            count = 1;
        }

        // With needAddCount false the row is written with 0 unread, but the method still returns
        // the computed count.
        if (needAddCount) {
            lastMessageBean.unreadCount = count;
        } else {
            lastMessageBean.unreadCount = 0;
        }
        IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(lastMessageBean, msgCenterBean.groupID);

        return count;
    }

    public static void saveMessage(String messageId, int viewType, String content, long contentTime, String title, String groupId, int unReadCount, int position, String option, String msgManagerId, String from, boolean needAddCount, String extraInfo) {
        // Forwards to buildAndSaveMessage, where the caller's needAddCount lands in the
        // isGroupHeader position and true fills needAddCount.
        buildAndSaveMessage(messageId, viewType, content, contentTime, title, groupId, unReadCount, position, option, msgManagerId, from, needAddCount, true, extraInfo);
    }

    public static void buildAndSaveMessage(String messageId, int viewType, String content, long contentTime, String title, String groupId,
                               int unReadCount, int position, String option, String msgManagerId, String from, boolean isGroupHeader, boolean needAddCount, String extraInfo) {
        MsgCenterListBean msgCenterBean = new MsgCenterListBean();
        msgCenterBean.messageId = messageId;
        msgCenterBean.viewType = viewType;
        msgCenterBean.content = content;
        msgCenterBean.contentTime = contentTime;
        msgCenterBean.title = title;
        msgCenterBean.groupID = groupId;
        msgCenterBean.pType = position;
        msgCenterBean.pUrl = option;
        msgCenterBean.extraInfo = extraInfo;
        msgCenterBean.messageTalkerUid = msgManagerId;

        // Only the header branch adds to the stored unread count and copies the returned total
        // into msgCenterBean.count. The other branch writes the row with zero unread. Both
        // branches pass an empty talker and pass from as the option that becomes messageTime.
        if (isGroupHeader) {
            int count = saveLastMessage(msgCenterBean, "", msgManagerId, from, true);
            msgCenterBean.count = count;
        } else {
            saveLastMessage(msgCenterBean, "", msgManagerId, from, false);
        }
    }
}
