/*
 * Sends several user-profile requests and subscribes on EventBus to SID3 and SID60 replies,
 * applying those about the logged-in user to UserDataManager and UserConfig. One instance, created
 * on the first getInstance call, registers itself on the default EventBus and stores that first
 * Context in a static field that most sends use. Each handler branch checks the result, walks
 * mJsonData down to its data object, drops replies for any other uid, then saves fields and may
 * post a follow-up event. Replies to fetchCheckingModel (3/45) and fetchUserInfoByUids (60/606)
 * are among those handled here.
 */
package userinfo;

import android.content.Context;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.base.CcEvent;

import app.log4.Logger2;
import app.model4.StatusHolder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import user.session.UserDataManager;
import event.RecycleTimeChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "Convert2Diamond"})
public class UserTcpHandler {

    private static final String TAG = "UserTcp";

    // This is set only when the single instance is built; context arguments to later getInstance
    // calls are ignored, so sends go through the first caller's Context.
    private static Context context;

    private static UserTcpHandler instance;

    private UserTcpHandler(Context context) {
        UserTcpHandler.context = context;
        // The guard avoids a second register call, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static UserTcpHandler getInstance(Context context) {
        if (instance == null) {
            instance = new UserTcpHandler(context);
        }

        return instance;
    }

    public void fetchCareList() {
        Logger2.log("USER", "Fetch Care List", false);
        TCPClient.getInstance(context).send(
                40962,
                1,
                40962,
                1,
                JsonData.obtain(), false, true);
    }

