/*
 * Shows server-suggested chat phrases for the danmu input as the user types. A switch cached in
 * static fields and fetched by requestSwitch decides whether suggestions apply to every live game
 * type ("all") or only to a listed set ("specific"). init must run first, because onInputChanged
 * does nothing while the container is null. Each input change is debounced 300 ms through a
 * main-looper Handler before requestContent fetches phrases and shows or hides the container.
 * release cancels the pending request and drops the views. Closes are counted per day in
 * DanmakuConfig, and the third close of a day opens a dialog leading to the shield settings.
 */
package com.netease.cc.activity.channel.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.R;
import com.netease.cc.activity.channel.config.DanmakuConfig;
import com.netease.cc.activity.channel.game.view.DanmuRecommendView;
import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;
import com.netease.cc.cui.dialog.AlertDialog2.AlertDialogBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.config5.ApiUrls;
import app.common.RoomManager;
import app.util6.ResHelper;
import room.ui.RoomFragmentCallback;
import room.ui.RoomUiCallback;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.JsonInfoBuilder;
import app.log3.TrackingIds;
import user.session.UserDataManager;

import java.util.List;

import org.json.JSONObject;

public class DanmuRecommendController {

    private static final String TAG = "DanmuRecommendController";

    /**
     * Message code for the debounced request; the message's obj carries the input text to
     * requestContent.
     */
    private static final int MSG_REQUEST_CONTENT = 0x01;

    /**
     * Values of the server's hint_type: "all" enables suggestions for any game type, "specific"
     * only for those in gameTypes.
     */
    private static final String SWITCH_ALL = "all";
    private static final String SWITCH_SPECIFIC = "specific";

    /**
     * Shared by every instance. Null means the switch has not been received yet, so requestSwitch
     * will fetch it; a response without hint_type stores an empty string, which stops later
     * fetches and makes shouldShowRecommend return false.
     */
    private static String hintType;
    /**
     * Only filled when the switch is "specific"; shouldShowRecommend checks the room's live game
     * type against it.
     */
    private static List<Integer> gameTypes;

    /**
     * The latest content request; it is cancelled before a new one is sent and on release.
     */
    private RequestCall contentRequest;

    private ViewGroup container;
    private DanmuRecommendView recommendView;

    /**
     * Bound to the main looper, so the delayed requestContent call starts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj holds the text captured when the input changed, not whatever the input holds
            // now.
            if (msg.what == MSG_REQUEST_CONTENT) {
                requestContent((String) msg.obj);
            }
            return false;
        }
    });

    /**
     * Stores the value in the shared static field and returns it.
     */
    public static String setHintType(String hintType) {
        DanmuRecommendController.hintType = hintType;
        return hintType;
    }

    /**
     * Stores the raw list unchecked; shouldShowRecommend calls contains with an Integer, so the
     * list parsed with Integer.class is what it expects.
     */
    public static List setGameTypes(List gameTypes) {
        DanmuRecommendController.gameTypes = gameTypes;
        return gameTypes;
    }

