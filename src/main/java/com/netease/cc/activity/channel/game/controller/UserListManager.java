/*
 * Keeps the room's audience list in memory and turns server, login and profile events into edits
 * of it, each followed by a range item posted on EventBus so views can redraw. Whole-list
 * replacements come through onUsersRemoved, merges through onUsersLoaded, and nickname, card and
 * head-count changes through TCP events. List edits are made on the main thread, either via
 * runOnMainThread or from main-thread subscribers. The user's own entry is rebuilt from session
 * data while tcpLoggedIn is set, and a tip item is shown when the head count exceeds tipThreshold.
 * setMuted registers everything; onStop unregisters it and sets released.
 */
package com.netease.cc.activity.channel.game.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.channel.room.UserListBridge;
import app.common.RoomManager;
import app.component.ServiceRegistry;
import app.services.UserInfoNavigator;
import app.tcp.request.SpeakerMgrTcp;
import app.ui.common.AppContext2;
import app.userlist.UserListCallback;
import app.userlist.UserListCallbackRegistry;
import channel.message.RoomListItem;
import room.ui.RoomUiCallback;
import user.session.UserDataManager;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.userlist.RoomUserListManager;
import com.netease.cc.roomdata.userlist.UserListHelper;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.tcpclient.ChannelTcpSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserListManager extends UserListBridge implements ServiceRegistry.ServiceLifecycle, UserListCallback,
        UserListCallbackRegistry {
    private static final String TAG = "user_list_controller";

    /**
     * Mirrors TCP login; re-read from UserConfig on every initMyInfo2 call and set directly by
     * onLoginStateChanged. While false, getSelfItem returns null, so the own entry is skipped
     * everywhere.
     */
    private boolean tcpLoggedIn = false;

    /**
     * Audience head count, taken from the room's current mode by syncUserCount or from the
     * usercount field of the SID6144 count event, and published with type-two list items.
     */
    private int userCount = 0;
    /**
     * One reused instance for the own entry; created once and refilled in place by initMyInfo2, so
     * the object placed in userList is this same instance.
     */
    private UserListItemModel myInfo = null;
    /**
     * Created lazily by runOnMainThread on the first post from a background thread; onStop empties
     * its queue.
     */
    private Handler mainHandler;
    /**
     * Head count above which the tip item is shown; setMuted sets it to 1 in debug mode and 100
     * otherwise.
     */
    private int tipThreshold = 1;
    /**
     * The instance returned by getUserList; it is cleared and refilled but the field is never
     * reassigned, so holders of the reference see every change.
     */
    private List<UserListItemModel> userList = new ArrayList<>();
    /**
     * Single tip item, created on first need by addLastTipItem and found again through contains
     * and remove on the list.
     */
    private UserListItemModel lastTipItem = null;

    /**
     * Holds registered UserListCallback instances; setMuted adds this manager and onStop releases
     * the helper.
     */
    private RoomUserListManager listenerHelper = new RoomUserListManager();

    // 标记当前页是否已经释放
    private boolean released = false;

    /**
     * Refreshes the own entry when a local broadcast with the user-info action arrives; registered
     * in setMuted and unregistered in onStop.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.netease.cc.userinfo".equals(intent.getAction())) {
                initMyInfo2();
                //个人信息更新的时候，如果游客站在第一位,更新游客的数据
                UserListItemModel myInfo = getSelfItem();
                if (userList != null && myInfo != null && !userList.isEmpty()) {
                    // Only a first row belonging to the current user is patched, compared by uid
                    // as text; updateUserAt with silent false posts a range item from that row.
                    if (String.valueOf(userList.get(0).uid).equals(UserDataManager.getUidStr())) {
                        updateUserAt(myInfo, false);
                    }
                }
            }
        }
    };

    /**
     * Replaces the row with the same uid or inserts at the sorted slot, returning the affected
     * index, or -1 for null input or an out-of-range slot. When the user is the logged-in self,
     * its isStealth flag is copied to UserConfig first. Replacement is silent, so the caller posts
     * any range item.
     */
    private int addOrUpdateUser(UserListItemModel user) {
        if (userList == null || user == null) {
            return -1;
        }
        UserListItemModel myInfo = getSelfItem();
        if (isLoggedIn() && myInfo != null && user.uid == myInfo.uid) {
            UserConfig.setStealth(user.isStealth);
        }
        if (containsUid(user.uid)) {
            return updateUserAt(user, true);
        }

        // Bounds cover the whole list, 0 to size-1, which is 0 to -1 when empty; a returned slot
        // equal to size is accepted and appends.
        int insertPos = UserListHelper.findInsertPos(userList, 0, userList.size() - 1, user, 1);

        if (insertPos > -1 && insertPos <= userList.size()) {
            userList.add(insertPos, user);
            return insertPos;
        } else {
            return -1;
        }
    }

    /**
     * 根据人数显示或移除列表末尾的提示项
     */
    private void refreshTipItem(int userCount) {
        // Both branches go through the main-thread dispatchers with type 2, so the background
        // count event can call this and the list edit still runs on the main thread. Example: with
        // threshold 100 and a non-empty list, 150 adds the tip item and 100 removes it.
        if (userCount > tipThreshold && !userList.isEmpty()) {
            dispatchInsert(2, null);
        } else {
            dispatchRemove(2, null);
        }
    }

    /**
     * Returns the registry's UserListManager, creating and registering one on the first call.
     */
    public static UserListManager getInstance() {
        if (ServiceRegistry.hasService(UserListManager.class)) {
            return ServiceRegistry.getService(UserListManager.class);
        } else {
            return ServiceRegistry.addService(UserListManager.class, new UserListManager());
        }
    }

    /**
     * Linear scan returning the first non-null row with this uid, or -1 when none matches or the
     * list is null.
     */
    private int findIndexByUid(int compareUid) {
        int index = -1;
        if (userList == null) {
            return index;
        }
        for (int i = 0; i < userList.size(); i++) {
            UserListItemModel itemModel = userList.get(i);
            if (itemModel != null && itemModel.uid == compareUid) {
                return i;
            }
        }
        return index;
    }

    /**
     * Same scan as findIndexByUid but matching the eid string; removeByEid relies on it.
     */
    private int findIndexByEid(String compareEid) {
        int index = -1;
        if (userList == null) {
            return index;
        }
        for (int i = 0; i < userList.size(); i++) {
            UserListItemModel itemModel = userList.get(i);
            if (itemModel != null && itemModel.eid.equals(compareEid)) {
                return i;
            }
        }
        return index;
    }

    /**
     * -1 for an empty list, so postRangeChanged then posts an end of -1.
     */
    private int getLastIndex() {
        if (userList == null || userList.isEmpty()) {
            return -1;
        }
        return userList.size() - 1;
    }

    @Override
    public void onUserNamesChanged(List<String> removed, boolean resetName) {
        // Name removals become type 1 of dispatchRemove; resetName is not used.
        dispatchRemove(1, removed);
    }

    private int getUserCount() {
        return userCount;
    }

    /**
     * 初始化自己的信息
     */
    private void initMyInfo2() {
        // Re-reads the login flag on every call, so each getSelfItem call also resyncs tcpLoggedIn
        // from UserConfig.
        tcpLoggedIn = UserConfig.isTcpLogin();
        if (myInfo == null) {
            myInfo = new UserListItemModel();
        }

        // When not logged in the entry keeps whatever fields it last had; it is created here but
        // never cleared.
        if (!isLoggedIn()) {
            return;
        }

        try {
            // Integer.valueOf throws on a non-numeric uid string; the catch only logs, leaving the
            // remaining fields from the previous fill.
            myInfo.uid = Integer.valueOf(UserDataManager.getUidStr());
            myInfo.eid = UserDataManager.getUserEid();
            myInfo.ccid = UserDataManager.getCuteIdString();
            myInfo.nickname = UserDataManager.getNickName();
            myInfo.ptype = UserDataManager.getPType();
            myInfo.purl = UserDataManager.getPUrl();
            myInfo.gender = UserDataManager.getGender();
            myInfo.role = RoomRoleController.getInstance().getRole();
            myInfo.guard = UserConfigAccessor.getPLevel();
            myInfo.noble = UserConfigAccessor.getVLevel();
            myInfo.level = 0;

            myInfo.wealthLevel = UserConfigAccessor.getWealthLevel();
            myInfo.isStealth = UserConfigAccessor.isStealth() ? 1 : 0;
            UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (userInfoNavigator != null) {
                myInfo.active = userInfoNavigator.getUserActiveLevel();
            }
            myInfo.loginClientType = 200;
        } catch (Exception e) {
            Logger.warn(TAG, "initMyInfo() exception!", e);
        }
    }

    private void syncUserCount() {
        // Uses the current room's getCurrentMode value as the head count and updates the tip item
        // from it; with no current room both stay unchanged.
        RoomUiCallback roomUiCallback = RoomManager.getInstance().getCurrentRoom();
        if (roomUiCallback != null) {
            int tempCount = roomUiCallback.getCurrentMode();
            userCount = tempCount;
            refreshTipItem(tempCount);
        }
    }

    private boolean containsUid(int uid) {
        if (userList == null) {
            return false;
        }
        for (UserListItemModel itemModel : userList) {
            if (itemModel != null && itemModel.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the list contents with a server list: the self row's stealth flag goes to
     * UserConfig, and myInfo is put at index 0 if the server list lacks it. The list is then
     * sorted and a default and a count item are posted. An empty input just clears the list,
     * skipping the self insert.
     */
    private void applyUserList(List<UserListItemModel> userList) {
        boolean isLoggedIn = isLoggedIn();
        this.userList.clear();
        boolean canAddSelf = true; //标示能否添加自己
        if (userList.size() > 0) {
            UserListItemModel myInfo = getSelfItem();

            for (int i = 0; i < userList.size(); i++) {
                UserListItemModel item = userList.get(i);
                if (isLoggedIn && myInfo != null && item.uid == myInfo.uid) {
                    canAddSelf = false;
                    UserConfig.setStealth(item.isStealth);
                }

                // A non -1 result overwrites that row in place rather than adding a second copy.
                int indexOfUid = UserListHelper.indexOfUid(this.userList, item);
                if (indexOfUid != -1) {
                    this.userList.set(indexOfUid, item);
                } else {
                    this.userList.add(item);
                }
            }

            // 把自己添加到固定位置，避免业务方获取不到
            if (isLoggedIn && canAddSelf && myInfo != null) {
                this.userList.add(0, myInfo);
            }
        }
        UserListHelper.sortByWeight(this.userList, (short) 1);
        postUserListChanged();
    }

    /**
     * Posts a default list item, then a type-two item carrying userCount; applyUserList ends with
     * this.
     */
    private void postUserListChanged() {
        EventBus.getDefault().post(RoomListItem.createDefault());
        EventBus.getDefault().post(RoomListItem.createTypeTwo(getUserCount()));
    }

    /**
     * Runs an insertion on the main thread: type 1 merges the given users, type 2 adds the tip
     * item, and any other type leaves index -1 and posts nothing. A range item is posted only for
     * an index inside the list, from there to the end.
     */
    private void dispatchInsert(final int userType, final List<UserListItemModel> appended) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }

                int index = -1;

                switch (userType) {
                    case 1:
                        index = calcInsertIndex(appended);
                        break;
                    case 2:
                        index = addLastTipItem();
                        break;
                }

                // calcInsertIndex returns the size when nothing was placed, which this bound
                // rejects.
                if (index != -1 && index < userList.size()) {
                    postRangeChanged(index, userList.size() - 1);
                }
            }
        });
    }

    /**
     * Adds or updates each user and keeps the lowest index touched, so one range item covers every
     * changed row. Example: with 10 rows, an insert at 4 then an update at 7 yields 4; an empty
     * input returns 10.
     */
    private int calcInsertIndex(List<UserListItemModel> appended) {
        // 默认设置无效值，需要与getLastIndex保持一致
        int index = userList.size();
        if (appended != null && !appended.isEmpty()) {
            for (int i = 0; i < appended.size(); i++) {
                int temp = addOrUpdateUser(appended.get(i));
                if (temp >= 0 && temp < userList.size() && temp < index) {
                    index = temp;
                }
            }
        }
        return index;
    }

    private void setUserList(List<UserListItemModel> list) {
        // The list is applied on the main thread, possibly after this returns, while the pending
        // flag is cleared at once on the calling thread.
        runOnMainThread(() -> applyUserList(list));
        ChannelDataController.getInstance().setPendingFlag(false);
    }

    /**
     * On login, sets the flag, rebuilds myInfo, adds or updates it and posts a range item over the
     * whole list. On logout or failure, removes the row with myInfo's eid, posts a range item from
     * it and logs; myInfo is read before the flag is cleared. Does nothing after onStop.
     */
    private void onLoginStateChanged(boolean isLogin) {
        if (released) {
            return;
        }

        UserListItemModel myInfo = getSelfItem();

        if (isLogin) {
            tcpLoggedIn = true;
            initMyInfo2();
            myInfo = getSelfItem();
            if (myInfo != null) {
                int addOrUpdatePos = addOrUpdateUser(myInfo);
                if (addOrUpdatePos > -1) {
                    if (userList != null && addOrUpdatePos < userList.size()) {
                        postRangeChanged(0, userList.size() - 1);
                    }
                }
            }
        } else {
            if (myInfo != null) {
                int removedIndex = removeByEid(myInfo.eid);
                if (removedIndex > -1) {
                    if (userList != null && removedIndex < userList.size()) {
                        // end is one past the last row here, but postRangeChanged only checks it
                        // against start and posts up to the last index.
                        postRangeChanged(removedIndex, userList.size());
                        Logger.info(TAG,
                                String.format(
                                        "%s leave channel myself",
                                        myInfo.getShowNick()
                                ), true
                        );
                    }
                }
            }
            tcpLoggedIn = false;
        }
    }

    /**
     * Runs a removal on the main thread: type 1 removes rows by eid, type 2 removes the tip item.
     * lastIndex is taken before removing and only bounds the check; the posted end is the new last
     * index. Example: 8 rows, removing rows at 2 and 5 gives index 2, lastIndex 7 and a range item
     * from 2 to 5.
     */
    private void dispatchRemove(final int type, final List<String> values) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }

                int index = -1;

                int lastIndex = 0;
                if (userList != null && !userList.isEmpty()) {
                    lastIndex = userList.size() - 1;
                }

                switch (type) {
                    case 1:
                        index = findRemoveIndex(values);
                        break;
                    case 2:
                        index = removeTipItem();
                        break;
                }

                if (index >= 0 && index <= lastIndex) {
                    postRangeChanged(index, lastIndex);
                }
            }
        });
    }

    /**
     * Returns -1 when the tip item is absent. If the last row has type 2 the tip item is removed
     * and the new last index is returned; otherwise it is removed by eid and its old index
     * returned.
     */
    private int removeTipItem() {
        if (!userList.contains(lastTipItem)) {
            return -1;
        }
        int removeIndex = -1;
        if (lastTipItem != null && userList.get(userList.size() - 1).type == 2) {
            userList.remove(lastTipItem);
            return userList.size() - 1;
        } else if (lastTipItem != null) {
            removeIndex = removeByEid(lastTipItem.eid);
        }
        return removeIndex;
    }

    /**
     * Removes each listed eid and returns the lowest removed position, or the pre-removal size
     * when nothing matched; for a non-empty list that exceeds dispatchRemove's lastIndex, so no
     * range item is posted.
     */
    private int findRemoveIndex(List<String> removed) {
        // 默认设置无效值，需要与getLastIndex保持一致
        int index = userList.size();

        // Fixed before any removal, so positions are checked against the original end.
        int lastIndex = userList.isEmpty() ? 0 : userList.size() - 1;

        if (removed == null || removed.isEmpty()) {
            return index;
        }

        for (int i = 0; i < removed.size(); i++) {
            int temp = removeByEid(removed.get(i));
            if (temp >= 0 && temp <= lastIndex && temp < index) {
                index = temp;
            }
        }
        return index;
    }

    /**
     * Parses a nickname update on the TCP thread and applies it on the main thread to the row with
     * that uid, posting a range item from it to the end; no props or no matching uid changes
     * nothing.
     */
    private void onNickUpdate(JSONObject data) {
        if (data != null) {
            JSONObject propsData = data.optJSONObject("props");
            int uid = data.optInt("uid");
            if (propsData != null) {
                // Absent keys give optString's empty default, which is still written to the row.
                String nick = propsData.optString(String.valueOf(196609));
                String realGameNick = propsData.optString("211");
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = findIndexByUid(uid);
                        if (index > -1 && index < userList.size()) {
                            UserListItemModel item = userList.get(index);
                            item.nickname = nick;
                            item.showNick = realGameNick;
                            postRangeChanged(index, getLastIndex());
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike onNickUpdate, the JSON is read inside the main-thread task; the range item is
     * requested for just that row, though postRangeChanged still posts up to the last index.
     */
    private void onCardUpdate(JSONObject data) {
        if (data == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int uid = data.optInt("aid");
                String card = data.optString("card");
                String gnick = data.optString("gnick");
                String nick = data.optString("nick");
                String validnick = data.optString("validnick");

                int index = findIndexByUid(uid);
                if (index > -1 && index < userList.size()) {
                    UserListItemModel item = userList.get(index);
                    if (item != null) {
                        item.nickname = nick;
                        item.gameNick = gnick;
                        item.roomCard = card;
                        item.showNick = validnick;
                        userList.set(index, item);
                        postRangeChanged(index, index);
                    }
                }
            }
        });
    }

    /**
     * Posts a range item from start to the current last index; end only rejects a negative start
     * or an end below start. Example: postRangeChanged(3, 3) on 10 rows posts 3 to 9.
     */
    private void postRangeChanged(int start, int end) {
        if (start < 0 || end < start) {
            return;
        }
        int lastIndex = getLastIndex();
        EventBus.getDefault().post(RoomListItem.createWithValues(start, lastIndex));
    }

    /**
     * Removes the first row with this eid and returns where it was, or -1.
     */
    private int removeByEid(String eid) {
        if (userList != null) {
            int removeIndex = findIndexByEid(eid);
            if (removeIndex > -1 && removeIndex < userList.size()) {
                userList.remove(removeIndex);
                return removeIndex;
            }
        }
        return -1;
    }

    /**
     * Sends the uids to the speaker manager for the current channel id; the audience list is not
     * touched.
     */
    public static void sendUserIds(int[] uids) {
        int channelId = ChannelDataController.getInstance().getChannelId();
        SpeakerMgrTcp.getInstance(AppContext2.getApplication()).appendMic(channelId, uids);
    }

    @Nullable
    public UserListItemModel getSelfItem() {
        if (tcpLoggedIn) {
            initMyInfo2();
            return myInfo;
        }
        return null;
    }

    public int getSpeakerCount() {
        // Counts the session's speakers; independent of userCount.
        return ChannelDataController.getInstance().getSessionManager().getSpeakers().size();
    }

    public boolean isLoggedIn() {
        return tcpLoggedIn;
    }

    @Override
    public void onUsersAppended(List<UserListItemModel> items, int globalChanged) {

    }

    @Override
    public void onUsersLoaded(List<UserListItemModel> list) {
        // Incoming users are merged into the list rather than replacing it.
        dispatchInsert(1, list);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onPositionChanged(int index) {

    }

    /**
     * Unregisters the broadcast receiver and EventBus, sets released so the insert, remove and
     * login paths return early, drops queued handler tasks and releases the callback helper.
     */
    @Override
    public void onStop() {
        Logger.debug("RoomUserListManager", "release registerListener");
        LocalBroadcastManager.getInstance(AppContext2.getApplication()).unregisterReceiver(userInfoReceiver);

        EventBus.getDefault().unregister(this);
        released = true; // 标记页面释放
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null); // 清空主线程消息队列，防止内存泄露
        }

        listenerHelper.release();
    }

    @Override
    public void setMuted(boolean muted) {
        // Registers this instance with EventBus, the receiver and its own callback list, resets
        // the tip threshold, rebuilds myInfo and reads the head count. Page 1 of viewers is
        // requested when muted is true, or when the list is empty after a successful room entry,
        // and the request is marked pending until setUserList or a timeout clears it.
        tipThreshold = ApiConstants.debugMode ? 1 : 100;

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LocalBroadcastManager.getInstance(AppContext2.getApplication())
                .registerReceiver(userInfoReceiver, new IntentFilter("com.netease.cc.userinfo"));

        initMyInfo2();
        syncUserCount();

        Logger.debug("RoomUserListManager", "registerListener");

        addCallback(this);

        if (muted) {
            RoomLogger.log("观众席-Req");
            setUserCount(1);
            ChannelDataController.getInstance().setPendingFlag(true);
        } else {
            if (userList.isEmpty() && ChannelDataController.getInstance().isEnterRoomSuccess()) {
                RoomLogger.log("观众席-Req");
                setUserCount(1);
                ChannelDataController.getInstance().setPendingFlag(true);
            }
        }
    }

    @Override
    public boolean isUserBlocked(String uid) {
        // True when any current speaker's uid equals this uid string.
        for (SpeakerModel model : ChannelDataController.getInstance().getSessionManager().getSpeakers()) {
            if (model.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUserCount(int pageCount) {
        try {
            int channelId = ChannelDataController.getInstance().getChannelId();
            // Any exception from the sender is logged, not rethrown.
            ChannelTcpSender.getInstance(AppContext2.getApplication()).requestCidPage(channelId,
                    pageCount);
            Logger.info("RoomUserListManager", "reqRoomViewerList channelId = %s, page = %s", channelId, pageCount);
        } catch (Exception e) {
            Logger.error(TAG,
                    String.format("req room user list exception:%s", e.toString()), false);
        }
    }

    @Override
    public void addCallback(@Nullable UserListCallback l) {
        listenerHelper.addCallback(l);
    }

    @Override
    public void removeCallback(@Nullable UserListCallback l) {
        listenerHelper.removeCallback(l);
    }

    @Override
    public boolean isEnabled() {
        // Enabled only for a logged-in user whose own entry has a role of at least 300.
        if (isLoggedIn()) {
            UserListItemModel myModel = getSelfItem();
            return myModel != null && myModel.role >= 300;
        } else {
            return false;
        }
    }

    @Override
    public List<UserListItemModel> getUserList() {
        // Returns the live list, not a copy.
        return userList;
    }

    //======================= Event ================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logout and login both post a kind-4 item after the list change; a failed login only
        // removes the self row.
        onLoginStateChanged(false);
        EventBus.getDefault().post(RoomListItem.createOfKind(4));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        onLoginStateChanged(true);
        EventBus.getDefault().post(RoomListItem.createOfKind(4));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        onLoginStateChanged(false);
    }

    //============================================== TCP 添加事件 ==================================================

    @Override
    public void onUsersRemoved(List<UserListItemModel> list) {
        // The given list replaces the whole audience list.
        setUserList(list);
    }

    /**
     * Runs on a background thread; userCount is written here while the tip update is deferred to
     * the main thread through refreshTipItem.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        switch (event.cid) {
            case 10:// 房间人数刷新
                if (event.result != 0) {
                    return;
                }
                String userCountStr = event.mData.mJsonData.optString("usercount");
                try {
                    // A missing or non-numeric usercount makes Integer.valueOf throw; it is only
                    // logged and the old count stays.
                    int userAmount = Integer.valueOf(userCountStr);
                    userCount = userAmount;
                    refreshTipItem(userAmount);
                    EventBus.getDefault().post(RoomListItem.createTypeTwo(userAmount));
                } catch (Exception e) {
                    Logger.error(TAG,
                            String.format("parser user num json error:%s", e.toString()), false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID512Event event) {
        // Both handlers move to the main thread themselves before touching the list.
        switch (event.cid) {
            case 49159:// 昵称刷新
                this.onNickUpdate(event.mData.mJsonData);
                break;
            case 49160:
                this.onCardUpdate(event.mData.mJsonData);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent
                                event) {
        // Only sid 516 with cid 7 changes state, by clearing the pending request flag; other 516
        // and all 517 timeouts are just logged.
        if (event.sid == 516) {
            Logger.error(TAG,
                    String.format("tcp time out,sid:%d cid:%d", event.sid, event.cid), true);
            if (event.cid == 7) {
                ChannelDataController.getInstance().setPendingFlag(false);
            }
        } else if (event.sid == 517) {
            Logger.error(TAG,
                    String.format("tcp time out,sid:%d cid:%d", event.sid, event.cid), true);
        }
    }

    // ============================== 其他 ==================================
    private void runOnMainThread(Runnable r) {
        // Runs inline on the main looper, so main-thread callers see the edit done before
        // returning; otherwise queues it on the lazily created handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(r);
        }
    }

    //======================== 集中处理
    private int updateUserAt(UserListItemModel newUser, boolean silent) {
        // Replaces the row with the same uid and returns its index, or -1 if absent; silent skips
        // the range item for callers such as addOrUpdateUser that post their own.
        int updatePos = findIndexByUid(newUser.uid);
        if (updatePos > -1 && updatePos < userList.size()) {
            userList.set(updatePos, newUser);
            if (!silent) {
                postRangeChanged(updatePos, userList.size());
            }
        }
        return updatePos;
    }

    private int addLastTipItem() {
        // Creates the tip item once and adds it through addOrUpdateUser, so its position comes
        // from UserListHelper.findInsertPos; returns -1 when it is already in the list.
        if (lastTipItem == null) {
            lastTipItem = UserListItemModel.createLastTipItem();
        }
        if (lastTipItem != null && !userList.contains(lastTipItem)) {
            return addOrUpdateUser(lastTipItem);
        }
        return -1;
    }
}
