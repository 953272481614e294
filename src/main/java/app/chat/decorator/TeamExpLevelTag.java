/*
 * Draws an experience-level icon over the "[teamExpLevel] " marker. Tags come through obtain from
 * a pool built with size 100. The level is set by handleEvent from audioLevel or by setExpLevel.
 * isBlockingSend is true only when an icon resolves for the level, and applySpans places that icon
 * or has the helper log when it is null.
 */
package app.chat.decorator;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ImageLoaderUtil;

import java.util.Locale;

import app.chat.message2.ChannelMessageUtils;
import app.pool.ObjectPool;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

public class TeamExpLevelTag extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 100;
    private static final ObjectPool<TeamExpLevelTag> POOL = new ObjectPool<>(TeamExpLevelTag.class.getSimpleName(), POOL_SIZE);

    private int expLevel;

    private TeamExpLevelTag() {
    }

    public static TeamExpLevelTag obtain() {
        return obtainFromPool();
    }

    public static TeamExpLevelTag obtainFromPool() {
        TeamExpLevelTag tag = POOL.acquire();
        if (tag == null) {
            tag = new TeamExpLevelTag();
        } else {
            tag.clearHolder();
        }
        return tag;
    }

    @Override
    public String getKeyword() {
        return "[teamExpLevel] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // When the marker is absent, the tag goes back to the pool and the text is returned
        // unchanged.
        if (range.first < 0) {
            POOL.release(this);
            return text;
        }
        Drawable expDrawable = findExpDrawable(expLevel);
        // The log message records the level so that a failed lookup can be traced; it is passed on
        // with the drawable, which may be null.
        String log = String.format(Locale.getDefault(),
                getTag() + " --- find experience(exp: %d) drawable is null!", expLevel);

        return ChannelMessageUtils.setDrawableSpanOrLog(text, range.first, range.second - 1,
                expDrawable, log, highlight);
    }

    @Override
    public boolean isBlockingSend() {
        // The resource lookup runs on every call; the result is not cached.
        return findExpDrawable(expLevel) != null;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        expLevel = message.audioLevel;
    }

    /**
     * Maps the level to a resource id through ImageLoaderUtil. An id of -1 yields null, and a
     * Resources.NotFoundException is logged rather than thrown, which also yields null.
     */
    public Drawable findExpDrawable(int expLevel) {
        Drawable drawable = null;
        try {
            int resId = ImageLoaderUtil.getExpLevelResId(expLevel);
            if (resId != -1) {
                drawable = ResHelper.getDrawable4(resId);
            }
        } catch (Resources.NotFoundException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "findExpDrawable error notfound", e);
        }
        return drawable;
    }

    public TeamExpLevelTag setExpLevel(int expLevel) {
        this.expLevel = expLevel;
        return this;
    }
}
