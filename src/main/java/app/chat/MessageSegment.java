package app.chat;

/**
 * One piece of a chat message as ChatTextParser.splitMessage cuts it: a type code (such as 5 for
 * a call-out, 6 for plain text, 7 for a group link) and the text it covers.
 */
public class MessageSegment {
    private int type;
    private String content;

    public static MessageSegment create(int type, String content) {
        MessageSegment segment = new MessageSegment();
        segment.setType(type);
        segment.setContent(content);
        return segment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A call-out (type 5): splitMessage gives it as the first of two segments, the second holding
     * the rest of the message.
     */
    public boolean isShareUserLink() {
        return type == 5;
    }

    /**
     * The segment's text; an empty string when none was set.
     */
    public String getText() {
        return content == null ? "" : content;
    }
}
