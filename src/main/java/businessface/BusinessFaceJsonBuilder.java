package businessface;

import com.netease.cc.services.room.model.BusinessFaceConfigModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" of a business face in a chat message (key "42", type 1): the pack and the face id
 * that ChannelMessageUtils.parseFaceMessage looks up again, and whether the face goes out as a
 * danmaku.
 */
public final class BusinessFaceJsonBuilder {

    private BusinessFaceJsonBuilder() {
    }

    public static JSONObject build(BusinessFaceConfigModel model, int danmu) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("pack_id", model.facePackName);
        data.put("emoji_id", String.valueOf(model.faceId));
        data.put("danmu", danmu);
        return data;
    }
}
