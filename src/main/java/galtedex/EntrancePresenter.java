/*
 * Controls the entrance that toggles dark and light mode. createModel builds the
 * BaseEntranceModel, updateModel refreshes it, and trigger flips the UI mode, saves the setting
 * and sends a click event. After each of these, galteDexController is asked to schedule visibility
 * for "room_ui_mode". updateModel relies on createModel having run first, because entranceModel
 * starts out null.
 */
package galtedex;

import com.netease.cc.config.UIModeConfig;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.selradex.entrance3.BaseEntranceController;
import app.stats2.ClickEventJsonBuilder;
import app.cydelia.CydeLiaManager;

import javax.inject.Inject;

/**
 * 管理初始化模型，换肤等入口层级变化的事件
 */

public class EntrancePresenter extends BaseEntranceController {

    private BaseEntranceModel entranceModel;

    @Inject
    public EntrancePresenter() {
    }

    @Override
    public BaseEntranceModel getEntranceModel() {
        return entranceModel;
    }

    @Override
    public void createModel(RoomAppModel entrances) {
        entranceModel = new BaseEntranceModel(entrances);

        galteDexController.scheduleBusinessVisibility("room_ui_mode", true);
    }

    @Override
    public void updateModel(RoomAppModel entrances) {
        entranceModel.updateEntranceModel(entrances);

        galteDexController.scheduleBusinessVisibility("room_ui_mode", true);
    }

    @Override
    public void trigger() {
        String clickEventKey;
        // The mode is toggled against the currently active theme. Key _2 goes with switching to
        // light mode, and _1 with switching to dark mode.
        if (CydeLiaManager.isDarkThemeActive()) {
            UIModeConfig.setLightMode();
            clickEventKey = "clk_new_1_16_2";
        } else {
            UIModeConfig.setDarkMode();
            clickEventKey = "clk_new_1_16_1";
        }

        galteDexController.scheduleBusinessVisibility("room_ui_mode", true);

        // Saved after the mode change, so the stored setting holds the new mode.
        CydeLiaManager.saveThemeSetting();

        ClickEventJsonBuilder.newBuilderForEvent(clickEventKey)
                .addCommonInfo()
                .addLogFromPage("N10029", "261646")
                .send();
    }
}