    /**
     * 请求弹幕推荐开关，已获取过则不再请求
     */
    public static void requestSwitch() {
        // Skips the network call once any hintType is stored; failed or non-OK responses leave it
        // null, so a later call retries.
        if (hintType != null) {
            return;
        }
        Logger.d(TAG, "requestDanmuRecommendSwitch");
        HttpClient2.getInstance()
                .newRequest(ApiUrls.apiUrl(ApiConstants.autoHintConfigPath))
                .build()
                .enqueue(new JsonResponseCallback() {
                    @Override
                    public void onResponse(JSONObject data, int id) {
                        Logger.d(TAG, "requestDanmuRecommendSwitch:onResponse" + data);
                        // Only a top-level code of "OK" with a data object updates the switch;
                        // anything else is ignored.
                        if (data != null && "OK".equals(data.optString("code"))) {
                            data = data.optJSONObject("data");
                            if (data != null) {
                                // optString yields an empty string when hint_type is absent, which
                                // still counts as fetched.
                                setHintType(data.optString("hint_type"));
                                if (SWITCH_SPECIFIC.equals(DanmuRecommendController.getHintType())) {
                                    // game_types is parsed only for the "specific" mode; "all"
                                    // needs no list.
                                    setGameTypes(JsonModel.parseArray(data.optJSONArray("game_types"), Integer.class));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, int id) {
                        // Errors are only logged; hintType stays null so the switch can be
                        // requested again.
                        Logger.d(TAG, "requestDanmuRecommendSwitch:onError" + e);
                    }
                });
    }

    /**
     * 请求弹幕推荐内容
     */
    private void requestContent(String content) {
        // Only one content request is kept; the previous one is cancelled before it is replaced.
        if (contentRequest != null) {
            contentRequest.cancel();
        }
        // The query carries the user id, channel id, anchor uid, live game type and the typed
        // text.
        contentRequest = HttpClient2.getInstance()
                .newRequest(ApiUrls.apiUrl(ApiConstants.autoHintPath))
                .addNumericParam("uid", UserDataManager.getUid())
                .addNumericParam("channel_id", ChannelDataController.getInstance().getChannelId())
                .addParam("anchor_uid", ChannelDataController.getInstance().getSessionManager().getTopUid())
                .addNumericParam("game_type", ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType())
                .addParam("content", content)
                .build();
        Logger.d(TAG, "requestDanmuRecommendContent：" + contentRequest.getRequest().url());
        contentRequest.enqueue(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject data, int id) {
                Logger.d(TAG, "requestDanmuRecommendContent:onResponse" + data);
                if (data != null && "OK".equals(data.optString("code"))) {
                    // data is expected to be a JSON array of phrase strings.
                    List<String> strings = JsonModel.parseArray(data.optJSONArray("data"), String.class);
                    // The panel is updated only with a non-empty list and while the views from
                    // init are still attached; release sets them to null.
                    if (strings != null && strings.size() > 0 && container != null && recommendView != null) {
                        // The exposure event is sent only when the container goes from GONE to
                        // VISIBLE, so refreshing a list already shown is not reported again;
                        // status is "2" in landscape and "1" otherwise.
                        if (container.getVisibility() == View.GONE) {
                            container.setVisibility(View.VISIBLE);

                            ClickEventJsonBuilder.newBuilder()
                                    .setEventId("clk_new_1_18_13")
                                    .addEventClassify("移动端直播间", "聊天栏", "曝光")
                                    .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1")
                                    .addOtherInfoPairs("content", content)
                                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                                    .send();
                        }
                        // Returning here skips the hide below, which covers a non-OK code, an
                        // empty list and detached views.
                        recommendView.updateRecommendList(content, strings);
                        return;
                    }
                }
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e, int id) {
                Logger.d(TAG, "requestDanmuRecommendContent:onError" + e);
                // A failed request also hides the panel, if it is still attached.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 对外提供点击回调接口
     */
    public interface OnRecommendItemClickListener {
        /**
         * init hands the listener unchanged to DanmuRecommendView.
         */
        void onItemClick(String content);
    }

    /**
     * container must hold a view with id view_danmu_recommend, otherwise setting its listeners
     * throws; the close button is wired to this controller's per-day close counter.
     */
    public void init(ViewGroup container, OnRecommendItemClickListener listener) {
        Logger.d(TAG, "initDanmuRecommendManager");
        this.container = container;
        recommendView = container.findViewById(R.id.view_danmu_recommend);
        recommendView.setOnRecommendItemClickListener(listener);
        recommendView.setOnCloseClickListener(closeClickListener);

        // 布局容器的宽度（小边），这样在横屏和竖屏的情况下，布局宽度都是一样的
        ViewGroup.LayoutParams params = this.container.getLayoutParams();
        params.width = ResHelper.getScreenSmallerSide();
        this.container.setLayoutParams(params);
    }

    /**
     * 调用时机：弹幕输入框文字改变时
     *
     * @param content 弹幕输入框内容
     */
    public void onInputChanged(String content) {
        Logger.d(TAG, "onDanmuInputChatChanged:" + content);
        // Drops any pending debounced request first, so only the last input within 300 ms is sent.
        // Example: typing "a", "ab", "abc" 100 ms apart sends one request with "abc", 300 ms after
        // the last change.
        handler.removeMessages(MSG_REQUEST_CONTENT);
        // Before init or after release nothing is scheduled, though the pending message is still
        // removed above.
        if (container == null) {
            return;
        }

        // Empty text, a negative uid or a negative live game type hides the panel without any
        // request.
        if (StringUtils.isEmpty(content) || UserDataManager.getUid() < 0 || ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType() < 0) {
            container.setVisibility(View.GONE);
            return;
        }

        // 读取用户的弹幕推荐开关
        if (!DanmakuConfig.getDanmuRecommendSwitch(UserDataManager.getUidStr()) || !shouldShowRecommend()) {
            // Reached when the user's own setting or the server switch checked by
            // shouldShowRecommend disallows suggestions.
            container.setVisibility(View.GONE);
            return;
        }

        // 300ms的延迟，避免弹幕每输入一个字符都进行请求
        handler.sendMessageDelayed(Message.obtain(handler, MSG_REQUEST_CONTENT, content), 300L);
    }

    /**
     * A debounced message already queued is not removed; it still sends a request, but its
     * callbacks find container null and change nothing.
     */
    public void release() {
        Logger.d(TAG, "releaseDanmuRecommendManager");
        if (contentRequest != null) {
            contentRequest.cancel();
        }
        container = null;
        recommendView = null;
    }

    /**
     * 是否展示弹幕推荐
     */
    public static boolean shouldShowRecommend() {
        // Null or empty means the switch was not received or had no hint_type.
        if (StringUtils.isEmpty(hintType)) {
            return false;
        }
        if (SWITCH_ALL.equals(hintType)) {
            return true;
        }
        if (SWITCH_SPECIFIC.equals(hintType)) {
            List<Integer> types = gameTypes;
            if (types != null) {
                // Shown only when the room's current live game type is in the list; a missing list
                // falls through to false.
                return types.contains(ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType());
            }
        }
        // Any other hint_type value disables suggestions.
        return false;
    }

    /**
     * Hides the panel and counts closes per calendar day, stored as a yyyyMMdd string in
     * DanmakuConfig.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.d(TAG, "OnCloseClick");

            // Without a context the dialog cannot be built, so the click does nothing at all, not
            // even hiding.
            if (v.getContext() == null) {
                return;
            }
            container.setVisibility(View.GONE);
            String nowDate = DateUtils2.formatNow("yyyyMMdd");
            int closeTimes = DanmakuConfig.getDanmuRecommendCloseTimes();
            // Once the stored count reaches 3, later closes only hide the panel; this check comes
            // before the date comparison, so the count and day are no longer updated.
            if (closeTimes >= 3) {
                return;
            }
            if (nowDate.equals(DanmakuConfig.getDanmuRecommendCloseDay())) {
                // A count of 2 means this is the third close today; the dialog is shown and the
                // count becomes 3 below.
                if (closeTimes == 2) {
                    // 累计关闭次数为3次时，给出提示
                    new AlertDialogBuilder(v.getContext())
                            .setTitleText(null)
                            .setMessageRes(R.string.text_danmu_recommend_close_tips)
                            .setPositiveText(ResHelper.getString4(R.string.msg_noti_enable_to_setting))
                            .positiveFocus(ResHelper.getColor2(R.color.color_0093fb))
                            .setPositiveClickListener((alertDialog2, buttonAction) -> {
                                alertDialog2.dismiss();
                                // The shield settings dialog opens only if the current room is a
                                // RoomFragmentCallback with a RoomShieldController registered
                                // under its class name.
                                RoomUiCallback roomUiCallback = RoomManager.getInstance().getCurrentRoom();
                                if (roomUiCallback instanceof RoomFragmentCallback) {
                                    RoomShieldController roomShieldController = (RoomShieldController)
                                            ((RoomFragmentCallback) roomUiCallback).getRoomFragment().getControllerByName(RoomShieldController.class.getName());
                                    if (roomShieldController != null) {
                                        roomShieldController.showSettingDialog();
                                    }
                                }
                                // The positive choice is reported with status "2" in landscape and
                                // "1" otherwise.
                                BusinessUtil.reportClickEvent("clk_mob_game_2_125",
                                        JsonInfoBuilder.buildJson("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1"),
                                        "N3069_132236");
                                return false;
                            })
                            .setNegativeText(ResHelper.getString4(R.string.text_i_know))
                            .setNegativeClickListener((alertDialog2, buttonAction) -> {
                                alertDialog2.dismiss();
                                // The text_i_know choice is reported under its own event id with
                                // the same status rule.
                                BusinessUtil.reportClickEvent("clk_mob_game_2_124",
                                        JsonInfoBuilder.buildJson("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1"),
                                        "N3069_132236");
                                return false;
                            })
                            .setCancelable3(false)
                            .setCanceledOnTouchOutside2(false)
                            .build()
                            .show();
                }
                // 当天内已关闭
                DanmakuConfig.setDanmuRecommendCloseTimes(++closeTimes);
            } else {
                // 新的一天，重新计数
                DanmakuConfig.setDanmuRecommendCloseDay(nowDate);
                // A different stored day, or none, restarts the count at 1 with today's date.
                DanmakuConfig.setDanmuRecommendCloseTimes(1);
            }
        }
    };

    /**
     * Static accessors expose the private fields and requestContent to outside callers.
     */
    public static ViewGroup getContainer(DanmuRecommendController danmuRecommendController) {
        return danmuRecommendController.container;
    }

    public static DanmuRecommendView getRecommendView(DanmuRecommendController danmuRecommendController) {
        return danmuRecommendController.recommendView;
    }

    public static String getHintType() {
        return hintType;
    }

    /**
     * Calls requestContent directly, bypassing the debounce and the checks in onInputChanged.
     */
    public static void requestContentFromHandler(DanmuRecommendController danmuRecommendController, String content) {
        danmuRecommendController.requestContent(content);
    }
}
