package com.netease.cc.activity.channel.game.fragment.tab.item;

import androidx.fragment.app.Fragment;

import app.config5.ApiUrls;
import app.config5.ConfigKeys;
import app.util6.ResHelper;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.fragment.tab.ContributionWebFragment;
import com.netease.cc.activity.channel.game.fragment.tab.FascinateRankFragment;
import com.netease.cc.activity.channel.game.fragment.tab.SevenDayContributionFragment;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;

/**
 * The tabs of the rank dialog (ContributeFragment), in tab order. Each tab names itself, builds
 * its page and says whether the current room shows it.
 */
public enum RankItemData {

    /** Seven-day contribution rank; every room shows it. */
    TAB_CONTRIBUTION(R.string.text_rank_tab_contribution) {
        @Override
        public Fragment getTabFragment() {
            return SevenDayContributionFragment.newInstance();
        }

        @Override
        public boolean canShowDialog() {
            return true;
        }
    },

    /** Fascinate rank of the audio hall modes. */
    TAB_FASCINATE(R.string.text_rank_tab_fascinate) {
        @Override
        public Fragment getTabFragment() {
            return new FascinateRankFragment();
        }

        @Override
        public boolean canShowDialog() {
            return ChannelDataController.getInstance().isSpecialMode();
        }
    },

    /** Bless rank web page of the audio hall, shown while the online blessing switch is on. */
    TAB_BLESS(R.string.text_rank_tab_bless) {
        @Override
        public Fragment getTabFragment() {
            return ContributionWebFragment.newInstance(ApiUrls.rootUrl(ApiConstants.BLESS_RANK_URL));
        }

        @Override
        public boolean canShowDialog() {
            return ChannelDataController.getInstance().isSpecialMode()
                    && OnlineAppConfig.getBooleanValue(ConfigKeys.ENABLE_AUDIO_HALL_BLESSING, false);
        }
    };

    private final int nameRes;

    RankItemData(int nameRes) {
        this.nameRes = nameRes;
    }

    public String getRankName() {
        return ResHelper.getString4(nameRes);
    }

    public abstract Fragment getTabFragment();

    public abstract boolean canShowDialog();
}
