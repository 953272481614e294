/*
 * Live list entry adding a living flag and a highlight flag to LiveItemModel, with static helpers
 * that update them across a list by matching both room_id and channel_id.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.model;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.services.global.model.LiveItemModel;

import app.ui.common.AppContext2;

import java.util.List;

public class ClassifyLiveModel extends LiveItemModel {

    public int living = 1; // 直播状态   0:直播结束   1：直播中

    public boolean isNeedHighlight = false;

    /**
     * Each entry is reset to false except those matching both ids, which become true only while
     * the top activity is a ChannelActivity; a null or empty list is left as is.
     */
    public static void setHighLightById(List<ClassifyLiveModel> mDatas, int room_id, int channel_id) {
        if (mDatas != null && mDatas.size() != 0) {
            for (ClassifyLiveModel data : mDatas) {
                if (room_id == data.room_id && channel_id == data.channel_id) {
                    if (AppContext2.getTopActivity() instanceof ChannelActivity) {
                        data.isNeedHighlight = true;
                        continue;
                    }
                }
                data.isNeedHighlight = false;
            }
        }
    }

    /**
     * Only ever sets living to 0; nothing here sets it back to 1.
     */
    public static void setNoLivingById(List<ClassifyLiveModel> mDatas, int room_id, int channel_id) {
        if (mDatas != null && mDatas.size() != 0) {
            for (ClassifyLiveModel data : mDatas) {
                if (room_id == data.room_id && channel_id == data.channel_id) {
                    data.living = 0;
                }
            }
        }
    }


}
