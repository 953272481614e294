/*
 * Decides when to show the room slide-recommendation guide and the follow-up step, using a state
 * saved in ChannelConfig: 0 none, 1 eligible, 2 dismissed, 3 done. tryShowGuide runs once both
 * setGuideListener and setReady have been called. It asks the server when nothing is saved,
 * re-arms the hide timer when the state is dismissed, and hands over to
 * RoomUserEntSlideGuideHelper when the state is done. From eligible, scheduleShow posts hideTask
 * 15 seconds later and saves dismissed; hideTask notifies the listener, saves done and posts
 * dismissTask 3 seconds after that.
 */
package com.netease.cc.activity.channel.game.util;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.game.dialog.RoomSlideRecGuideDialog;
import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;
import dialog.DialogHelper;
import executor.ThreadUtil;
import room.gametype.GameCategoryUtil;
import user.session.UserDataManager;

import org.json.JSONObject;

public class RoomSlideGuideUtil {

    private static final String TAG = "RoomSlideGuideUtil";

    private static final int STATE_NONE = 0;
    private static final int STATE_ELIGIBLE = 1;
    private static final int STATE_DISMISSED = 2;
    private static final int STATE_DONE = 3;

    public boolean destroyed = false;
    public boolean hasListener = false;
    public boolean pageVisible = false;
    public boolean shown = false;
    @Nullable
    public GuideCallback listener;
    public RoomSlideRecGuideDialog guideDialog;
    public RequestCall request;
    public RoomUserEntSlideGuideHelper entHelper;

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // The listener hears onGuideDismissed(true), and 3 seconds later onGuideTimeout,
            // unless release runs in between.
            if (!destroyed && listener != null) {
                listener.onGuideDismissed(true);
                ChannelConfig.setRoomSlideRecGuide(STATE_DONE);
                ThreadUtil.postDelayed(dismissTask, 3000l);
            }
        }
    };

    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && listener != null) {
                listener.onGuideTimeout();
            }
        }
    };

    private void tryShowGuide() {
        if(!GameCategoryUtil.isCurrentGarveVel()){
            return;
        }

        // Both the listener and page visibility are required, and shown makes the rest run only
        // once per instance.
        if (!hasListener || !pageVisible || shown) {
            return;
        }

        shown = true;

        int savedState = ChannelConfig.getRoomSlideRecGuide(STATE_NONE);

        // Trace for a first visit: state 0 leads to the fetch, can_show true saves 1, scheduleShow
        // saves 2 and posts hideTask, and 15 seconds later hideTask saves 3.
        if (savedState == STATE_NONE) {
            fetchGuideState();
        } else if (savedState == STATE_DISMISSED) {
            // With DISMISSED saved, scheduleShow schedules hideTask again.
            scheduleShow();
        } else if (savedState == STATE_DONE) {
            showEntHelper();
        }
    }

    private void showEntHelper() {
        if(entHelper == null) {
            // Created once and reused; it receives the same listener as this object.
            entHelper = new RoomUserEntSlideGuideHelper(listener);
        }
        entHelper.checkGuide();
    }

    public void scheduleShow() {
        if (listener == null) {
            return;
        }
        int savedState = ChannelConfig.getRoomSlideRecGuide(STATE_NONE);
        // Only the eligible and dismissed states schedule anything; other saved values do nothing
        // here.
        if (savedState == STATE_ELIGIBLE) {
            ThreadUtil.postDelayed(hideTask, 15 * 1000l);
            ChannelConfig.setRoomSlideRecGuide(STATE_DISMISSED);
        } else if (savedState == STATE_DISMISSED) {
            // A visit left before the hide ran saved DISMISSED only, so the hide is scheduled again.
            ThreadUtil.removeCallbacks(hideTask);
            // Removing the callback first keeps a single hideTask pending.
            ThreadUtil.postDelayed(hideTask, 15 * 1000l);
        }
    }

    public void release() {
        destroyed = true;
        if(entHelper != null) {
            entHelper.destroy();
        }
        try {
            // Cancel errors are logged and swallowed, so release always finishes.
            if (request != null && !request.isCanceled()) {
                request.cancel();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public void setGuideListener(GuideCallback listener) {
        this.listener = listener;
        hasListener = true;
        tryShowGuide();
    }

    public void setReady() {
        pageVisible = true;
        tryShowGuide();
    }

    /**
     * 拉取引导展示状态
     */
    public void fetchGuideState() {
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        // An existing request, finished or not, prevents a second fetch for this instance.
        if (request != null) {
            return;
        }
        request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.ROOM_SLIDE_GUIDE_STATE))
                .addParam("uid", UserDataManager.getUid(0))
                .build();
        request.execute(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int code) {
                Logger.warn(TAG, e);
            }

            @Override
            public void onResponse(JSONObject response, int code) {
                try {
                    Logger.info(TAG, "response : " + response);
                    // A missing data object throws inside the try and is only logged, which leaves
                    // the saved state at 0, so a later tryShowGuide on a new instance asks the
                    // server again.
                    boolean canShow = response.optJSONObject("data").optBoolean("can_show", false);

                    if (canShow) {
                        ChannelConfig.setRoomSlideRecGuide(STATE_ELIGIBLE);
                        scheduleShow();
                    } else {
                        showEntGuide(RoomSlideGuideUtil.this);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
            }
        });
    }

    public static void showEntGuide(RoomSlideGuideUtil obj) {
        obj.showEntHelper();
    }

    public void showDialog(Activity activity, FragmentManager fragmentManager) {
        // Shows the dialog at most once per instance, because guideDialog is assigned before
        // DialogHelper.show runs.
        if (guideDialog != null) {
            return;
        }
        try {
            guideDialog = RoomSlideRecGuideDialog.newInstance();
            DialogHelper.show(activity, fragmentManager, guideDialog);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

    }

    public interface GuideCallback {
        void onGuideDismissed(boolean isTimeout);

        void onGuideTimeout();
    }


}
