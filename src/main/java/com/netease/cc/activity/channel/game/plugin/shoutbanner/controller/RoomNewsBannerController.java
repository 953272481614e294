package com.netease.cc.activity.channel.game.plugin.shoutbanner.controller;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.model.RoomNewsBannerModel;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.view.RoomNewsBannerView;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.constants.ApiConstants;

import room.ui.RoomFragmentCallback;

import app.ui.common.StringUtils;

import app.common.RoomManager;

import room.ui.RoomUiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one unread news banner in the room. A container banner is used in portrait and a
 * root-layout banner in landscape.
 */
public class RoomNewsBannerController {

    private Activity activity;
    private ViewGroup container;
    private RelativeLayout rootLayout;
    private List<JSONObject> jsonList;
    private Handler handler;

    private RoomNewsBannerModel newsModel;

    private RoomNewsBannerView bannerView;
    private RoomNewsBannerView layoutBannerView;
    private RequestCall request;

    /**
     * The list is held by reference. showNews stays hidden while that list has any entries.
     */
    public RoomNewsBannerController(Activity act, ViewGroup container, RelativeLayout layout, List<JSONObject> list, Handler mHandler) {
        activity = act;
        this.container = container;
        rootLayout = layout;
        jsonList = list;
        this.handler = mHandler;
    }

    /**
     * Both banners are created lazily on the first showNews and start hidden.
     */
    private void createBannerViews() {
        addLayoutBanner();
        addContainerBanner();
    }

    private void addLayoutBanner() {
        if (activity == null) {
            return;
        }
        if (this.rootLayout == null) {
            return;
        }
        this.layoutBannerView = new RoomNewsBannerView(activity, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBannerView.getLayoutParams();
        if (params != null) {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            if (dm != null) {
                // One third of the shorter screen side. For example, 1080x1920 gives 360 px.
                params.bottomMargin = Math.min(dm.widthPixels, dm.heightPixels) / 3;
            }
        }
        this.rootLayout.addView(layoutBannerView);
        layoutBannerView.setVisibility(View.GONE);
    }

    private void addContainerBanner() {
        if (activity == null) {
            return;
        }
        if (this.container == null) {
            return;
        }
        this.bannerView = new RoomNewsBannerView(activity, 1);
        this.container.addView(bannerView);
        bannerView.setVisibility(View.GONE);
    }

    private boolean hasNewsTitle() {
        return newsModel != null && StringUtils.isNotEmpty(newsModel.title);
    }

    private boolean areViewsCreated() {
        return bannerView != null && layoutBannerView != null;
    }

    /**
     * Requests news only when the current room fragment is a GameRoomFragment. ccid is 0 when
     * there is no speaker or the speaker has no ccId.
     */
    private void requestNews() {
        RoomUiCallback uiCallback = RoomManager.getInstance().getCurrentRoom();
        if (uiCallback == null) {
            return;
        }
        if (!(uiCallback instanceof RoomFragmentCallback)) {
            return;
        }
        if (((RoomFragmentCallback) uiCallback).getRoomFragment() instanceof GameRoomFragment) {
            final SpeakerModel model = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            int ccid = 0;
            if (model != null && StringUtils.isNotEmpty(model.ccId)) {
                ccid = StringUtils.parseInt(model.ccId);
            }
            int roomid = ChannelDataController.getInstance().getRoomId();
            int gametype = ChannelDataController.getGameId();
            Logger.info("RoomNewsBanner", "req roomid :" + roomid + "    gametype" + gametype + "    ccid" + ccid, Boolean.TRUE);
            request = ApiRequests.fetchGuildInfo(ccid, roomid, gametype, new JsonResponseCallback() {
                @Override
                public void onResponse(JSONObject responseData, int errorCode) {
                    Logger.info("RoomNewsBanner", "req data response :" + responseData.toString(), Boolean.TRUE);
                    // Needs HTTP 200 and code "OK". Anything else is ignored silently.
                    if (errorCode != 200 || !"OK".equals(responseData.optString("code"))) {
                        return;
                    }

                    final JSONArray data = responseData.optJSONArray("data");
                    if (data == null || data.length() == 0) {
                        return;
                    }

                    List<RoomNewsBannerModel> newsList = JsonModel.parseArray(data.toString(), RoomNewsBannerModel.class);
                    if (newsList == null || newsList.size() == 0) {
                        return;
                    }

                    // When no unread article is found and newsModel is null, showNews returns
                    // without showing anything.
                    RoomNewsBannerModel unReadedNews = RoomNewsBannerModel.getUnReadedArticleID(newsList);
                    newsModel = unReadedNews;
                    // The banner is shown through the handler rather than directly in this
                    // callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNews();
                        }
                    });
                }

                @Override
                public void onError(Exception ex, int errorNo) {
                    Logger.error("RoomNewsBanner", "req data error :" + errorNo + ex, Boolean.TRUE);
                }
            });
        }
    }

    /**
     * Acts only when both banners exist. Only the visible ones are hidden.
     */
    public void hideBanners() {
        if (areViewsCreated()) {
            if (layoutBannerView.getVisibility() == View.VISIBLE) {
                layoutBannerView.setShown(false);
            }
            if (bannerView.getVisibility() == View.VISIBLE) {
                bannerView.setShown(false);
            }
        }
    }

    public void release() {
        // Drops the scheduled request and any pending showNews posted to this handler.
        handler.removeCallbacksAndMessages(null);
        HttpRequestUtil.executeRequest(request);
    }

    /**
     * One-shot delay: 20 s in debug mode, 180 s otherwise. It does not repeat.
     */
    public void scheduleRequest() {
        int delay = ApiConstants.debugMode ? 20000 : 180000;
        handler.postDelayed(() -> {
            requestNews();
        }, delay);
    }

    public void showNews() {
        if (!hasNewsTitle()) {
            return;
        }
        if (this.jsonList.size() > 0) {
            return;
        }

        if (activity == null) {
            return;
        }
        if (!areViewsCreated()) {
            createBannerViews();
        }
        RoomNewsBannerView targetView = bannerView;
        if (DeviceInfo.isLandscapeOrientation2(activity)) {
            targetView = layoutBannerView;
        }
        targetView.setVisibility(View.VISIBLE);
        targetView.setRoomNewsData(newsModel);
        targetView.setShown(true);

        // The article is marked as read and the model is cleared, so the same article is never
        // shown twice.
        RoomNewsBannerModel.saveReadedArticleID(newsModel.article_id);
        newsModel = null;
    }
}
