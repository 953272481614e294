/*
 * Carries the result of formatting one message: plain content, its styled spannable, the link
 * found in it, a listener list, and span start and end offsets. Every field starts non-null except
 * spannable, and both offsets start at zero.
 */
package app.chat;

import android.text.SpannableString;

import blacklist.BlacklistRemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表内对象类中，format处理的返回值
 *
 */
public class MessageFormat {
    public String content = "";
    public SpannableString spannable;
    public LinkInfo link = new LinkInfo();
    public List<BlacklistRemoveListener> vipEmojiList = new ArrayList<>();
    public int spanStart;
    public int spanEnd;

    @Override
    public String toString() {
        return "MessageFormat{" +
                "content='" + content + '\'' +
                ", spann=" + spannable +
                ", link=" + link +
                ", vipEmojiList=" + vipEmojiList +
                ", spanStart=" + spanStart +
                ", spanEnd=" + spanEnd +
                '}';
    }
}
