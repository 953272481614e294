package os;

import android.content.Intent;

/**
 * Mutable chat item; each constructor sets only type and the fields it takes, leaving the rest
 * null, zero or false.
 */
public class ChatMessage{

    public byte type;

    public Object payload;

    public String content;

    public int code;

    public String tag;
    public String label;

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
    public String extra;
    public String title;
    public Intent intent;

    public ChatMessage(byte type) {
        this.type = type;
    }

    public ChatMessage(byte type, String content) {
        this.type = type;
        this.content = content;
    }

    public ChatMessage(byte type, int code) {
        this.type = type;
        this.code = code;
    }

    public ChatMessage(byte type, String content, String extra) {
        this(type, content);
        this.extra = extra;
    }

    public ChatMessage(byte type, String content, String extra, Object payload) {
        this(type, content);
        this.extra = extra;
        this.payload = payload;
    }

    public ChatMessage(byte type, String content, String extra, String tag, String label) {
        this(type, content, extra);
        this.tag = tag;
        this.label = label;
    }
}
