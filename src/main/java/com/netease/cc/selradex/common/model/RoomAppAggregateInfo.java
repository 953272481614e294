/*
 * Parses a room-app response JSON string into several lists of RoomAppModel entries, an optional
 * quick-entry model and a request source. fromJsonString reads the "data" object and fills each
 * list from its JSON array. It decides how the feature and normal lists are built by asking
 * ChannelDataController whether mode eleven is active. Any parse failure is logged, and the model
 * is still returned with whatever was filled before the failure.
 */
package com.netease.cc.selradex.common.model;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomAppAggregateInfo extends JsonModel {

    public List<RoomAppModel> featureList = new ArrayList<>();

    public List<RoomAppModel> outsideFeatureList = new ArrayList<>();

    public List<RoomAppModel> normalList = new ArrayList<>();

    public List<RoomAppModel> recommendList = new ArrayList<>();

    public RoomAppModel quickEntryModel;

    public int reqFrom;

    /**
     * Never throws. If "data" is missing, data is null and the first access fails, so the caller
     * gets empty lists, a null quickEntryModel and reqFrom 0.
     */
    public static RoomAppAggregateInfo fromJsonString(String json) {
        RoomAppAggregateInfo model = new RoomAppAggregateInfo();
        try {
            JSONObject jsonData = new JSONObject(json);
            JSONObject data = jsonData.optJSONObject("data");
            model.reqFrom = StringUtils.toInt(data.optString("request_from"), 0);
            model.outsideFeatureList = RoomAppModel.fromJSONArray(data.optJSONArray("outer_list"));
            // In mode eleven only feature_list is read, and it is split by playId; normal_list in
            // the JSON is ignored. For example, playIds [a, team_game_volume] give featureList [a]
            // and normalList [team_game_volume].
            if (ChannelDataController.getInstance().isModeEleven()) {
                List<RoomAppModel> featureListTemp = RoomAppModel.fromJSONArray(data.optJSONArray("feature_list"));
                model.normalList = new ArrayList<>();
                model.featureList = new ArrayList<>();
                for (int i = 0; i < featureListTemp.size(); i++) {
                    if ("team_game_volume".equals(featureListTemp.get(i).playId)
                            || "team_game_feedback".equals(featureListTemp.get(i).playId)) {
                        model.normalList.add(featureListTemp.get(i));
                    } else {
                        model.featureList.add(featureListTemp.get(i));
                    }
                }
            } else {
                model.featureList = RoomAppModel.fromJSONArray(data.optJSONArray("feature_list"));
                model.normalList = RoomAppModel.fromJSONArray(data.optJSONArray("normal_list"));
            }
            model.recommendList = RoomAppModel.fromJSONArray(data.optJSONArray("recommend_list"));
            JSONObject jsonQuickEntry = data.optJSONObject("quick_entry");
            // quickEntryModel stays null when the response has no quick_entry object.
            if (jsonQuickEntry != null) {
                model.quickEntryModel = new RoomAppModel(jsonQuickEntry);
            }
        } catch (Exception e) {
            Logger.warn("TAG_GAME_ROOM_PLAY_TAB", "requestRoomAppInfo error %s", e);
        }
        return model;
    }
}
