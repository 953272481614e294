/*
 * Builds and sends analytics events for play entrances in a live room. Each method reads the live
 * game type and anchor uid from ChannelDataController, adds play ids and names, and hands the
 * result to BusinessUtil or ClickEventJsonBuilder under a fixed event id. A null list sends
 * nothing. The two list-based click methods send one event per entrance and skip those whose
 * entranceType is 0.
 */
package room.playlog;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.JsonInfoBuilder;
import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 玩法入口埋点
 */
public class GalteDexLogger {
    public static void reportPlayClick(String playId, String playname) {
        JsonInfoBuilder builder = new JsonInfoBuilder();
        // The key here is gametype, while reportEntranceShow uses game_type.
        builder.put("gametype", ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType());
        builder.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
        builder.put("playid", playId);
        builder.put("playname", playname);
        BusinessUtil.reportClickEvent(AppContext2.getContext(), "clk_mob_48_2", builder.toJson(), "N7121_161374");
    }

    /**
     * Sends a single event whose items array holds one object per visible entrance, in list order.
     */
    public static void reportEntranceShow(ArrayList<BaseEntranceModel> visibleGalteDexModels) {
        if (visibleGalteDexModels != null) {
            JsonInfoBuilder builder = new JsonInfoBuilder();
            builder.put("game_type", ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType());
            builder.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
            // If building the array fails, the error is logged and the event is still sent, but
            // without items.
            try {
                JSONArray array = new JSONArray();
                for (BaseEntranceModel model : visibleGalteDexModels) {
                    final JSONObject obj = new JSONObject();
                    obj.put("playid", model.playId);
                    obj.put("playname", model.name);
                    array.put(obj);
                }
                builder.put("items",array);
            } catch (Exception e) {
                Logger.info("SelraDexLog", "logTableEntranceExpore error :" + e);
            }

            // Sent through reportEvent, which, unlike the click methods, takes no context and no
            // trailing id string.
            BusinessUtil.reportEvent("clk_mob_48_1", builder.toJson());
        }
    }

    public static void reportEntranceClick(List<BaseEntranceModel> galteDexModels) {
        if (galteDexModels != null) {
            for (BaseEntranceModel entranceModel : galteDexModels) {
                // Entrances with entranceType 0 are not reported, and an empty list sends nothing.
                if (entranceModel.entranceType == 0) {
                    continue;
                }
                JsonInfoBuilder builder = new JsonInfoBuilder();
                // The game type and anchor uid are read again for each entrance, so each event
                // carries the values current when it is built.
                builder.put("gametype", ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType());
                builder.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
                builder.put("playid", entranceModel.playId);
                builder.put("playname", entranceModel.name);
                BusinessUtil.reportClickEvent(AppContext2.getContext(), "clk_mob_52_29", builder.toJson(), "N7121_161374");
            }
        }
    }

    public static void reportPlayClickNew(List<BaseEntranceModel> galteDexModels) {
        if (galteDexModels != null) {
            for (BaseEntranceModel entranceModel : galteDexModels) {
                if (entranceModel.entranceType == 0) {
                    continue;
                }
                // The name goes into the main info and the play id into the other info, then
                // send() dispatches one event for this entrance.
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_12_3")
                        .addMainInfoPairs("play_name", entranceModel.name)
                        .addOtherInfoPairs("play_id", entranceModel.playId)
                        .addLogFromPage("N7133", "253011").send();
            }
        }
    }
}
