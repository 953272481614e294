/*
 * Shows a wealth-level icon over the "[wealth] " marker. create returns a tag only when the
 * message's wealth is at least its limitLevel and WealthIcons has an icon for that wealth.
 * handleEvent copies both values, isBlockingSend repeats the same test, and applySpans places the
 * icon or has the helper log when it is null.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import java.util.Locale;

import app.chat.message2.ChannelMessageUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import wealth.constants.WealthIcons;

public class WealthTag extends BaseMessageInterpreter {
    private int wealth;
    private int minWealth;

    private WealthTag() {
    }

    public static WealthTag create(ChannelMessageModel message) {
        int wealthId = message.wealth;
        if (wealthId >= message.limitLevel && WealthIcons.getWealthIconDrawable(wealthId) != null) {
            return new WealthTag();
        }
        return null;
    }

    @Override
    public String getKeyword() {
        return "[wealth] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first >= 0) {
            String log = String.format(Locale.getDefault(),
                    getTag() + " --- find wealth(wealth: %d) drawable is null!", wealth);
            // The icon is looked up again for the stored wealth rather than reused from create.
            Drawable wealthDrawable = WealthIcons.getWealthIconDrawable(wealth);

            return ChannelMessageUtils.setDrawableSpanOrLog(text, range.first, range.second - 1,
                    wealthDrawable, log, highlight);
        }
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        // True only when wealth is at least minWealth and an icon exists; for example, wealth 5
        // with limit 8 gives false.
        return !(wealth < minWealth || WealthIcons.getWealthIconDrawable(wealth) == null);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        wealth = message.wealth;
        minWealth = message.limitLevel;
    }
}
