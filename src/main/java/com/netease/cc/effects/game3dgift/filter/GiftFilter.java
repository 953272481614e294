package com.netease.cc.effects.game3dgift.filter;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

/**
 * 礼物过滤器
 */
public interface GiftFilter {
    /**
     * 获取类型
     *
     * @return 类型
     */
    int getType();

    /**
     * 过滤礼物
     *
     * @param giftInfo  礼物消息
     * @param giftModel 礼物数据, 可能为空
     * @return 过滤后的礼物数据
     */
    @Nullable
    GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel);
}
