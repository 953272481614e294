package os;

import android.content.Intent;

/**
 * Event that asks the room to open a chat (or the user card or IM dialog), by chatType. Each
 * constructor sets only chatType and the fields it takes, leaving the rest null, zero or false.
 */
public class ChatMessage{

    public byte chatType;

    public Object extra;

    public String uid;

    public int code;

    public String source;
    public String groupName;

    public String firstSendMsg;
    public boolean openInputSoft;
    public String topSource;
    public boolean hasSkill;

    public int sourceId;
    public int targetId;

    public  boolean hidden = false;

    /**
     * Codes skip 5 and 6; these statics are not final, so they cannot be used as switch case
     * labels.
     */
    public static byte TYPE_TEXT = 1;
    public static byte TYPE_IMAGE = 2;
    public static byte TYPE_AUDIO = 3;
    public static byte TYPE_VIDEO = 4;
    public static byte TYPE_GIFT = 7;
    public static byte TYPE_SYSTEM = 8;

    public String url;
    public String itemUuid;
    public String title;
    public Intent intent;

    public ChatMessage(byte type) {
        this.chatType = type;
    }

    public ChatMessage(byte type, String uid) {
        this.chatType = type;
        this.uid = uid;
    }

    public ChatMessage(byte type, int code) {
        this.chatType = type;
        this.code = code;
    }

    public ChatMessage(byte type, String uid, String itemUuid) {
        this(type, uid);
        this.itemUuid = itemUuid;
    }

    public ChatMessage(byte type, String uid, String itemUuid, Object extra) {
        this(type, uid);
        this.itemUuid = itemUuid;
        this.extra = extra;
    }

    public ChatMessage(byte type, String uid, String itemUuid, String source, String groupName) {
        this(type, uid, itemUuid);
        this.source = source;
        this.groupName = groupName;
    }
}
