/*
 * Groups string keys used for gift banners and looks up a game gift's display name by id from the
 * channel config database.
 */
package gift.banner;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物横幅相关常量定义
 */
public final class GiftBannerConfig {

    @NotNull
    public static final String MOB_GAME_KEY = "mob-game-圣旨";

    @NotNull
    public static final String GAME_GIFT_BANNER_KEY = "mob-gift-banner";

    @NotNull
    public static final String ROOM_SPQ_KEY = "all-room-spq-yyCPbdmyytq-1";

    /**
     * This is a format template: String.format fills the %s placeholder with a value the caller
     * supplies.
     */
    @NotNull
    public static final String HENGFU_FORMAT = "all-new-hengfu-%s";

    /**
     * @param giftId:礼物id
     * @return 通过礼物id查询礼物名称
     */
    public static final String getGameGiftName(int giftId) {
        return queryGameGiftName(giftId);
    }

    /**
     * @param giftId:礼物id
     * @return 通过礼物id查询礼物名称
     */
    private static final String queryGameGiftName(int giftId) {
        GiftModel gameGiftData = ChannelConfigDBUtil.getGameGiftData(giftId);
        // Returns null when the database has no gift for that id, so callers must null-check the
        // name.
        return null == gameGiftData ? null : gameGiftData.NAME;
    }
}
