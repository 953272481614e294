/*
 * Static helpers for the current user: sending follow and unfollow requests over TCP, checking
 * login, and applying server pushes to the locally stored profile. A follow first passes through
 * applyFollowState, which can settle it locally. Otherwise the request is sent and the response is
 * posted on EventBus as a FollowResult. Most updaters apply a push only when its uid equals the
 * logged-in user's uid.
 */
package com.netease.cc.util;

import android.content.Context;

import app.follow.FollowResult;
import app.services.IxtaRiaService2;
import app.util6.ResHelper;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.config.kvconfig.UserProtectorConfig;
import com.netease.cc.config.kvconfig.UserVipConfig;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.services.global.model.AnchorLevelInfo;
import com.netease.cc.utils.JsonModel;

import app.component.ServiceRegistry;
import app.audio.event.MarkerHolder;
import feature.FeatureSwitch;
import app.log4.Logger2;
import app.model3.TimedLabel;
import login.tcp2.Router;
import user.session.UserDataManager;
import app.ui.common.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHelper {

    private static final String LOG_TAG = "UserInfoUtil";

    /**
     * Values for the isFollow argument; applyFollowState treats any value other than UNFOLLOW as a
     * follow.
     */
    public static final int UNFOLLOW = 0;
    public static final int FOLLOW = 1;

    public static final String IM_SOURCE = "ccyy_im";

    public static void followUser(int followUid, int isFollow) {
        // An empty position and a kept result message are the defaults.
        followUserWithPosition(followUid, isFollow, "");
    }

    public static void followUserWithPosition(int followUid, int isFollow, String position) {
        sendFollowRequest(followUid, isFollow, position, false);
    }

    public static void sendFollowRequest(final int uid, final int isFollow, final String position,
                                         final boolean clearMessage) {

        // A true result means the request was handled locally and a FollowResult was already
        // posted, so nothing is sent.
        if (applyFollowState(uid, isFollow)) {
            return;
        }

        JsonData jsonData = new JsonData();
        try {
            jsonData.mJsonData.put("follow_uid", uid);
            jsonData.mJsonData.put("follow", isFollow);
            jsonData.mJsonData.put("nickname", UserDataManager.getNickName());
            // A null or empty position is sent as "".
            jsonData.mJsonData.put("position", StringUtils.isNotEmpty(position) ? position : "");
            jsonData.mJsonData.put("source", "audioapp");

            TcpHelper.getInstance().send("", 40962,
                    2, jsonData, true, true, new TcpResponseHandler() {
                        @Override
                        public void onResponse(String serviceIdAsString, int requestNum, int ccErrorCode,
                                               JsonData jsonData) {
                            FollowResult result = FollowResult.fromJson(jsonData);
                            // Blanks the message before posting, so subscribers get the result
                            // without its text.
                            if (clearMessage) {
                                result.message = "";
                            }
                            EventBus.getDefault().post(result);

                            // After a follow where the other user does not follow back and is not
                            // a friend, reportSkillClick is called with the uid from the response.
                            if (result.following
                                    && !jsonData.mJsonData.optBoolean("is_followed_me", false)
                                    && !FriendUtil.isFriendByUid(uid)) {
                                String followUid = jsonData.mJsonData.optString("uid");
                                IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
                                if (service != null) {
                                    service.reportSkillClick(followUid, ResHelper.getString4(R.string.text_follow_you_tobe_lordanor), position);
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            // A failed JSON put is only logged; no request is sent and no event is posted.
            Logger.error(LOG_TAG, e.getMessage(), false);
        }
    }

    public static void followUserByFlag(int followUid, boolean isFollow) {
        followUser(followUid, isFollow ? FOLLOW : UNFOLLOW);
    }

    /**
     * A missing service always gives false. Unfollow calls selectSkill(uid) but still returns
     * false, so the request is sent. A follow returns true only when isSkillSelected(uid) holds;
     * it then posts FollowResult(5, uid, false) and sends nothing.
     */
    public static boolean applyFollowState(int uid, int isFollow) {
        IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
        if (isFollow == UNFOLLOW) {
            if (service != null) {
                service.selectSkill(uid);
            }
            return false;
        } else if (service != null && service.isSkillSelected(uid)) {
            EventBus.getDefault().post(new FollowResult(5, uid, false));
            return true;
        } else {
            return false;
        }
    }

    /**
     * When not logged in, opens the login page for the given scene and returns false.
     */
    public static boolean checkLogin(String scene) {
        if (isTcpLogin()) {
            return true;
        } else {
            Router.openLoginWithScene(scene);
            return false;
        }
    }

    public static int getLevelResource(int level) {
        return FeatureSwitch.getLevelResId(level);
    }

    public static boolean isTcpLogin() {
        return UserConfig.isTcpLogin();
    }

    public static boolean isSpecialType(int type) {
        // Only 300 and 400 count.
        return type == 300 ||
                type == 400;
    }

    public static void updateAnchorLevel(Context context, JSONObject jsonData) {

        // The context is unused. The anchor flag is set only for the user's own uid, true exactly
        // when anchortype is non-empty.
        AnchorLevelInfo info = JsonModel.parseObject(jsonData, AnchorLevelInfo.class);
        if (info != null && info.uid == UserDataManager.getUid()) {
            if (StringUtils.isNotEmpty(info.anchortype)) {
                UserConfig.setUserIsAnchor(true);
            } else {
                UserConfig.setUserIsAnchor(false);
            }
        }
    }

    public static void updateTicketInfo(JsonData jsonData) {
        // Missing fields read as 0 through optLong.
        long freeTickets = jsonData.mJsonData.optLong("free");
        long paidTickets = jsonData.mJsonData.optLong("paid");
        long iosPaidTickets = jsonData.mJsonData.optLong("iosquan");
        long diamondCoin = jsonData.mJsonData.optLong("ent_coin");
        String jsonUid = jsonData.mJsonData.optString("uid");
        String myUid = UserDataManager.getUidStr();

        // Pushes for other uids are ignored for storage but still logged below.
        if (myUid.equals(jsonUid)) {
            UserConfig.setUserCTicketFree(freeTickets);
            UserConfig.setUserCTicketPaid(paidTickets);
            UserConfig.setUserDiamondCoin(diamondCoin);
            UserConfig.setUserCTicketIOSPaid(iosPaidTickets);
            // The iOS paid count is stored but not carried in the posted label.
            EventBus.getDefault().post(new TimedLabel(freeTickets, paidTickets, diamondCoin, jsonUid));
        }

        Logger2.debug("TCP_doReq", "CTicketf: " + freeTickets + " CTicketp: " + paidTickets + " DiamonCoin: " + diamondCoin + " iosPaidCTicket: " + iosPaidTickets, false);
        Logger2.debug("TCP_doReq", "uid: " + jsonUid, false);
        Logger2.debug("TCP_doReq", "myUid: " + myUid, false);
    }

    public static void updateFansNum(Context context, JsonData jsonData) {
        // A missing follower_num reads as 0.
        int fansNum = jsonData.mJsonData.optInt("follower_num");
        String jsonUid = jsonData.mJsonData.optString("uid");
        String myUid = UserDataManager.getUidStr();

        if (myUid.equals(jsonUid)) {
            UserConfig.setUserFansNum(fansNum);
        }
    }

    public static void updateVipLevel(Context context, JsonData jsonData) {
        // These values come from a nested "data" object; without it nothing changes.
        JSONObject jsonObject = jsonData.mJsonData.optJSONObject("data");
        String myUid = UserDataManager.getUidStr();

        if (jsonObject != null && myUid.equals(jsonObject.optString("uid"))) {
            int pLv = jsonObject.optInt("p_lv");
            int vLv = jsonObject.optInt("v_lv");
            UserConfig.setUserPLevel(pLv);
            UserConfig.setUserVLevel(vLv);
            // The vip level is also written to the account database, keyed by the user's uid
            // string.
            AccountDbUtil.updateAccountVipLevel(myUid, vLv);
        }
    }

    public static void updateProtectorVip(Context context, JsonData jsonData) {
        JSONObject jsonObject = jsonData.mJsonData.optJSONObject("data");
        // Unlike the other updaters there is no uid check; any payload with a data object is
        // applied.
        if (jsonObject != null) {
            int isProtector = jsonObject.optInt("isprotector");
            int isVip = jsonObject.optInt("isvip");
            UserProtectorConfig.setUserProtector(isProtector);
            UserVipConfig.setUserVip(isVip);
        }
    }

    public static void updateWealthLevel(Context context, JsonData jsonData) {
        String jsonUid = jsonData.mJsonData.optString("uid");
        String myUid = UserDataManager.getUidStr();

        if (myUid.equals(jsonUid)) {
            int wealthLevel = jsonData.mJsonData.optInt("wealth_level", 0);
            UserConfig.setUserWealthLevel(wealthLevel);
            // Stored in both config and the account database before subscribers get an empty
            // MarkerHolder event.
            AccountDbUtil.updateAccountWealthLevel(myUid, wealthLevel);
            EventBus.getDefault().post(new MarkerHolder());
            Logger2.debug("TCP_doReq", "wealthLevel: " + wealthLevel, false);
        }
    }
}
