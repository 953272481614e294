/*
 * Holds a message's text plus its list of emoji segments.
 */
package app.chat;

import java.util.List;

/**
 * 消息列表内对象类中，记录message内容
 *
 */
public class MessageContent {
    public String text;
    public List<MessageSegment> emojiList;
}