    /**
     * 请求登录用户的信息（昵称、头像等）
     */
    public void fetchCurrentUserInfo() {
        // With no logged-in uid nothing is sent; the uid travels as a string here, not an int.
        String uid = UserDataManager.getUidStr();
        if (StringUtils.isEmpty(uid)) {
            return;
        }

        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("uid", uid);
            TCPClient.getInstance(context).send(
                    40961,
                    14,
                    40961,
                    14,
                    data, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfoByUids(int user) {
        JsonData data = JsonData.obtain();
        try {
            // The one-element list is sent as uids. The reply goes to onEvent(SID60Event), which
            // stores only the logged-in user's entry, so asking about another uid changes nothing
            // locally.
            List<Integer> list = new ArrayList<Integer>();
            list.add(user);
            data.mJsonData.put("uids", new JSONArray(list));
            TCPClient.getInstance(AppContext2.getApplication()).send(60, 606, 60, 606, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * 获取用户状态：短链or长链
     */
    public void fetchUserStatus(int user) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("uid", user);
            TCPClient.getInstance(context).send(41272, 6, 41272,
                    6, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    public void fetchUserPVWithAnchor(int anchor_ccid) {
        Logger.info(TAG, "fetchUserPVWithAnchor " + anchor_ccid);
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("uid", anchor_ccid);
            TCPClient.getInstance(context).send(40983, 146, 40983,
                    146, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    public void fetchUserExtraInfo(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            TCPClient.getInstance(context).send(6144, 28, 6144,
                    28, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 获取当前的角色审核模式
     */
    public void fetchCheckingModel() {
        // The body is empty; the reply comes back as SID3Event cid 45 and is handled in onEvent
        // below.
        TCPClient.getInstance(context).send(3, 45,
                3, 45, new JsonData(), false, false);
    }

    // ThreadMode.BACKGROUND keeps these storage writes off the main thread.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID3Event event) {
        final int cid = event.cid;

        if (cid == 9) {
            if (event.result != 0) {
                return;
            }

            if (event.mData == null) {
                return;
            }
            JSONObject databody = event.mData.mJsonData;
            if (databody == null) {
                return;
            }

            JSONObject data = databody.optJSONObject("data");
            if (data == null) {
                return;
            }

            String currentUid = UserDataManager.getUidStr();
            String uid = data.optString("uid");
            // The uids are compared as strings, so a reply about any other account is ignored.
            if (!uid.equals(currentUid)) {
                return;
            }

            String cuteId = data.optString("cuteid");
            // Missing fields fall back to defaults: gender to 2, portrait_type to -1, and each
            // optString to an empty string, and those defaults are saved.
            int gender = data.optInt("gender", 2);
            int pType = data.optInt("portrait_type", -1);
            String pUrl = data.optString("portrait_url");
            String nickname = data.optString("nick");
            String sign = data.optString("signature");

            UserDataManager.saveGender(gender);
            UserDataManager.saveNickName(nickname);
            UserDataManager.savePType(pType);
            UserDataManager.savePUrl(pUrl);
            UserDataManager.saveCuteId(cuteId);
            UserDataManager.saveSign(sign);
            // Refreshing the own profile clears the stored checking model; a later cid 45 reply
            // with nonzero status sets it again.
            UserConfig.setUserCheckingModel(null);

            Logger.info(
                    "UserDataManager",
                    StringUtils.format(
                            "update user info from refresh user icon: uid=%s, nickname=%s, pType=%s, pUrl=%s, cuteId=%s",
                            uid,
                            nickname,
                            pType,
                            pUrl,
                            cuteId
                    )
            );

            // This is posted only after every save, so listeners read the updated values.
            EventBus.getDefault().post(new CcEvent(21));
        } else if (cid == 45) {
            if (event.result != 0) {
                return;
            }

            if (event.mData == null) {
                return;
            }
            JSONObject databody = event.mData.mJsonData;
            if (databody == null) {
                return;
            }
            JSONObject data = databody.optJSONObject("data");
            if (data == null) {
                return;
            }

            StatusHolder model = new StatusHolder();
            model.status = data.optInt("status");
            model.label = data.optString("head");

            // A status of 0, which is also what optInt yields when status is missing, returns
            // early, leaving any stored model untouched and posting no event. A status of 1 with
            // head "x" is stored and followed by CcEvent(27).
            if (model.status != 0) {
                UserConfig.setUserCheckingModel(model);
            } else {
                return;
            }

            EventBus.getDefault().post(new CcEvent(27));
        } else if (cid == 50) {
            if (event.result != 0) {
                return;
            }

            if (event.mData == null) {
                return;
            }
            JSONObject databody = event.mData.mJsonData;
            if (databody == null) {
                return;
            }
            JSONObject data = databody.optJSONObject("data");
            if (data == null) {
                return;
            }

            String uid = data.optString("uid");
            String cuteid = data.optString("cuteid");

            // The reply applies only if both the uid and the currently saved cuteid match, so a
            // reply about a different cuteid is ignored.
            if (UserDataManager.isCurrentUser(uid) && UserDataManager.getCuteIdString().equals(cuteid)) {
                // A missing recycletime reads as -2, and values below -2 are ignored. With 3600
                // stored, receiving 3600 does nothing, receiving 0 saves 0 and posts
                // RecycleTimeChangedEvent, and receiving -5 is dropped.
                int recycledTime = data.optInt("recycletime", -2);
                if (recycledTime >= -2 &&
                        UserDataManager.getBeautifulIdRecycleTime() != recycledTime) {
                    UserDataManager.saveBeautifulIdRecycleTime(recycledTime);
                    EventBus.getDefault().post(new RecycleTimeChangedEvent());
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID60Event event) {
        if (event.cid == 606) {

            int myUid = UserDataManager.getUid();
            // A null from optSuccData ends handling with nothing stored.
            JSONObject jsonData = event.optSuccData();
            if (jsonData == null) {
                return;
            }
            JSONObject users = jsonData.optJSONObject("users");
            if (users == null) {
                return;
            }

            // users is keyed by uid string: for myUid 10086 the entry under "10086" is read, and
            // its own uid field must also equal 10086.
            String key = String.valueOf(myUid);
            JSONObject item = users.optJSONObject(key);
            if (item == null) {
                return;
            }
            if (item.optInt("uid") == myUid) {
                // A missing level is saved as 0 and a missing title as an empty string.
                UserConfig.setUserExpLevel(item.optInt("level"));
                UserConfig.setUserOfficialCertified(item.optString("official_certified_title"));
            }


        }
    }
}
