package app.chat.decorator;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

/**
 * 处理名片: a chat activity's content colour (content_color) laid over the message text.
 */
public class UserCardContentInterpreter extends BaseMessageInterpreter {

    private String content;
    private String contentColor;

    private UserCardContentInterpreter() {
    }

    /**
     * Messages whose chat activity gives no content colour get no interpreter.
     */
    public static UserCardContentInterpreter create(ChannelMessageModel message) {
        if (message != null && message.chatActivityModel != null
                && StringUtils.isNotEmpty(message.chatActivityModel.contentColor)) {
            return new UserCardContentInterpreter();
        }
        return null;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        if (null == text || StringUtils.isEmpty(content) || StringUtils.isEmpty(contentColor)) {
            return text;
        }
        // The content follows the nick and badges, so its last occurrence is the message body.
        int start = text.toString().lastIndexOf(content);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(StringUtils.parseColor(contentColor)), start,
                    start + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        this.content = context.msgContent;
        this.contentColor = context.chatActivityModel != null ? context.chatActivityModel.contentColor : null;
    }
}
