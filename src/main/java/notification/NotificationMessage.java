package notification;

/**
 * A contacts notification (friend request, refusal, group notice). MessageTcpHandler fills it
 * from a push, posts it on the EventBus and stores it as a MsgNotification row through
 * NotificationMsgDbUtil; the fields follow the stored row.
 */
public class NotificationMessage {
    public long id;
    public int type;
    public String notificaContent;
    public int notificaState;
    public int notificationState;
    public int notificaType;
    public String notificaTime;
    public String notificaExtraContent;
    public String nick;
    public String ccid;
    public String uid;
    public String groupId;
    public String groupShowId;
    public String groupName;
    public String verifyId;
    public int verifyResult;
    public int pType;
    public String pUrl;
    public int fromType;
    public String fromDesc;
    public int wealth;
    public int noble;
    public int active;
    public int isAnchor;
    public int isIgnore;
    /** Sender shown with the notice (the platform or nick the push names). */
    public String senderName;
    /** Extra text of the push (the noble text in saveAndPostNotification). */
    public String extra;
    /** Result text of the push. */
    public String remark;
}
