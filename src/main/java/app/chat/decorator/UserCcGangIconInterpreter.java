/*
 * Puts the sender's gang flag into a chat line. create makes an interpreter only for messages that
 * have a flag url, and handleEvent copies that url in. applySpans then finds the text of the
 * GANG_ICON_TAG keyword and covers it with a 14 dp colour span and a type 13 flag image span.
 */
package app.chat.decorator;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChatSpan;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

/**
 * CC工会标志: the flag icon of the sender's gang, drawn over its keyword.
 */
public class UserCcGangIconInterpreter extends BaseMessageInterpreter {

    private String iconUrl;

    private UserCcGangIconInterpreter() {
    }

    /**
     * Senders without a gang flag get no interpreter.
     */
    public static UserCcGangIconInterpreter create(ChannelMessageModel message) {
        if (message != null && StringUtils.isNotEmpty(message.userCCGangIconUrl)) {
            return new UserCcGangIconInterpreter();
        }
        return null;
    }

    @Override
    public String getKeyword() {
        return GANG_ICON_TAG;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // A negative range.first means the keyword was not found, and the text comes back
        // unchanged; range.second - 1 is passed on as the end of both spans.
        if (null != text && StringUtils.isNotEmpty(iconUrl) && range.first >= 0) {
            applyColorSpan(text, range.first, range.second - 1, DensityUtil.dpIntToPx(14));
            text.addImageSpan(new ChatSpan(range.first, range.second - 1, iconUrl, 13));
        }
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(iconUrl);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        // applySpans and isBlockingSend act only once this has stored a non-empty url.
        this.iconUrl = context.userCCGangIconUrl;
    }
}
