/*
 * Keeps one user-info state object per Activity in a static map, handed out by getInstance and
 * dropped by release. After init stores the page owner's uid, the Activity and the logout flag,
 * the instance subscribes to the event bus. Login success and failure are forwarded to registered
 * SizeChangeListener objects, and a logout can finish the page. Setters and getters hold profile
 * data (user name, health user, anchor level info) for other code on the same page, and release
 * unregisters the instance and lets the map drop its Activity.
 */
package app.userinfo;

import android.app.Activity;

import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.services.global.model.AnchorLevelInfo;
import com.netease.cc.userinfo.user.UserInfoActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.room.ui.SizeChangeListener;
import user.session.UserDataManager;

public class UserInfoManager {
    public static final String TAG = "UserInfoManager";
    /**
     * Keyed by Activity; an entry keeps its Activity reachable until release removes it.
     */
    private static Map<Activity, UserInfoManager> activityManagers = new HashMap<>();
    private int ownerId;
    private String userName;
    private String healthUserName;
    private int healthUserType;
    private List<SizeChangeListener> listeners = new LinkedList<>();
    private Activity activity;
    public AnchorLevelInfo anchorLevelInfo;
    private boolean finishOnLogout = false;
    public boolean mIsLogin = false;

    /**
     * Lazily creates and caches one instance per Activity, so a second call with the same Activity
     * returns the same object; init must still be called before it receives events.
     */
    public static UserInfoManager getInstance(Activity paramActivity) {
        UserInfoManager localUserInfoManager2 = activityManagers.get(paramActivity);
        UserInfoManager localUserInfoManager1 = localUserInfoManager2;
        if (localUserInfoManager2 == null) {
            localUserInfoManager1 = new UserInfoManager();
            activityManagers.put(paramActivity, localUserInfoManager1);
        }
        return localUserInfoManager1;
    }

    /**
     * Matches either the top-level uid or anchor_info.uid. optInt yields 0 for a missing key, so a
     * request for uid 0 matches an object with no uid. For example,
     * {"uid":5,"anchor_info":{"uid":7}} matches 5 and 7 but not 9.
     */
    public static boolean isUidMatch(JSONObject user, int uid) {
        if (user != null) {
            if (user.optInt("uid") == uid) {
                return true;
            }
            JSONObject info = user.optJSONObject("anchor_info");
            if ((info != null) && (info.optInt("uid") == uid)) {
                return true;
            }
        }
        return false;
    }

    private void notifyLoginResult(boolean paramBoolean) {
        // true when the logged-in account is the one this page belongs to
        boolean isOwner = paramBoolean && UserDataManager.getUid() == this.ownerId;
        // Every listener gets the raw result plus the owner flag; on failure the flag is false
        // whatever the uid.
        for (SizeChangeListener listener : this.listeners) {
            listener.onStateChanged(paramBoolean, isOwner);
        }
    }

    /**
     * Clears listeners and unregisters before nulling the activity; does nothing when the Activity
     * has no cached instance.
     */
    public static void release(Activity paramActivity) {
        UserInfoManager localUserInfoManager = activityManagers.remove(paramActivity);
        if (localUserInfoManager != null) {
            localUserInfoManager.listeners.clear();
            localUserInfoManager.unregisterEvents();
            localUserInfoManager.activity = null;
        }
    }

    private void unregisterEvents() {
        EventBusRegisterUtil.unregister(this);
    }

    public String getAnchorType() {
        if (this.anchorLevelInfo == null) {
            return "";
        }
        return this.anchorLevelInfo.anchortype;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getHealthUserType() {
        return this.healthUserType;
    }

    public String getHealthUserName() {
        return this.healthUserName;
    }

    /**
     * Must run before login events are expected; the boolean decides whether a later logout
     * finishes the page.
     */
    public void init(Activity paramActivity, int paramInt, boolean paramBoolean) {
        this.ownerId = paramInt;
        this.activity = paramActivity;
        this.finishOnLogout = paramBoolean;
        EventBusRegisterUtil.register(this);
    }

    /**
     * Listeners are appended in order and not de-duplicated, so one added twice is notified twice.
     */
    public void registListener(SizeChangeListener paramSizeChangeListener) {
        if (this.listeners == null) {
            this.listeners = new LinkedList<>();
        }
        this.listeners.add(paramSizeChangeListener);
    }

    public void setHealthUser(String paramString, int paramInt) {
        this.healthUserName = paramString;
        this.healthUserType = paramInt;
    }

    public void setAnchorLevelInfo(AnchorLevelInfo paramAnchorLevelInfo) {
        this.anchorLevelInfo = paramAnchorLevelInfo;
    }

    public void setIsLogin(boolean paramBoolean) {
        this.mIsLogin = paramBoolean;
    }

    public void setUserName(String paramString) {
        this.userName = paramString;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent paramLoginOutEvent) {
        // Finishes only when init asked for it and the stored Activity is a UserInfoActivity;
        // after release the activity is null, instanceof fails and nothing happens.
        if ((this.finishOnLogout) && ((this.activity instanceof UserInfoActivity))) {
            this.activity.finish();
        }
    }

    public void setOwnerId(int paramInt) {
        this.ownerId = paramInt;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent paramLoginSuccessEvent) {
        notifyLoginResult(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent paramLoginFailEvent) {
        notifyLoginResult(false);
    }
}
