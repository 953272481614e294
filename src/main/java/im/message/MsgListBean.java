/*
 * Plain record of one message-list row, read as the input of MsgCenterListBean.fromMsgListBean,
 * with helpers for its draft flag and friend type.
 */
package im.message;

public class MsgListBean {

    //是否为草稿
    public int draft;

    /**
     * 消息列表的消息id
     */
    public String messageId;

    public String groupID;
    public String messageTitle;
    public String messageContent;
    public String messageTalker;
    /**
     * Text timestamp; the converter parses it as yyyy-MM-dd HH:mm:ss.
     */
    public String messageTime;
    /**
     * 消息触发者uid
     */
    public String messageTalkerUid;

    public int unreadCount;//未读数量
    public int messageType;//消息类型

    public int messageStatus;
    public String extraInfo;

    /**
     * Only the value 1 counts as a draft; 0 and any other value do not.
     */
    public boolean isDraft() {
        return draft == 1;
    }

    /**
     * Type 6 is the value fromMsgListBean treats as a friend chat, looking the peer up by groupID.
     */
    public boolean isFriendMessage() {
        return messageType == 6;
    }

    @Override
    public String toString() {
        return "MsgListBean{" +
                "messageId='" + messageId + '\'' +
                "groupID='" + groupID + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageTalker='" + messageTalker + '\'' +
                ", messageTime='" + messageTime + '\'' +
                ", messageTalkerUid='" + messageTalkerUid + '\'' +
                ", unreadCount=" + unreadCount +
                ", messageType=" + messageType +
                ", draft=" + draft +
                ", messageStatus=" + messageStatus +
                ", extraInfo=" + extraInfo +
                '}';
    }
}
