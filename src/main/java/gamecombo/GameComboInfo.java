package gamecombo;

import com.netease.cc.svga.model.GameBannerGiftData;
import com.netease.cc.svga.model.GameSVGAChannelConfig;

import model.ComboItem;

/**
 * A gift banner of the game room: the gift push and the banner config chosen for its count. One
 * sender's combo of one gift keeps one banner.
 */
public class GameComboInfo implements ComboItem {

    public final GameSVGAChannelConfig config;

    public final GameBannerGiftData giftData;

    public GameComboInfo(GameSVGAChannelConfig config, GameBannerGiftData giftData) {
        this.config = config;
        this.giftData = giftData;
    }

    @Override
    public String getUniqueId() {
        return giftData.fromid + "_" + giftData.saleid;
    }

    @Override
    public int getType() {
        return giftData.bannerCategory;
    }

    @Override
    public int getPriority() {
        return giftData.combo;
    }

    @Override
    public int getSenderId() {
        return giftData.fromid;
    }
}
