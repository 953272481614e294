/*
 * Turns a click on an event message into an action chosen from its actionUrl. dispatchClick tests
 * the URL in a fixed order and routes it to room joining, gift or page handlers, a recharge
 * dialog, event bus posts, an in-app web dialog or generic scheme opening. Subclasses supply the
 * current Activity and a page controller, and may turn off smooth page switching. Room joins also
 * send a click report chosen from the message's source fields. Each ServiceRegistry lookup is
 * null-checked, so a missing service skips only that step.
 */
package roomevent;

import android.app.Activity;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.services.AccountManager;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.audio.event.EventMsgHolder;
import interaction.RoomInteractionHolder;
import listener2.ChangeListener;
import channel.message.EventMsgMatcher;
import channel.message.RoomCommand;
import room.controller.RoomPanelController;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.log3.TrackingIds;
import webbrowser.WebBrowserUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class EventMsgClickListener {
    /**
     * This host is used both to recognise join-room URLs in dispatchClick and to strip the scheme
     * in handleJoinRoom.
     */
    private static final String SCHEME_HOST_JOIN_BROADCAST_ROOM = "join-room";
    private static final String SCHEME_HOST_GIFT = "open-gift";

    /**
     * The default true makes handleSwitchActivityPage call onStateChanged(index, true); a subclass
     * that returns false gets onIndexChanged(index) instead.
     */
    public boolean supportsSmoothSwitch() {
        return true;
    }

    /**
     * 检查登录
     */
    private boolean checkLogin() {
        // Returns false only when the activity exists, is a FragmentActivity and there is no TCP
        // login; in that case it also shows the login fragment if AccountManager is registered. A
        // null or non-fragment activity counts as logged in and returns true.
        Activity activity = this.getActivity();
        if (activity != null
                && !UserConfig.isTcpLogin()
                && activity instanceof FragmentActivity) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment((FragmentActivity) this.getActivity(), "");
            }
            return false;
        }
        return true;
    }

    public abstract Activity getActivity();

    public abstract ChangeListener getPageController();

    /**
     * Compares the given gameId with the controller's channel id, and roomId with its room id.
     */
    public static boolean isCurrentRoom(int roomId, int gameId) {
        return ChannelDataController.getInstance().getChannelId() == gameId
                && ChannelDataController.getInstance().getRoomId() == roomId;
    }

    private void handleJoinRoom(@NonNull EventMsgObj obj) {
        if (getActivity() == null) {
            return;
        }

        try {
            // After the join-room scheme and host are stripped, the rest is split on '/': a
            // remainder of "123/456" gives room 123 and game 456. With fewer than two segments,
            // resultData[1] throws ArrayIndexOutOfBoundsException, which this catch does not
            // handle, so dispatchClick logs it.
            String result = CcSchemeHelper.replaceSchemeHostAndPath(obj.actionUrl, EventMsgClickListener.SCHEME_HOST_JOIN_BROADCAST_ROOM, "");
            String[] resultData = result.split("/");
            int roomId = StringUtils.toInt(resultData[0]);
            int gameId = StringUtils.toInt(resultData[1]);

            // A link to the room already shown does nothing: no report is sent and nothing opens.
            if (ChannelDataController.getInstance().getRoomId() == roomId
                    && ChannelDataController.getInstance().getChannelId() == gameId) {
                return;
            }

            // Source tag passed to openSchemeApp, chosen by the first rule that matches. Red
            // packet and gift banner get fixed tags. Next comes a gongping tag when the config's
            // pick(true) returns 2, then obj.from when it and dm_log are both set, then a tag
            // built from msg_name. It is null when no rule applies.
            final String schemeFrom;
            if ("red_packet".equals(obj.from)) {
                schemeFrom = "mobile_play_hongbao";
            } else if ("ent_gift_banner".equals(obj.from)) {
                schemeFrom = "mob-gift-banner";
            } else {
                RoomCommand mConfig = obj.mConfig;
                if (mConfig != null && 2 == mConfig.pick(true)) {
                    // With buyType "a" and levelName "b" this gives "mob-gongping-a-b"; if either
                    // is empty, msg_name "c" gives "mob-gongping-c".
                    if (StringUtils.isNotEmpty(obj.buyType) && StringUtils.isNotEmpty(obj.levelName)) {
                        schemeFrom = String.format("mob-gongping-%s-%s", obj.buyType, obj.levelName);
                    } else {
                        schemeFrom = String.format("mob-gongping-%s", obj.msg_name);
                    }
                } else if (StringUtils.isNotEmpty(obj.from) && StringUtils.isNotEmpty(obj.dm_log)) {
                    schemeFrom = obj.from;
                } else if (StringUtils.isNotEmpty(obj.msg_name)) {
                    // msg_name "x" gives "mob-hengfu-x"; the two sz_other names map to one fixed
                    // game tag instead.
                    schemeFrom = !obj.msg_name.equals("sz_other") && !obj.msg_name.equals("sz_other_new") ? "mob-hengfu-" + obj.msg_name : "mob-game-圣旨";
                } else {
                    schemeFrom = null;
                }
            }

            reportClick(obj, roomId, gameId);

            CcSchemeParseHelper.openSchemeApp(this.getActivity(), obj.actionUrl, schemeFrom);
        } catch (NumberFormatException ex) {
            Logger.warn(ex.getMessage());
        }
    }

    private void reportClick(@NonNull EventMsgObj obj, int roomId, int gameId) {
        // Landscape and portrait use different event ids; only the sz_other banner branch uses
        // this id.
        String clickId = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "clk_new_2_9_4" : "clk_new_2_9_2";
        // Branches are exclusive and tested in order, so obj.from takes precedence over the
        // msg_name and actionUrl checks. For example, a red_packet message with an
        // all_peiwanyinliu URL only updates the layout.
        if ("rocket".equals(obj.from)) {
            reportGameClick(obj, roomId, gameId);
        } else if ("red_packet".equals(obj.from)) {
            RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
            if (roomPanelController != null) {
                roomPanelController.updateLayout(roomId, gameId, obj.sid, obj.cid, obj.redPacketId);
            }
        } else if (!isCurrentRoom(roomId, gameId) && StringUtils.isNotEmpty(obj.msg_name) && (obj.msg_name.equals("sz_other") || obj.msg_name.equals("sz_other_new"))) {
            try {
                ClickEventJsonBuilder
                        .newBuilder()
                        .setEventIdAndCommon(clickId)
                        .addEventClassify("\u5f39\u7a97", "\u5927\u989d\u793c\u7269\u6a2a\u5e45", "\u70b9\u51fb")
                        .addMainInfoPairs("item_name", "\u5723\u65e8")
                        .addOtherInfoPairs("sn_id", obj.additional.optString("sn_id"), "if_this_room", isCurrentRoom(roomId, gameId) ? "1" : "0")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
            } catch (Exception ex) {
                // Any failure here, such as a null additional object, is logged, and the scheme
                // still opens afterwards.
                Logger.warn(ex.getMessage());
            }
        } else if ("ent_gift_banner".equals(obj.from)) {
            try {
                // Builds an object with sn_id, uid and id from the message. Any exception is
                // dropped silently, and the scheme still opens.
                JSONObject other = new JSONObject();
                other.put("sn_id", obj.sn_no);
                other.put("uid", obj.uid);
                other.put("id", obj.msg_name);
                String switchResult = other.toString();
                BusinessUtil.sendClickEvent(AppContext2.getApplication(), "clk_mob_game_2_67", "-2", String.valueOf(roomId), String.valueOf(gameId), switchResult);
            } catch (Exception ignore) {
            }
        } else if (StringUtils.isNotEmpty(obj.actionUrl) && obj.actionUrl.contains("all_peiwanyinliu")) {
            // Runs outside any try. An exception from reportZalrebexOrder skips openSchemeApp and is
            // logged by dispatchClick.
            this.reportZalrebexOrder(obj, roomId);
        } else if (EventMsgMatcher.isMsg20911(obj)) {
            BusinessUtil.reportMsg20911Click(roomId, gameId);
        } else if (EventMsgMatcher.isMsg20912(obj)) {
            BusinessUtil.reportMsg20912Click(roomId, gameId);
        }
    }

    private void handleOpenActivityGift(String actionUrl) {
        // Login and a page controller are both required before anything is parsed.
        if (!this.checkLogin()) {
            return;
        }

        if (getPageController() == null) {
            return;
        }

        String result = "";
        try {
            // Expects at least three '/'-separated segments after the scheme and host are
            // stripped. Fewer throw ArrayIndexOutOfBoundsException, which reaches dispatchClick's
            // catch and leaves the panel open.
            result = CcSchemeHelper.replaceSchemeHostAndPath(actionUrl, "open-activity-gift", "");
            String[] resultData = result.split("/");
            int type = StringUtils.toInt(resultData[0]);
            String giftGroup = resultData[1];
            String giftId = resultData[2];
            RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
            if (roomPanelController != null) {
                roomPanelController.dismissPanel();
            }
        } catch (NumberFormatException ex) {
            Logger.warn(ex.getMessage());
        }
    }

    private void reportGameClick(EventMsgObj obj, int roomId, int gameId) {
        // msg_name "abc" with saleId 7 gives {"id":"abc","saleid":7}; Locale.US keeps the number
        // in ASCII digits.
        String additional = String.format(Locale.US, "{\"id\":\"%s\",\"saleid\":%d}",
                obj.msg_name, obj.saleId);
        BusinessUtil.sendClickEvent(AppContext2.getApplication(), "clk_mob_game_2_52", String.valueOf(1), String.valueOf(roomId),
                String.valueOf(gameId), additional);
    }

    private void openFascinateRank() {
        // Uses the app's top activity rather than getActivity(). Only a FragmentActivity can host
        // the recharge dialog; otherwise nothing happens.
        if (AppContext2.getTopActivity() == null) {
            return;
        }
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) AppContext2.getTopActivity();
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.showRechargeDialog(activity);
            }
        }
    }

    private void handleSwitchActivityPage(String actionUrl) {
        ChangeListener pageController = getPageController();
        if (pageController == null) {
            return;
        }
        try {
            // Only the first segment is read: a remainder of "3/extra" selects index 3.
            String param = CcSchemeHelper.replaceSchemeHostAndPath(actionUrl, "switch-activity-page", "");
            String[] paramData = param.split("/");
            int index = StringUtils.toInt(paramData[0]);
            if (supportsSmoothSwitch()) {
                pageController.onStateChanged(index, true);
            } else {
                pageController.onIndexChanged(index);
            }
        } catch (NumberFormatException ex) {
            Logger.warn(ex.getMessage());
        }
    }

    private void reportZalrebexOrder(EventMsgObj obj, int roomId) {
        // When a key is missing, the opt getters fall back to "" for order_id and to 0 for the
        // three counts.
        String orderId = obj.additional.optString("order_id");
        int totalQuan = obj.additional.optInt("total_quan");
        int gameType = obj.additional.optInt("game_type");
        int num = obj.additional.optInt("num");

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_11_4_2")
                .addMainInfo(new ReportInfo().put("room_id", roomId))
                .addOtherInfo(new ReportInfo().put("order_id", orderId).put("total_quan", totalQuan).put("game_type", gameType).put("num", num))
                .addLogFromPage("N4593", "295564")
                .send();
    }

    public void dispatchClick(@NonNull EventMsgObj obj) {
        try {
            // Order matters: the host checks run first, then the http/https test, then live_share,
            // and the isCcScheme fallback last. A URL matching an earlier host never reaches
            // openScheme.
            if (CcSchemeHelper.startsWithHost(obj.actionUrl, EventMsgClickListener.SCHEME_HOST_JOIN_BROADCAST_ROOM)) {
                /* 进入房间*/
                handleJoinRoom(obj);
            } else if (CcSchemeHelper.startsWithHost(obj.actionUrl, EventMsgClickListener.SCHEME_HOST_GIFT)) {
                openGift();
            } else if (CcSchemeHelper.startsWithHost(obj.actionUrl, "open-fascinate-rank")) {
                openFascinateRank();
            } else if (CcSchemeHelper.startsWithHost(obj.actionUrl, "open-activity-gift")) {
                handleOpenActivityGift(obj.actionUrl);
            } else if (CcSchemeHelper.startsWithHost(obj.actionUrl, "switch-activity-page")) {
                //打开活动页面
                handleSwitchActivityPage(obj.actionUrl);
            } else if (CcSchemeHelper.startsWithHost(obj.actionUrl, "pull-red-packet-page")) {
                //打开拉取红包
                EventBus.getDefault().post(new EventMsgHolder(obj));
            } else if (URLUtil.isHttpUrl(obj.actionUrl) || URLUtil.isHttpsUrl(obj.actionUrl)) {
                //打开http,https网页
                openWebPage(obj.actionUrl, obj.browserTypes);
            } else if (CcSchemeHelper.startsWithHost(obj.actionUrl, "live_share")) {
                 /*执行分享*/
                EventBus.getDefault().post(new GameRoomEvent(126));
            } else if (CcSchemeHelper.isCcScheme(obj.actionUrl)) {
                // Any other URL that isCcScheme accepts opens from the top activity, not
                // getActivity(). URLs that match nothing are ignored.
                CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), obj.actionUrl);
            }
        } catch (Exception e) {
            // Catches everything the handlers throw, including index errors from short URLs, so a
            // malformed message only logs a warning.
            Logger.warn("EventMsgClickListener onClickEventMsg ", e);
        }
    }

    public void openWebPage(String actionUrl, int browserType) {
        if (this.getActivity() == null) {
            return;
        }

        // vip_mobile links need TCP login: with a FragmentActivity and no login, the login
        // fragment is shown and the page is not opened.
        if (actionUrl.contains("vip_mobile")) {
            if (!UserConfig.isTcpLogin() && getActivity() != null && getActivity() instanceof FragmentActivity) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment((FragmentActivity) this.getActivity(), "");
                }
                return;
            }
        }

        // The dialog is hosted by the room interaction's activity, cast to FragmentActivity, not
        // by getActivity(). With no interaction, nothing opens.
        IRoomInteraction interaction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (interaction != null) {
            // browserType 2 opens a half-size dialog; any other value opens it full size. Sharing
            // is off, and the close button is hidden in landscape.
            WebBrowserBundle bundle = new WebBrowserBundle();
            bundle.setLink(actionUrl)
                    .setIntentPath(IntentPath.REDIRECT_APP)
                    .setShareEnabled(0)
                    .setHideCloseBtnOnLandscape(true)
                    .setHalfSize(browserType == 2);
            WebBrowserUtil.showDialog((FragmentActivity) interaction.getActivity(), bundle);
        }
    }

    public void openGift() {
        // Only dismisses the room panel, and only after checkLogin passes and when the panel
        // controller is registered.
        if (!this.checkLogin()) {
            return;
        }

        RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
        if (roomPanelController != null) {
            roomPanelController.dismissPanel();
        }
    }
}
