/*
 * Row model for the message-center list, built from a stored MsgListBean row. fromMsgListBean
 * copies the row's fields, turns the text into a spannable and the time string into a number, then
 * fills avatar and title from a public-account record or from a friend or blacklist entry, chosen
 * by message type. compareTo orders rows newest first by that number, so a sorted list starts with
 * the latest message.
 */
package im.message;

import android.app.Application;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.activity.message.sqlite.PublicAccountQueueDao;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.services.global.chat.SingleChatUserBean;
import com.netease.cc.services.global.chat.UserState;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

public class MsgCenterListBean implements Comparable<MsgCenterListBean> {
    public int viewType = -1;
    public String messageId;
    public int count;
    public long contentTime;
    public String title;
    public String content;
    public UrlImageSpannable spannContent;
    public String pUrl;
    public int pType;
    public int draft;
    public String extraInfo;

    /**
     * Not set by fromMsgListBean; like content, newMessageIdsJson, senderNick and userState, it
     * stays null unless a caller assigns it.
     */
    public Object shareObject;

    /**
     * 新消息的消息id集合
     */
    public String newMessageIdsJson;

    /**
     * 新消息触发者的昵称
     */
    public String senderNick;

    public String groupID;

    /**
     * 消息触发者uid
     */
    public String messageTalkerUid;
    public UserState userState;
    /**
     * 消息状态
     */
    public int msgStatus;

    public static MsgCenterListBean fromMsgListBean(MsgListBean bean) {
        Application application = AppContext2.getApplication();
        MsgCenterListBean msgCenterListBean = new MsgCenterListBean();
        msgCenterListBean.messageId = bean.messageId;
        // A draft (flag 1) gets a fixed bracketed prefix before its text and is built with the
        // parser flag true; any other flag value builds the plain text with false.
        if (bean.draft == 1) {
            UrlImageSpannable extSpannable = ChatTextParser.buildShareText(application, "[\u8349\u7a3f]" + bean.messageContent, true);
            msgCenterListBean.spannContent = extSpannable;
        } else {
            UrlImageSpannable urlImageSpannable = ChatTextParser.buildShareText(application, bean.messageContent, false);
            msgCenterListBean.spannContent = urlImageSpannable;
        }
        msgCenterListBean.draft = bean.draft;
        msgCenterListBean.viewType = bean.messageType;
        // The time string must match yyyy-MM-dd HH:mm:ss; getTime() of the parsed result becomes
        // the sort key that compareTo uses.
        msgCenterListBean.contentTime = DateUtils2.parseDateOrEpoch(bean.messageTime, "yyyy-MM-dd HH:mm:ss").getTime();
        msgCenterListBean.count = bean.unreadCount;
        msgCenterListBean.title = bean.messageTitle;
        msgCenterListBean.groupID = bean.groupID;
        msgCenterListBean.messageTalkerUid = bean.messageTalkerUid;
        msgCenterListBean.extraInfo = bean.extraInfo;
        msgCenterListBean.msgStatus = bean.messageStatus;
        // Only types 15 and 6 get extra lookups; every other type keeps the row's title and leaves
        // pUrl null and pType 0.
        switch (msgCenterListBean.viewType) {
            case 15: // public account
                // Public accounts are keyed by messageId; when no record is found, pUrl stays
                // null.
                PublicAccountModel model = PublicAccountQueueDao.findByPaId(msgCenterListBean.messageId);
                if (model != null) {
                    msgCenterListBean.pUrl = model.icon;
                }
                break;
            case 6: // friend chat
                // For friend chats groupID serves as the peer uid; a blacklisted uid is converted
                // from its black entry, so both paths yield the same bean type.
                SingleChatUserBean friendsBean;
                if (FriendUtil.containBlack(msgCenterListBean.groupID)) {
                    friendsBean = BlackBean.blackBean2FriendBean(FriendUtil.getBlackByUid(msgCenterListBean.groupID));
                } else {
                    friendsBean = FriendUtil.getFriendByUid(msgCenterListBean.groupID);
                }
                // When found, the friend's note replaces the row title, along with portrait type
                // and URL; a missing friend leaves the row values in place.
                if (friendsBean != null) {
                    msgCenterListBean.title = friendsBean.getNote();
                    msgCenterListBean.pType = friendsBean.getPortrait_type();
                    msgCenterListBean.pUrl = friendsBean.getPortrait_url();
                }
                break;
        }

        return msgCenterListBean;
    }

    @Override
    public int compareTo(MsgCenterListBean another) {
        // Reverse order of contentTime: a row at 2000 against one at 1000 returns -1, so the newer
        // row sorts first; equal times return 0.
        if (this.contentTime > another.contentTime) {
            return -1;
        } else if (this.contentTime < another.contentTime) {
            return 1;
        }
        return 0;
    }

    //截断title处理
    public String truncatedTitle() {
        return StringUtils.truncate(this.title, 8);
    }

    public boolean isDraft() {
        return draft == 1;
    }

    @Override
    public String toString() {
        return "MsgCenterListBean{" +
                "viewType=" + viewType +
                ", messageID='" + messageId + '\'' +
                ", count=" + count +
                ", contentTime=" + contentTime +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", spannContent=" + spannContent +
                ", pUrl='" + pUrl + '\'' +
                ", pType=" + pType +
                ", draft=" + draft +
                ", extraInfo='" + extraInfo + '\'' +
                ", shareObject=" + shareObject +
                ", newMessageIdsJson='" + newMessageIdsJson + '\'' +
                ", senderNick='" + senderNick + '\'' +
                ", groupID='" + groupID + '\'' +
                ", messageTalkerUid='" + messageTalkerUid + '\'' +
                ", msgStatus='" + msgStatus + '\'' +
                '}';
    }

}
