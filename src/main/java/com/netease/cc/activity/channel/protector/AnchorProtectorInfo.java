/*
 * Gson model of an anchor's protector data: the chief protector, the protector entry bar, the
 * total count, the protector list, the viewer's own record and the week star, plus extra fields
 * with no annotation such as paging index, result code and an audio-room flag. Two helpers turn
 * this data into display decisions: whether the protector bar is shown, and whether the current
 * user counts as a protector.
 */
package com.netease.cc.activity.channel.protector;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import app.component.ServiceRegistry;

public class AnchorProtectorInfo extends JsonModel {
    @SerializedName("anchor_uid")
    public int anchor_uid;

    @SerializedName("chief_protector")
    public AnchrorProtectorModel chiefProtector;// 首席守护

    @SerializedName("protect_bar")
    public AnchrorProtectorModel protectorBar;// 守护入口条

    @SerializedName("num")
    public int totalProtector;// 总守护数

    @SerializedName("protector_list")
    public List<AnchrorProtectorModel> protectors; // 守护列表

    @SerializedName("my_data")
    public AnchrorProtectorModel selfData;// 个人信息

    @SerializedName("week_star")
    public AnchrorProtectorModel weekStar; //周星

    public int index; // 守护列表下标

    public int size;

    public int code;

    public String reason;

    public String anchorNick;

    public boolean isSelfInfo = false;

    public boolean fromSolneNia = false;//来自音频直播间

    public SolneNiaProtectorRankInfo solneNiaProtectorRankInfo;

    /**
     * Returns true only when all of these hold: the bar's show is 1, GlobalService is registered,
     * its getMaxCount is above 0, and that value is not in filterGameTypes. For example, a value
     * of 5 with a filter list of [5] returns false, and a null filter list allows any positive
     * value.
     */
    public boolean isShowProtectorBar() {
        if (protectorBar != null && protectorBar.show == 1) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                int gameType = globalService.getMaxCount();
                if (gameType > 0) {
                    List<Integer> filterdGameType = protectorBar.filterGameTypes;
                    if (filterdGameType == null || !filterdGameType.contains(gameType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the user's own record has a privilegeLv above 0 and the user is logged in
     * over TCP.
     */
    public boolean mIProtector() {
        return (selfData != null && selfData.privilegeLv > 0) && UserConfig.isTcpLogin();
    }

}
