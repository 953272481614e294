/*
 * A BannerActivity reachable through the router path "AnchorHelperActivity". After the base class
 * handles delivered data, it reads the "cmd" field and turns the "update-cover" and
 * "update-audio-room-cover" commands into CoverUploadEvent posts. Any other command is ignored
 * here.
 */
package com.netease.cc.activity.mine.activity;

import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.js.CoverUploadController;

import app.ui.common.StringUtils;

import org.json.JSONObject;

@CCRouterPath("AnchorHelperActivity")
public class AnchorHelperActivity extends BannerActivity {
    private final static String TAG = "AnchorHelperActivity";

    @Override
    public void onDataDelivered(JSONObject data) {
        super.onDataDelivered(data);
        if (data == null) {
            Logger.error(TAG, "onDataDelivered: data == null");
            return;
        }

        // optString returns an empty string, not null, when "cmd" is absent, so the isEmpty check
        // covers both an absent and a blank command.
        String cmd = data.optString("cmd");
        if (StringUtils.isEmpty(cmd)) {
            Logger.error(TAG, "onDataDelivered: cmd == null");
            return;
        }

        if ("update-cover".equals(cmd)) {
            String url = data.optString("url");
            updateCover(url);
        } else if ("update-audio-room-cover".equals(cmd)) {
            String url = data.optString("url");
            String coverId = data.optString("cover_id");
            // optInt gives 0 when "status" is absent or not numeric, and that 0 is passed on
            // unchanged.
            int status = data.optInt("status");
            updateVoiceRoomCover(url, coverId, status);
        }
    }

    /**
     * Posts the URL as a CoverUploadEvent. Only a null URL is rejected.
     */
    private void updateCover(String url) {
        if (url == null) {
            Logger.error(TAG, "onCoverUpdated: url == null");
            return;
        }

        CoverUploadController.CoverUploadEvent.post(url);
    }

    /**
     * Checks url and then coverId for null; the first null found is logged and nothing is posted.
     * status is forwarded as received.
     */
    private void updateVoiceRoomCover(String url, String coverId, int status) {
        if (url == null) {
            Logger.error(TAG, "onVoiceRoomCoverUpdated: url == null");
            return;
        }

        if (coverId == null) {
            Logger.error(TAG, "onVoiceRoomCoverUpdated: coverId == null");
            return;
        }

        CoverUploadController.CoverUploadEvent.postWithType(url, coverId, status);
    }
}
