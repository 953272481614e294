/*
 * Turns loosely typed extra data into a sale model, or null. createByExtraData reads the
 * "spike_520" object from a JSONObject and parses it with JsonModel.parseObject. It returns the
 * model only when validState accepts its stage. Every other outcome returns null: null input,
 * input of another type, a missing key, a rejected stage, or an exception.
 */
package com.netease.cc.live.model;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

import org.json.JSONObject;

public class Act520SaleModel implements Serializable {
    public int anchor_uid;
    public int roomid;
    public int subcid;
    public int stage;
    public String web_url;
    public String mactive_id;
    public int default_roomid;
    public int default_subcid;

    @Nullable
    public static Act520SaleModel createByExtraData(Object extraData) {
        if(extraData == null) {
            return null;
        }
        try {
            // Input that is not a JSONObject skips this block and ends at the final return null.
            if(extraData instanceof JSONObject) {
                JSONObject act520SaleObj = ((JSONObject)extraData).optJSONObject("spike_520");
                if(act520SaleObj == null) {
                    return null;
                }
                Act520SaleModel model = JsonModel.parseObject(act520SaleObj, Act520SaleModel.class);
                // A model with a rejected stage is dropped without logging. Any exception thrown
                // here or during parsing is caught below and also leads to null.
                if(model.validState()) {
                    Logger.verbose("createByExtraData ", model + "");
                    return model;
                }
            }
        }catch (Exception e) {
            Logger.warn("createByExtraData", e);
        }
        return null;
    }

    @Override
    public String toString() {
        // mactive_id, default_roomid and default_subcid are left out of the printed form.
        return "Act520SaleModel{" +
                "anchor_uid=" + anchor_uid +
                ", roomid=" + roomid +
                ", subcid=" + subcid +
                ", stage=" + stage +
                ", web_url='" + web_url + '\'' +
                '}';
    }

    /**
     * Only stages 3 and 4 are accepted. For example, stage 2 gives false, and createByExtraData
     * then returns null.
     */
    public boolean validState() {
        return stage == 3 || stage == 4;
    }

}
