package app.chat.decorator;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChatSpan;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

/**
 * 后缀角标: the icon that a chat activity puts after the message text (suffix_icon).
 */
public class SuffixIconInterpreter extends BaseMessageInterpreter {

    private String iconUrl;

    private SuffixIconInterpreter() {
    }

    /**
     * Messages whose chat activity gives no suffix icon get no interpreter.
     */
    public static SuffixIconInterpreter create(ChannelMessageModel message) {
        if (StringUtils.isNotEmpty(getIconUrl(message))) {
            return new SuffixIconInterpreter();
        }
        return null;
    }

    private static String getIconUrl(ChannelMessageModel message) {
        if (message == null || message.chatActivityModel == null) {
            return null;
        }
        return message.chatActivityModel.suffixIcon;
    }

    @Override
    public String getKeyword() {
        return SUFFIX_ICON_TAG;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (null != text && StringUtils.isNotEmpty(iconUrl) && range.first >= 0) {
            // The keyword starts with a space, which stays as the gap before the icon.
            text.addImageSpan(new ChatSpan(range.first + 1, range.second, iconUrl, 13));
        }
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(iconUrl);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        this.iconUrl = getIconUrl(context);
    }
}
