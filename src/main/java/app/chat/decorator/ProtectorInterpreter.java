/*
 * Draws a protector badge chosen by protect level over the "[protect] " keyword. create only
 * accepts messages with a positive level. The level itself is stored by handleEvent or
 * setProtectLevel, and applySpans and isBlockingSend both read that stored level.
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

/**
 * 守护角标
 */
@SuppressWarnings("unused")
public class ProtectorInterpreter extends BaseMessageInterpreter {

    /**
     * Starts at 0 even though create requires protectLv above 0, so applySpans finds no badge
     * until handleEvent or setProtectLevel has run.
     */
    private int protectLevel;

    private ProtectorInterpreter() {

    }

    public static ProtectorInterpreter create(ChannelMessageModel message) {
        if (message.protectLv > 0) {
            return new ProtectorInterpreter();
        }

        return null;
    }

    /**
     * The res > 0 test screens out the -1 that getProtectorDrawableRes returns for unmapped
     * levels, giving null.
     */
    private Drawable getProtectorDrawable() {
        int res = getProtectorDrawableRes(protectLevel);
        if (res > 0) {
            return ResHelper.getDrawable4(res);
        } else {
            return null;
        }
    }

    /**
     * Only levels 1, 2 and 6 have badges. Any other value, for example 3, maps to -1.
     */
    private static int getProtectorDrawableRes(int level) {
        int res;
        switch (level) {
            case 1:
                res = R.drawable.icon_protector_month;
                break;
            case 2:
                res = R.drawable.icon_protector_year;
                break;
            case 6:
                res = R.drawable.icon_protector_king;
                break;
            default:
                res = -1;
                break;
        }

        return res;
    }

    @Override
    public String getKeyword() {
        return "[protect] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first >= 0) {
            // The log text is built before the drawable is looked up. For level 3 it reads
            // "<tag>--- find protectLv: 3 drawable is null!" and goes to setDrawableSpanOrLog
            // together with the null drawable.
            String format = StringUtils.format("%s--- find protectLv: %d drawable is null!", getTag(), protectLevel);
            Drawable protector = getProtectorDrawable();
            text = ChannelMessageUtils.setDrawableSpanOrLog(text, range.first, range.second - 1, protector, format, highlight);
        }

        return text;
    }

    @Override
    public boolean isBlockingSend() {
        // Positive once a level has been stored; the 0 before handleEvent runs reads as false.
        return protectLevel > 0;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        protectLevel = context.protectLv;
    }

    public ProtectorInterpreter setProtectLevel(int protectLevel) {
        this.protectLevel = protectLevel;
        return this;
    }
}
