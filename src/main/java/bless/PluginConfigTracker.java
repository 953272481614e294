package bless;

import com.netease.cc.services.global.model.GamePluginConfigModel;

import app.stats2.ClickEventJsonBuilder;

/**
 * Reports clicks on the room's bottom plugin notices: which plugin (active_name, type) and where
 * it leads (outer_url), with the current room.
 */
public final class PluginConfigTracker {

    private static final String CLICK_EVENT = "clk_mob_game_plugin_notice";

    private PluginConfigTracker() {
    }

    public static void reportClick(GamePluginConfigModel config) {
        if (config == null) {
            return;
        }
        ClickEventJsonBuilder.newBuilderForEvent(CLICK_EVENT)
                .addCommonInfo()
                .addOtherInfoPairs("active_name", String.valueOf(config.active_name),
                        "type", String.valueOf(config.type),
                        "outer_url", String.valueOf(config.outerUrl))
                .send();
    }
}
