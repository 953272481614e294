/*
 * Big-effect gift filter that returns the model unchanged when isDiyPlayGift() is true and null
 * otherwise.
 */
package app.gift.filter;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

import com.netease.cc.effects.game3dgift.filter.BigEffectGiftFilter;

public class DiyGiftInfoFilter extends BigEffectGiftFilter {
    private static final String TAG = "DiyGiftInfoFilter";

    public DiyGiftInfoFilter(int tag) {
        super(TAG, tag);
    }

    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel) {
        // giftModel must be non-null here; giftInfo is not consulted.
        return !giftModel.isDiyPlayGift() ? null : giftModel;
    }
}
