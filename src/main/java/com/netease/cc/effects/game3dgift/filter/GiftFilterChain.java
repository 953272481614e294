/*
 * Runs a received gift first through the common BigEffectGiftFilter checks, then through five
 * stage filters in a fixed order. The chain's type picks which stage owns the result. Stages ahead
 * of the matching one are tried first, and if any of them accepts the gift, the chain returns null
 * because that stage has claimed it. When the matching stage is reached, its result is returned as
 * is. If no stage matches and none accepts, the common filter's result is returned. Any rejection
 * by the common filter also notifies ReplyGiftHelper that the gift had no effect.
 */
package com.netease.cc.effects.game3dgift.filter;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;

import app.util8.ReplyGiftHelper;
import app.gift.filter.DiyGiftInfoFilter;
import app.gift.filter.Gltf3DGiftInfoFilter;
import app.gift.filter.Game3DGiftInfoFilter;
import app.gift.filter.GameArGiftInfoFilter;
import app.gift.filter.SoundGiftInfoFilter;

import java.util.LinkedList;

/**
 * 礼物过滤器链
 */
public class GiftFilterChain implements GiftFilter {
    /**
     * Stage numbers double as each filter's type and as its index in filters.
     */
    public static final int STAGE_0 = 0;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;

    /**
     * Insertion order must follow the stage numbers, because getFilter looks a filter up by index
     * and filterGift walks the list in this order.
     */
    private final LinkedList<GiftFilter> filters = new LinkedList<>();
    private final int type;
    private final String tag;

    public GiftFilterChain(int type) {
        this.type = type;
        this.tag = String.format("Game3DGiftInfoFilterChain_%s", type);
        filters.add(new Gltf3DGiftInfoFilter(STAGE_0));
        filters.add(new GameArGiftInfoFilter(STAGE_1));
        filters.add(new DiyGiftInfoFilter(STAGE_2));
        filters.add(new Game3DGiftInfoFilter(STAGE_3));
        filters.add(new SoundGiftInfoFilter(STAGE_4));
    }

    @Override
    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel) {
        // 通用过滤器, 若不符合限制则停止播放后续过滤器
        giftModel = new BigEffectGiftFilter(tag).filterGift(giftInfo, giftModel);
        if (giftModel == null) {
            Logger.info(tag, "filterGiftInfo giftModel is null!");
            ReplyGiftHelper.notifyGiftNotEffect(giftInfo);
            return null;
        } else {
            for (GiftFilter filter : filters) {
                if (filter.getType() == type) {
                    // 匹配当前过滤器处理
                    giftModel = filter.filterGift(giftInfo, giftModel);
                    break;
                } else {
                    //按顺序遍历时, 尝试处理, 不能处理则继续交给下一个, 可以处理则停止
                    GiftModel temp = filter.filterGift(giftInfo, giftModel);
                    if (temp != null) {
                        Logger.infoFormat(tag, "Filter:%s has deal with:%s", filter, giftInfo.saleId);
                        giftModel = null;
                        break;
                    }
                }
            }
        }
        Logger.infoFormat(tag, "filterGiftInfo newGiftModel:%s", giftModel == null ? "null" : giftModel.SALE_ID);
        return giftModel;
    }

    @SuppressWarnings("unchecked")
    public <T extends GiftFilter> T getFilter() {
        // The chain type is used as the list index, so this only resolves for types 0 to 4.
        return (T) filters.get(type);
    }
}
