/*
 * Refreshes a request's play URL model and reports the outcome through QuickPlayCallback, tagged
 * with this task's requestId. On success it also packs the model's bitrate list and selection into
 * a JSON object and logs it.
 */
package player.quickplay;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.request.PlayRequest;
import player.util.PlayerConfigHelper;
import player.util.PlayerLog;
import tv.danmaku.ijk.media.player.PlayUrlModel;

public class QuickPlayTask {
    private int requestId = 0;

    public QuickPlayTask(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns an empty object for a null model or a null bitrate list. The list and the selected
     * name are each written under two sets of keys, and on JSONException the partly filled object
     * is still returned.
     */
    private JSONObject buildVbrInfo(PlayUrlModel playUrlModel, int selChoose) {
        JSONObject jsonObject = new JSONObject();
        if (playUrlModel == null) {
            return jsonObject;
        }

        try {
            JSONArray array = new JSONArray();
            List<String> vbrs = playUrlModel.getVbrList();
            if (vbrs != null) {
                for (int i = 0; i < vbrs.size(); i++) {
                    array.put(vbrs.get(i));
                }
                jsonObject.put("from", "quick_play_url");
                jsonObject.put("vbrList", array);
                jsonObject.put("vbrSel", playUrlModel.getVbr());
                jsonObject.put("vbrSelValue", playUrlModel.getVbrValue());
                jsonObject.put("vbrSelChoose", selChoose);

                jsonObject.put("vbrname_list", array);
                jsonObject.put("vbrname_sel", playUrlModel.getVbr());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PlayerLog.logToFileTagged("QuickPlay", "vbrInfo " + jsonObject);
        return jsonObject;
    }

    public void logPlayUrl(PlayRequest request) {
        PlayerConfigHelper.applyPlayUrl(request);
    }

    public void updatePlayUrl(PlayRequest request, String etag, String lmToken, int selectChoose, QuickPlayCallback callback) {
        PlayUrlModel urlModel = request.playParams.getPlayUrlModel();

        // A missing model yields failure code 1 without calling update.
        if (null == urlModel) {
            callback.onFailure(requestId, 1);
            return;
        }

        // update returns 0 on success, and any other value is passed on unchanged as the failure
        // code. Success reports type 0, an empty real play URL, and the URL read from urlModel
        // after the update.
        int errorCode = request.playParams.getPlayUrlModel().update(request.playParams.getUpdateSource(), etag, lmToken,
                request.playParams.getUpdateConfig());
        PlayerLog.logToFileTagged("QuickPlayUrlTask",  "update play url model " + request.playParams.getPlayUrlModel());
        if (errorCode == 0) {
            callback.onSuccess(requestId, 0, buildVbrInfo(request.playParams.getPlayUrlModel(), selectChoose), urlModel.getUrl(), "");
        } else {
            callback.onFailure(requestId, errorCode);
        }
    }
}
