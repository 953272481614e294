/*
 * Runs the second slide guide, which picks users by a user type reported by the server. A state, a
 * show count and a last-shown time are kept per user id in ChannelConfig. checkGuide does nothing
 * within a week of the last show; otherwise it fetches the user type when no state is saved, or
 * goes on to scheduleGuide. When the state is eligible, scheduleGuide calls the listener's
 * onGuideDismissed(false) after 2 seconds and records the time, then onGuideTimeout follows 3
 * seconds later. The static recordShowCount counts shows while the state is eligible.
 */
package com.netease.cc.activity.channel.game.util;

import androidx.annotation.Nullable;

import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;
import executor.ThreadUtil;
import user.session.UserDataManager;

import org.json.JSONObject;

public class RoomUserEntSlideGuideHelper {

    private static final String TAG = "RoomUserEntSlideGuideHelper";

    private static final int STATE_NONE = 0;
    private static final int STATE_ELIGIBLE = 1;
    private static final int STATE_DISMISSED = 2;
    /**
     * 604,800,000 ms, which fits within int range.
     */
    private static final int ONE_WEEK_MS = 7 * 24 * 60 * 60 * 1000;

    public boolean destroyed = false;
    public RequestCall request;
    @Nullable public RoomSlideGuideUtil.GuideCallback listener;

    public RoomUserEntSlideGuideHelper(@Nullable RoomSlideGuideUtil.GuideCallback listener) {
        this.listener = listener;
    }

    public static void recordShowCount() {
        int savedState = ChannelConfig.getRoomSlideEntUserRecState(UserDataManager.getUidStr(),STATE_NONE);
        if (savedState == STATE_ELIGIBLE) {
            int count = ChannelConfig.getRoomSlideEntUserRecCount(UserDataManager.getUidStr(), 0);
            count++;
            ChannelConfig.setRoomSlideEntUserRecCount(UserDataManager.getUidStr(), count);
            // Example: calls that bring the count to 1 and 2 keep eligible; the third stores 3 and
            // switches to dismissed, after which the count stops rising.
            if (count >= 3) {
                ChannelConfig.setRoomSlideEntUserRecState(UserDataManager.getUidStr(),STATE_DISMISSED);
            }
        }
    }

    private void notifyTimeout() {
        if(destroyed){
            return;
        }
        // Reached only through the delayed task that scheduleGuide posts, and scheduleGuide
        // required a non-null listener.
        listener.onGuideTimeout();
    }

    private void showGuide() {
        if(destroyed){
            return;
        }
        listener.onGuideDismissed(false);
        // Saving this time starts the one-week quiet period that checkGuide enforces.
        ChannelConfig.setRoomSlideEntUserRectime(UserDataManager.getUidStr(),System.currentTimeMillis());
        ThreadUtil.runOnUiThreadDelayed(() -> notifyTimeout(), 3 * 1000l);
    }

    public void checkGuide() {
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        // 超过一周才弹
        long lastTime = ChannelConfig.getRoomSlideEntUserRectime(UserDataManager.getUidStr(), 0l);
        // A user never shown has time 0, so the check passes.
        if (System.currentTimeMillis() - lastTime < ONE_WEEK_MS) {
            return;
        }

        int savedState = ChannelConfig.getRoomSlideEntUserRecState(UserDataManager.getUidStr(), STATE_NONE);
        // Any saved state other than 0, including dismissed, goes to scheduleGuide, which
        // continues only when the state is eligible.
        if(savedState == STATE_NONE) {
            fetchUserData();
        } else {
            scheduleGuide();
        }
    }

    public void scheduleGuide() {
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        if (listener == null || destroyed
                || ChannelConfig.getRoomSlideEntUserRecState(UserDataManager.getUidStr(), STATE_NONE) != STATE_ELIGIBLE) {
            return;
        }

        ThreadUtil.runOnUiThreadDelayed(() -> showGuide(), 2 * 1000l);
    }

    public void destroy() {
        destroyed = true;
        try {
            if(request != null && !request.isCanceled()) {
                request.cancel();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public void fetchUserData() {
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        // Only one request per helper instance.
        if (request != null) {
            return;
        }
        request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.ENT_SLIDE_USER_TYPE))
                .addParam("account_uid", UserDataManager.getUid(0))
                .build();
        request.execute(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int code) {
                Logger.warn(TAG, e);
            }

            @Override
            public void onResponse(JSONObject response, int code) {
                try {
                    Logger.log(TAG, "fetchUserData : " + response);
                    int userType = response.optJSONObject("data").optInt("user_type", 0);
                    // User types up to 2, and a missing value read as 0, make the user eligible.
                    // Higher types leave the state at 0, so the next checkGuide fetches again.
                    if (userType <= 2) {
                        ChannelConfig.setRoomSlideEntUserRecState(UserDataManager.getUidStr(), STATE_ELIGIBLE);
                        scheduleGuide();
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
            }
        });
    }
}
