/*
 * Adds an active-level marker to a chat message. create hands out a pooled instance only when the
 * message model's active value is positive. handleEvent or setLevel then stores the level and
 * looks up its icon URL through the UserInfoNavigator service. applySpans colours the keyword
 * range and places a ChatSpan carrying that URL over it. applySpans also returns the instance to
 * the shared pool, so a caller must not touch it afterwards; obtain clears a reused instance
 * before handing it out.
 */
package app.chat.decorator;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChatSpan;
import app.component.ServiceRegistry;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.services.UserInfoNavigator;
import app.ui.common.DensityUtil;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

/**
 * 活跃等级装饰器
 */
public class ActiveLevelDecorator extends BaseMessageInterpreter {
    private static final int MAX_POOL_SIZE = 20;
    /**
     * Shared by all instances and capped at 20 entries; obtain draws from it and applySpans
     * returns to it.
     */
    private static final ObjectPool<ActiveLevelDecorator> POOL =
            new ObjectPool<>(ActiveLevelDecorator.class.getSimpleName(), MAX_POOL_SIZE);

    private ActiveLevelDecorator() {
        // Each newly built instance registers the shared pool with ChatPoolManager.
        ChatPoolManager.getInstance().addPool(POOL);
    }


    private int level;
    private String iconUrl;

    public static ActiveLevelDecorator create(ChannelMessageModel event) {
        // Only a positive active value yields a decorator, and the returned instance holds level 0
        // until handleEvent or setLevel runs.
        if (event.active > 0) {
            return ActiveLevelDecorator.obtain();
        }
        return null;
    }

    private static String getActiveIconUrl(int level) {
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (null != navigator && level > 0) {
            return navigator.getActiveIconUrlByLevel(level);
        }
        // An empty string results when the navigator service is absent or the level is zero or
        // negative, so setLevel(0) leaves iconUrl empty.
        return "";
    }

    /**
     * 获取一个 ActiveLevelDecorator 实例
     */
    public static ActiveLevelDecorator obtain() {
        ActiveLevelDecorator activeLevelDecorator = POOL.acquire();
        // null check
        if (null == activeLevelDecorator) {
            // 缓存已用完，申请一份新的
            activeLevelDecorator = new ActiveLevelDecorator();
        } else {
            // A reused instance still holds the previous message's level and icon URL, so they are
            // wiped here.
            activeLevelDecorator.clearHolder();
        }
        return activeLevelDecorator;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        final Pair<Integer, Integer> keywordRange = findKeywordRange(spannable);
        // Spans are added only when a keyword range was found, but the instance is released to the
        // pool in every case.
        if (keywordRange.first != null && keywordRange.first >= 0) {
            if (keywordRange.second != null) {
                applyColorSpan(spannable, keywordRange.first, keywordRange.second - 1, DensityUtil.dpIntToPx(14));
                ChatSpan span = new ChatSpan(keywordRange.first, keywordRange.second - 1, iconUrl, 9);
                spannable.addImageSpan(span);
            }
        }
        POOL.release(ActiveLevelDecorator.this);
        return spannable;
    }

    @Override
    public boolean isBlockingSend() {
        return level > 0;
    }

    @Override
    public void clearHolder() {
        super.clearHolder();
        level = 0;
        iconUrl = "";
    }

    public ActiveLevelDecorator setLevel(int level) {
        this.level = level;
        this.iconUrl = getActiveIconUrl(level);
        return this;
    }

    @Override
    public String getKeyword() {
        return "[activeLv] ";
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        this.level = event.active;
        this.iconUrl = getActiveIconUrl(level);
    }
}
