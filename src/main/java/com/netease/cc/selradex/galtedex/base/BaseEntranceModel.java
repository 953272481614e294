/*
 * Holds one play entrance for display, built either from a RoomAppModel or from an entrance type
 * alone with an empty name, play id and link. Its checks combine the model's own flags with the
 * per-play click state kept in AppConfig to decide whether the new-play image and the red-point
 * number show.
 */
package com.netease.cc.selradex.galtedex.base;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.R;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class BaseEntranceModel implements Serializable {
    public int entranceType;

    public List<Integer> roleTypeList;

    public List<Integer> blackRoleTypeList;

    public boolean isNewPlay;

    public String playId;

    public String link;

    public String name;

    public String urlIcon;

    public String lightIcon;

    public boolean showRedPoint = false;

    /**
     * With "0" the red-point number stays hidden even when showRedPoint is true.
     */
    public String redPointText = "0";

    public int resIcon = R.drawable.icon_game_room_app_default;

    public boolean moreEntranceShowRedPoint = false;

    public BaseEntranceModel(RoomAppModel playAppModel) {
        setData(playAppModel);
    }

    /**
     * urlIcon, lightIcon and both role lists stay null with this constructor.
     */
    public BaseEntranceModel(int entranceType) {
        this.entranceType = entranceType;
        this.name = "";
        this.isNewPlay = false;
        this.playId = "";
        this.link = "";
    }

    /**
     * Copies references, so the role lists are shared with the RoomAppModel. isNewPlay is true
     * only when the model's flag equals 1.
     */
    private void setData(RoomAppModel playAppModel) {
        this.entranceType = RoomAppModel.getPlayType(playAppModel);
        this.name = playAppModel.name;
        this.isNewPlay = playAppModel.isNewPlay == 1;
        this.playId = playAppModel.playId;
        this.urlIcon = playAppModel.icon;
        this.lightIcon = playAppModel.lightIcon;
        this.link = playAppModel.link;
        this.roleTypeList = playAppModel.roleTypeList;
        this.blackRoleTypeList = playAppModel.blackRoleTypeList;
    }

    public void setNewPlayIconClick() {
        AppConfig.setGameNewPlayIconClick(this.playId, true);
    }

    /**
     * True only for a new play whose id has no click recorded in AppConfig. After
     * setNewPlayIconClick it returns false for that play id.
     */
    public boolean showNewPlayImage() {
        boolean isClicked = AppConfig.getGameNewPlayIconClick(this.playId);
        return isNewPlay && !isClicked;
    }

    // 是否显示小红点
    public boolean showRedPointNum() {
        // Example: showRedPoint true with text "3" shows the number, while text "0" or empty text
        // does not.
        return showRedPoint && StringUtils.isNotEmpty(redPointText) && !"0".equals(redPointText);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(
                "BaseEntranceModel entranceType:%s name:%s isNewPlay:%s playId:%s showRedPoint:%s",
                entranceType, name, isNewPlay, playId, showRedPoint);
    }

    public void updateEntranceModel(RoomAppModel playAppModel) {
        setData(playAppModel);
    }
}
