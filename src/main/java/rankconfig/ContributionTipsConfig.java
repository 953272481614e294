package rankconfig;

import com.netease.cc.common.config.OnlineAppConfig;

/**
 * Online switch for the question-mark tip beside the contribution rank tab. Unset, the tip shows.
 */
public final class ContributionTipsConfig {

    static final String KEY_HIDE_TIPS = "hide_contribution_rank_tips";

    private ContributionTipsConfig() {
    }

    /** True when the online config sets the switch to 1. */
    public static boolean shouldHideTips() {
        return OnlineAppConfig.getIntValue(KEY_HIDE_TIPS, 0) == 1;
    }
}
