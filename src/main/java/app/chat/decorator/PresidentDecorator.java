/*
 * Places a fixed president icon resource over the keyword range of a chat message. create builds a
 * new, unpooled instance only when the message's isPresident flag is set. handleEvent or
 * setPresident copies that flag into the president field, which isBlockingSend reports.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

public class PresidentDecorator extends BaseMessageInterpreter {
    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (message.isPresident) {
            return new PresidentDecorator();
        }
        return null;
    }

    private boolean president;

    private PresidentDecorator() {
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        final Pair<Integer, Integer> range = findKeywordRange(spannable);
        // Nothing is drawn when findKeywordRange reports a negative start.
        if (range.first >= 0) {
            // The drawable comes from a single resource whatever the message state, and the error
            // text built with getTag is handed to setDrawableSpanOrLog alongside it.
            Drawable drawable = ResHelper.getDrawable4(R.drawable.icon_voice_live_president);
            String errMsg = StringUtils.format("%s --- AppResHelper.getDrawable(R.drawable.icon_voice_live_president) drawable is null!", getTag());
            spannable = ChannelMessageUtils.setDrawableSpanOrLog(
                    spannable, range.first, range.second - 1, drawable, errMsg, highlight);
        }
        return spannable;
    }

    @Override
    public String getKeyword() {
        return "[president] ";
    }

    @Override
    public boolean isBlockingSend() {
        return president;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        president = event.isPresident;
    }

    public PresidentDecorator setPresident(boolean president) {
        this.president = president;
        return this;
    }
}
