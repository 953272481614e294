package app.roomconfig;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.roomdata.ChannelDataController;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Turns the rank level on in special channel mode, or when the current game id is in a fixed list
 * of five ids. The level itself comes from an online config key.
 */
public final class SolneNiaRankLevelConfig extends RankLevelConfig {

    @NotNull
    private final List<Integer> roomIds = CollectionsKt.listOf(new Integer[]{95599, 195599, 195600, 195601, 295599});

    @Override
    public boolean isEnabled() {
        // The special-mode check runs first, so the id list is checked only when special mode is
        // off.
        return ChannelDataController.getInstance().isSpecialMode() || roomIds.contains(ChannelDataController.getGameId());
    }

    @Override
    public int getRankLevel() {
        // If the key is not set, the inherited default of -1 is returned.
        return OnlineAppConfig.getIntValue("enable_ccyy_contribution_rank_level_audio_hall", getDefaultLevel());
    }
}
