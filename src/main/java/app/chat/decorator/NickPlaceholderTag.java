/*
 * Substitutes a nickname for the "[%nick%]" placeholder and then colours that nickname. setNick
 * must be called before decorateText, and decorateText before applySpans. decorateText stores the
 * substituted content as the keyword and records where the placeholder began. applySpans finds
 * that content in the line and colours nick.length() characters starting at that offset, using the
 * theme's nick colour.
 */
package app.chat.decorator;

import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;

import app.chat.message2.SpanUtils2;
import chat.message.interpreter.BaseMessageInterpreter;

public class NickPlaceholderTag extends BaseMessageInterpreter {

    private String text;
    private String nick;
    private int nickIndex = -1;

    public static NickPlaceholderTag create() {
        return createInstance();
    }

    public static NickPlaceholderTag createInstance() {
        return new NickPlaceholderTag();
    }

    @Override
    public String getKeyword() {
        return text;
    }

    @Override
    public String decorateText(String content) {
        text = content;
        if (content.contains("[%nick%]")) {
            // Only the first placeholder's index is kept, although replace substitutes every
            // occurrence. For example, "Hi [%nick%]!" with nick "Ann" gives nickIndex 3 and text
            // "Hi Ann!".
            nickIndex = text.indexOf("[%nick%]");
            text = text.replace("[%nick%]", nick);
        }
        return text;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        CydeLiaChat cydeLiaChat = ChannelDataController.getCydeLia().chat;
        // -1 means the content had no placeholder, so nothing is coloured.
        if (nickIndex != -1) {
            Pair<Integer, Integer> range = findKeywordRange(text);
            if (range.first >= 0) {
                // For example, content found at 10 with nickIndex 3 and nick "Ann" colours
                // positions 13 to 16.
                int beginIndex = range.first + nickIndex;
                int endIndex = nick.length() + beginIndex;
                text = SpanUtils2.setChatColorSpanByName(text, beginIndex, endIndex, cydeLiaChat.nickTxtColor);
            }
        }
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return true;
    }

    public NickPlaceholderTag setNick(String nick) {
        this.nick = nick;
        return this;
    }

}
