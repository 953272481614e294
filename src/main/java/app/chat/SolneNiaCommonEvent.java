package app.chat;

/**
 * One stored chat message (a FriendMsg row) as the chat code passes it around: TaskInfo adds the
 * conversation id (title), the peer uid (subtitle) and the send result (status, description).
 */
public class SolneNiaCommonEvent {
    public long id;
    public String chatMsgId;
    public String msg;
    public int msgType;
    /** yyyy-MM-dd HH:mm:ss, as DateUtils2.formatDateTime writes it. */
    public String time;
    public String msgUuid;
    /** uid of the sender. */
    public String uid;
    public int msgState;
}
