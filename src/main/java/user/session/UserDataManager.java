/*
 * Keeps the signed-in user's profile. Static getters and setters read and write it through
 * UserConfig and UserConfigAccessor, while a lazily created singleton sends profile requests and
 * updates over TCPClient and listens for replies on EventBus. A reply to requestUserDetail arrives
 * as SID6144Event and goes to handleUserDetail. When its uid is the stored one, saveUserInfo
 * writes it to config, mirrors it into the account database and announces it by a local broadcast
 * and an AccountUpdateEvent. saveUserInfoForLogin stores the login response the same way and
 * inserts or updates the account row. The singleton has to exist for replies to arrive, because
 * its constructor does the EventBus registration.
 */
package user.session;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model3.UserDetailHolder;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.okhttp.utils.HeaderInterceptor;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.model.UserDetailInfo;
import com.netease.cc.roomdata.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import event.AccountUpdateEvent;

import login.tcp2.Router;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {

    public static final String DEFAULT_UID = "0";

    public static final String TAG  = "UserDataManager";
    public static final int NAME_MAX_LENGTH           = 16;
    public static final int SIGN_MAX_LENGTH           = 20;

    /**
     * Null until the first getInstance call creates it.
     */
    private static UserDataManager instance;

    /**
     * In-memory flag changed only through setLoggedIn. It is separate from UserConfig.isTcpLogin,
     * which is the check getUid relies on.
     */
    private boolean loggedIn = false;
    /**
     * Held in memory only. setSessionToken also passes the same string to HeaderInterceptor.
     */
    private String sessionToken;


    public static int getWealthLevel() {
        return UserConfigAccessor.getWealthLevel();
    }

    /**
     * getUid() returns -1 whenever no TCP login is active, so in that state this compares uid
     * against -1.
     */
    public static boolean isCurrentUser(int uid) {
                return getUid() == uid;
    }

    /**
     * Null or empty ids give false. Otherwise the id is compared to the stored uid string, and
     * unlike the int overload this does not depend on isTcpLogin.
     */
    public static boolean isCurrentUser(String uid) {
                if (StringUtils.isEmpty(uid)) {
            return false;
        }

        return uid.equals(getUidStr());
    }

    /**
     * Replies without a uid are dropped. For the current user the profile is stored first, and the
     * parsed detail is then posted for any uid, so other users' profiles pass through here too.
     * Gender 2 for the current user opens the gender setup screen. 2 is also the value
     * saveUserInfo stores when the reply has no gender key.
     */
    private void handleUserDetail(JsonData jsonData) {
        String uid = jsonData.mJsonData.optString("uid");

                if (StringUtils.isEmpty(uid)) {
                        return;
        }

                if (uid.equals(getUidStr())) {
            saveUserInfo(jsonData);
        }

        UserDetailInfo userDetailInfo = parseUserDetailInfo(jsonData);
        EventBus.getDefault().post(new UserDetailHolder(uid, userDetailInfo));

                if (userDetailInfo.gender == 2 && uid.equals(getUidStr())) {
            Router.openGenderSetup();
        }
    }

    private static UserDetailInfo parseUserDetailInfo(JsonData jsonData) {
        return UserDetailInfo.fromJson(jsonData.mJsonData);
    }

    public static void saveUserAccount(String account) {
        UserConfig.setUserAccount(account);
    }

    /**
     * Sets portrait type 2 and the given URL, then sends the same local userinfo broadcast that
     * saveUserInfo sends after a successful database update, so listeners can refresh.
     */
    public static void saveCustomPortrait(String purl) {
                savePType(2);
                savePUrl(purl);

                LocalBroadcastManager.getInstance(AppContext.getApplication())
                .sendBroadcast(new Intent("com.netease.cc.userinfo"));
    }

    private static void saveUserInfo(JsonData json) {
        JSONObject data = json.mJsonData;
        String uid = data.optString("uid");

                // optString yields an empty string for a missing uid. The method returns without
                // writing anything unless that value equals the stored uid.
                if (!uid.equals(getUidStr())) {
            return;
        }

        // Missing keys fall back to defaults: gender 2, ptype -1, grade 0, recycle time -2 (the
        // same default getBeautifulIdRecycleTime reads with) and empty strings for text fields.
        int gender = data.optInt("gender", 2);
        String nickName = data.optString("nickname");
        int pType = data.optInt("ptype", -1);
        String pUrl = data.optString("purl");
        String cute_id = data.optString("cuteid");
        String sign = data.optString("sign");
        String birthday = data.optString("birthday");
        String province = data.optString("province");
        String city = data.optString("city");
        String miccard = data.optString("miccard");
        String jsongLabel = data.optString("label");
        int cuteid_grade = data.optInt("cuteidgrade");
        int cuteid_recycle_time = data.optInt("cuteidrecycletime", -2);

                saveUid(uid);
        saveGender(gender);
        saveNickName(nickName);
        savePType(pType);
        savePUrl(pUrl);
        saveCuteId(cute_id);
        saveSign(sign);
        saveBirthday(birthday);
        saveProvince(province);
        saveCity(city);
        saveLabel(jsongLabel);
        saveBeautifulIdGrade(cuteid_grade);
        saveBeautifulIdRecycleTime(cuteid_recycle_time);

        Logger.infoFormat("TCP_doReq", "uid: " + uid, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "gender: " + gender, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "nickname: " + nickName, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "pType: " + pType, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "pUrl: " + pUrl, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "cuteId: " + cute_id, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "sign: " + sign, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "birthday: " + birthday, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "province: " + province, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "city: " + city, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "miccard: " + miccard, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "label: " + jsongLabel, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "cuteidgrade: " + cuteid_grade, Boolean.FALSE);
        Logger.info("TAG_USER_BEAUTIFUL_ID", "saveUserInfo, cuteidgrade = " + cuteid_grade);
        Logger.infoFormat("UserBeautifulIdRecycleTime", "saveUserInfo, UserBeautifulIdRecycleTime = %d", cuteid_recycle_time);
        Logger.info(TAG, StringUtils.format("update user info from fetching: uid=%s, nickname=%s, pType=%s, pUrl=%s, cuteId=%s", uid, nickName, pType, pUrl, cute_id));
        boolean flag = AccountDbUtil.updateAccountUserInfo(uid, nickName, pType, pUrl, cute_id, cuteid_grade);
        // Listeners are told only when the account row update reports success, through a local
        // broadcast plus an AccountUpdateEvent carrying the uid. If the update fails, the config
        // values written above stay in place, but no notice is sent.
        if (flag) {
                        LocalBroadcastManager.getInstance(AppContext.getApplication())
                    .sendBroadcast(new Intent("com.netease.cc.userinfo"));
            EventBus.getDefault().post(new AccountUpdateEvent(uid));
        }
    }

    // The login response carries the profile under numeric keys.
    public static void saveUserInfoForLogin(JsonData json, String account, String serverAccount, String sourceProduct, String loginPhoneNumMd5) {
        // Same uid guard as saveUserInfo. This path stores the same fields, except the recycle
        // time, which it never reads.
        JSONObject data = json.mJsonData;
        String uid = data.optString("uid");

                if (!uid.equals(getUidStr())) {
            return;
        }

        // Defaults match saveUserInfo: gender 2, ptype -1, grade 0 and empty strings.
        int gender = data.optInt("12", 2);
        String nickName = data.optString("13");
        int pType = data.optInt("14", -1);
        String pUrl = data.optString("15");
        String cute_id = data.optString("2");
        String sign = data.optString("16");
        String birthday = data.optString("17");
        String province = data.optString("18");
        String city = data.optString("19");
        String jsongLabel = data.optString("20");
        int cuteid_grade = data.optInt("21");

                saveUid(uid);
        saveGender(gender);
        saveNickName(nickName);
        savePType(pType);
        savePUrl(pUrl);
        saveCuteId(cute_id);
        saveSign(sign);
        saveBirthday(birthday);
        saveProvince(province);
        saveCity(city);
        saveLabel(jsongLabel);
        saveBeautifulIdGrade(cuteid_grade);

        Logger.infoFormat("TCP_doReq", "uid: " + uid, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "gender: " + gender, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "nickname: " + nickName, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "pType: " + pType, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "pUrl: " + pUrl, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "cuteId: " + cute_id, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "sign: " + sign, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "birthday: " + birthday, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "province: " + province, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "city: " + city, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "label: " + jsongLabel, Boolean.FALSE);
        Logger.infoFormat("TCP_doReq", "cuteidgrade: " + cuteid_grade, Boolean.FALSE);
        Logger.info("TAG_USER_BEAUTIFUL_ID", "saveUserInfo4Login, cuteidgrade = " + cuteid_grade);
        Logger.info(TAG, StringUtils.format("update user info from login success data: uid=%s, nickname=%s, pType=%s, pUrl=%s, cuteId=%s", uid, nickName, pType, pUrl, cute_id));
        // The account row combines the parsed profile with the caller's account strings and with
        // values read from config. beautifulIdGrade is read back through getBeautifulIdGrade after
        // saveBeautifulIdGrade ran above. The timestamp is the current wall-clock time in
        // milliseconds.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.nickname = nickName;
        accountInfo.ptype = pType;
        accountInfo.purl = pUrl;
        accountInfo.uid = uid;
        accountInfo.cute_id = cute_id;
        accountInfo.account = account;
        accountInfo.serverAccount = serverAccount;
        accountInfo.md5 = UserConfigAccessor.getMd5();
        accountInfo.timestamp = System.currentTimeMillis();
        accountInfo.logintype = UserConfig.getLoginType();
        accountInfo.loginPhoneNumber = UserConfig.getLoginPhoneNumber();
        accountInfo.beautifulIdGrade = getBeautifulIdGrade();
        accountInfo.ursToken = UserConfigAccessor.getUrsToken();
        accountInfo.sourceProduct = sourceProduct;
        accountInfo.loginPhoneNumMd5 = loginPhoneNumMd5;
        AccountDbUtil.insertOrUpdateAccount(accountInfo, uid);
    }

    public static void saveUserName(String name) {
        UserConfig.setUserName(name);
    }

    /**
     * Writes uid, eid and ccid together. The crash reporter receives uid and ccid only when its
     * enable flag is set.
     */
    public static void saveUserUID(String uid, String eid, String ccid) {
        UserConfig.setUserUID(uid);
        UserConfig.setUserEID(eid);
        UserConfig.setUserCCID(ccid);

        if (Bugly.enable) {
            CrashReport.putUserData(AppContext.getApplication(), "uid", uid);
            CrashReport.putUserData(AppContext.getApplication(), "ccid", ccid);
        }
        Logger.info(TAG, String.format(Locale.getDefault(), "saveUserUID uid:%s, eid:%s, ccid:%s", uid, eid, ccid));
    }

    private static void saveBeautifulIdGrade(int grade) {
        UserConfigAccessor.setBeautifulIdGrade(grade);
    }

    public static void saveBeautifulIdRecycleTime(int recycleTime) {
        UserConfigAccessor.setBeautifulIdRecycleTime(recycleTime);
    }

    private static void saveBirthday(String birthday) {
        UserConfig.setUserBirthday(birthday);
    }

    /**
     * The cute id shares the CCID slot with saveUserUID, and getCuteIdString reads that slot back.
     */
    public static void saveCuteId(String cuteid) {
        UserConfig.setUserCCID(cuteid);
    }

    private static void saveCity(String mCity) {
        UserConfig.setUserCity(mCity);
    }

    public static void saveGender(int gender) {
        UserConfig.setUserGender(gender);
    }

    private static void saveLabel(String label) {
        UserConfig.setUserLabel(label);
    }

    public static void saveNickName(String mName) {
        UserConfig.setUserNickName(mName);
    }

    public static void savePType(int ptype) {
        UserConfig.setUserPType(ptype);
    }

    public static void savePUrl(String userPortraitUrl) {
        UserConfig.setUserPUrl(userPortraitUrl);
    }

    private static void saveProvince(String province) {
        UserConfig.setUserProvince(province);
    }

    public static void saveSign(String sign) {
        UserConfig.setUserSign(sign);
    }

    public static void saveUid(String uid) {
        UserConfig.setUserUID(uid);
    }


    // Login type 4000 is the web login.
    public static Drawable getLoginTypeIcon(int loginType) {
        // Any login type other than 4000 yields null, so callers must handle a missing icon.
        Drawable drawable = null;
        if(loginType == 4000) {
            drawable = ResHelper.getDrawable4(R.drawable.icon_web_login);
        }
        return drawable;
    }

    /**
     * The first call constructs the instance, which also registers it on EventBus. Later calls
     * return that same object.
     */
    public static UserDataManager getInstance() {
        if(instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    public static String getUserAccount() {
        return UserConfigAccessor.getAccount();
    }

    public static int getBeautifulIdGrade() {
        return UserConfigAccessor.getBeautifulIdGrade();
    }

    public static int getBeautifulIdRecycleTime() {
        // Returns -2 when nothing is stored, matching the default saveUserInfo writes when a reply
        // lacks the key.
        return UserConfigAccessor.getBeautifulIdRecycleTime(-2);
    }

    public static String getBirthday() {
        return UserConfigAccessor.getBirthday();
    }

    /**
     * Parses the stored cute id string, with -1 as the fallback value.
     */
    public static int getCuteId() {
        return StringUtils.parseInt(getCuteIdString(), -1);
    }

    public static String getCuteIdString() {
        return UserConfigAccessor.getCcid();
    }

    private static String getCity() {
        return UserConfigAccessor.getCity();
    }

    /**
     * Builds a fresh snapshot from stored config on each call. Changes to the returned object are
     * not written back.
     */
    public static UserDetailInfo getUserDetailInfo() {
        UserDetailInfo userInfo = new UserDetailInfo();
        userInfo.gender = getGender();
        userInfo.nickname = getNickName();
        userInfo.pType = getPType();
        userInfo.pUrl = getPUrl();
        userInfo.cuteId = getCuteId();
        userInfo.sign = getSign();
        userInfo.birthday = getBirthday();
        userInfo.province = getProvince();
        userInfo.city = getCity();
        userInfo.beautifulIdGrade = getBeautifulIdGrade();
        userInfo.vipLevel = getVipLevel();
        userInfo.wealthLevel = getWealthLevel();
        return userInfo;
    }

    public static String getUserEid() {
        return UserConfigAccessor.getEID();
    }

    public static int getGender() {
        return UserConfigAccessor.getGender();
    }

    public static String getLabel() {
        return UserConfigAccessor.getLabel();
    }

    public static String getUserName() {
        return UserConfigAccessor.getUserName();
    }

    public static String getNickName() {
        return UserConfigAccessor.getNickName();
    }

    public static int getPType() {
        return UserConfigAccessor.getPType();
    }

    public static String getPUrl() {
        return UserConfigAccessor.getPUrl();
    }

    private static String getProvince() {
        return UserConfigAccessor.getProvince();
    }

    public static String getSign() {
        return UserConfigAccessor.getSign();
    }

    public static int getUid() {
        return getUid(-1);
    }

    /**
     * Returns defval unless a TCP login is active. In that case the stored uid string is parsed
     * with defval as the fallback, so a stored "10086" gives 10086.
     */
    public static int getUid(int defval) {
        if (UserConfig.isTcpLogin()) {
            return StringUtils.parseInt(getUidStr(), defval);
        }
        return defval;
    }

    public static String getUidStr() {
        return getUidStr("");
    }

    /**
     * getUidStr() passes an empty string as defval, so callers see "" when no uid is stored.
     */
    public static String getUidStr(String defval) {
        return UserConfigAccessor.getUid(defval);
    }

    public static int getVipLevel() {
        return UserConfigAccessor.getVLevel();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean b) {
        loggedIn = b;
    }

    public void setSessionToken(String uid) {
        // The value is stored as the session token and also set as HeaderInterceptor's anonymous
        // uid.
        sessionToken = uid;
        HeaderInterceptor.setAnonymousUid(uid);
    }

    public void requestUserDetail(int buid) {
        // Asks for buid's profile with ids 6144/13, and the reply arrives asynchronously through
        // onEvent. A JSONException while building the body is logged, and nothing is sent.
        JsonData obtain = JsonData.obtain();
        try {
            obtain.mJsonData.put("uid", buid);
            TCPClient.getInstance(AppContext.getApplication()).send(6144, 13, 6144, 13, obtain, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), Boolean.FALSE);
        }
    }

    public void updatePortrait(int uid, String nickname, String fillete) {
        // The second argument is sent as purl and the third as head_url, with ptype fixed to the
        // string "2". The ids 6144/22 are the same ones updateUserInfo and updateNickName use. No
        // local config is changed here.
        JsonData obtain = JsonData.obtain();
        try {
            obtain.mJsonData.put("uid", uid);
            obtain.mJsonData.put("ptype", "2");
            obtain.mJsonData.put("purl", nickname);
            obtain.mJsonData.put("head_url", fillete);
            TCPClient.getInstance(AppContext.getApplication()).send(6144, 22, 6144, 22, obtain, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), Boolean.FALSE);
        }
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void updateUserInfo(int uid, int gender, @Nullable String nickname, String sign, String miccard_url, String birthday, String province, String city) {
        // Only nickname is skipped explicitly when null. For the other string fields, org.json's
        // put removes a key whose value is null, so a null argument is simply left out. gender
        // goes as a string, uid as a number.
        JsonData obtain = JsonData.obtain();
        try {
            obtain.mJsonData.put("uid", uid);
            obtain.mJsonData.put("gender", String.valueOf(gender));

            if (nickname != null) {
                obtain.mJsonData.put("nickname", nickname);
            }
            obtain.mJsonData.put("sign", sign);
            obtain.mJsonData.put("miccard_url", miccard_url);
            obtain.mJsonData.put("birthday", birthday);
            obtain.mJsonData.put("province", province);
            obtain.mJsonData.put("city", city);
            TCPClient.getInstance(AppContext.getApplication()).send(6144, 22, 6144, 22, obtain, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), Boolean.FALSE);
        }
    }

    public void updateNickName(int uid, @NonNull String nickname) {
        // Sends just uid and nickname, so no other profile field is part of this request.
        JsonData obtain = JsonData.obtain();
        try {
            obtain.mJsonData.put("uid", uid);
            obtain.mJsonData.put("nickname", nickname);
            TCPClient.getInstance(AppContext.getApplication()).send(6144, 22, 6144, 22, obtain, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), Boolean.FALSE);
        }
    }

    // Reply to the user detail request sent by requestUserDetail.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        // Runs on an EventBus background thread, so handleUserDetail and its config writes happen
        // off the main thread. Only cid 13 with result 0 and a non-null JSON body is handled.
        // Other cids, failed results and empty bodies are ignored.
        switch (event.cid) {
            case 13:
                if (event.result == 0) {
                    JsonData userDetailJsonObject = event.mData;
                    if (userDetailJsonObject.mJsonData != null) {
                        handleUserDetail(userDetailJsonObject);
                    }
                }
        }
    }

    /**
     * Private, so instances come only from getInstance. Registering here means the singleton
     * receives SID6144Event as soon as it exists.
     */
    private UserDataManager() {
        EventBusRegisterUtil.register(this);
    }
}
