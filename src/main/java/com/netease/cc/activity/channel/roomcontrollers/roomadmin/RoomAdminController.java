/*
 * Tracks the room's admin set and top-mic uid from service 514 socket events, and passes each
 * change on to hook methods, chat system messages and RoomState's in-room flag. The main-thread
 * onEvent picks a subscribe method by cid. That method runs a synchronized handle method in the
 * map step of an Rx chain (io-to-main transformer, bound by bindToEnd2). The handler mutates
 * roomAdmins, usersByUid and topMicUid, and its result reaches a consumer that calls hooks or
 * dispatches messages. The collections exist only between onViewCreated and onDetach. Each
 * onResume re-requests the list, and the reply comes back as cid 24.
 */
package com.netease.cc.activity.channel.roomcontrollers.roomadmin;

import android.util.SparseArray;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.netease.cc.activity.channel.room.ChannelRoomUser;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.EventObject;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import app.ui.common.AppContext2;

import app.ui.common.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import channel.message.ChannelMessageModel;

import app.state3.RoomState;

import app.roomcontroller.ControllerRegistry;

import app.component.ServiceRegistry;

import app.chat.message2.ChannelMessageUtils;

import sharestate.ShareStateEvent;

import user.session.UserDataManager;

/**
 * 房管理的控制类
 */
@FragmentScope
public class RoomAdminController extends ViewRoomController {

    /**
     * Carries the result of handleAdminChange to its consumer: whether self was added, the users
     * named in the event, and whether the op was add.
     */
    public static class AdminChange {

       /**
        * True only when the op is add and the event's user list contains the current user's uid.
        */
       public boolean selfIsAdmin;

       /**
        * The users from the event's mgr_users field, used to build one chat message per user.
        */
       public List<ChannelRoomUser> admins;

       /**
        * False for any op other than a case-insensitive "add", so an unknown op is handled as a
        * removal.
        */
       public boolean isAdd;

       public AdminChange(boolean isSelf, List<ChannelRoomUser> newAdmins, boolean add) {
           selfIsAdmin = isSelf;
           admins = newAdmins;
           isAdd = add;
       }
    }

    private static final String TAG = "RoomAdmin";

    /**
     * Written only inside synchronized handlers, and read by the admin-change consumer under the
     * same monitor to find the top-mic nickname in usersByUid.
     */
    private int topMicUid;
    //房管员
    private Set<ChannelRoomUser> roomAdmins = null;
    //保存uid对应的ChannelRoomUser
    private SparseArray<ChannelRoomUser> usersByUid = null;

    @Inject
    public RoomAdminController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Hook called from the admin-list consumer with the reply's is_mgr flag; it does nothing here.
     */
    public void onSelfAdminChanged(Boolean admin) {

    }

    /**
     * Hook called after a top-mic change with the current topMicUid, not the old uid that the
     * handler returns.
     */
    public void onTopMicChanged(Integer uid) {

    }

    /**
     * Hook called with the user parsed from mgr_user when an admin enters.
     */
    public void onAdminEntered(ChannelRoomUser admin) {

    }

    /**
     * Hook called from the change, top-mic and enter chains with the throwable's message when one
     * fails.
     */
    public void showError(String msg) {

    }

    /**
     * Returns false for non-positive uids and whenever the set is null (before onViewCreated or
     * after onDetach) or empty. It compares uids directly instead of relying on ChannelRoomUser
     * equality, and locks this so it never scans while a handler is mutating the set.
     */
    public boolean isRoomAdmin(int uid) {
        if (uid <= 0) {
            return false;
        }
        synchronized (this) {
            if (roomAdmins == null || roomAdmins.size() == 0) {
                return false;
            }
            for (ChannelRoomUser rl : roomAdmins) {
                if (rl.uid == uid) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Sends cid 24 on service 514 with an empty payload; onEvent routes the cid 24 reply to
     * handleAdminsInit.
     */
    public void requestRoomAdmins() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                514, 24, 514, 24, JsonData.obtain(), true, false);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);

        // Handlers and onDetach assume these exist; onDetach nulls them again. The copy-on-write
        // set lets isRoomAdmin and toString iterate while handlers add or remove entries.
        usersByUid = new SparseArray<>();
        roomAdmins = new CopyOnWriteArraySet<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the list again on every resume. handleAdminsInit only adds entries, so earlier
        // entries stay in the set.
        requestRoomAdmins();
    }

    /**
     * Dispatches one system chat message (type 1, messageId set to the admin's uid) per added
     * admin through GlobalService. If topMicName is empty, every admin is skipped; this happens
     * when the top-mic user is not cached in usersByUid.
     */
    public void sendAdminAddedMessage(String topMicName, List<ChannelRoomUser> admins) {
        for (ChannelRoomUser admin : admins) {
            if (StringUtils.isEmpty(admin.nickname) || StringUtils.isEmpty(topMicName)) {
                continue;
            }
            ChannelMessageModel msg = new ChannelMessageModel();
            msg.messageId = String.valueOf(admin.uid);
            msg.nickName = admin.nickname;
            msg.type = 1;
            msg.systemMsg = ChannelMessageUtils.buildAdminAppointedSpan(admin.nickname, topMicName);
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.dispatchEvent(msg);
            }
        }
    }

    /**
     * Dispatches one revoked-admin system message per admin with a nickname, built from the same
     * fields as the added message but without a top-mic name.
     */
    public void sendAdminRemovedMessage(List<ChannelRoomUser> admins) {
        for (ChannelRoomUser admin : admins) {
            if (StringUtils.isEmpty(admin.nickname)) {
                continue;
            }
            ChannelMessageModel msg = new ChannelMessageModel();
            msg.messageId = String.valueOf(admin.uid);
            msg.nickName = admin.nickname;
            msg.type = 1;
            msg.systemMsg = ChannelMessageUtils.buildRevokedAdminText(msg.nickName);
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.dispatchEvent(msg);
            }
        }
    }

    /**
     * Shows the info dialog on the host activity with the top-mic nickname; the admin-change
     * consumer calls it only when the current user was just added.
     */
    public void sendAdminNotice(String nickName) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.showInfoDialog(getHostActivity(), nickName);
        }
    }

    /**
     * Replaces the whole admin set with new_mgr_uids. topMicUid changes only when new_anchor_uid
     * is nonzero. Example: new_mgr_uids [5, 9] with self uid 9 gives the set {5, 9} and in-room
     * true. The returned old anchor uid is ignored by the consumer.
     */
    private synchronized Integer handleTopMicChange(SID514Event event) throws Exception {
        JSONObject jData = event.optSuccData();
        List<Integer> mgrUids = (List<Integer>) JsonModel.parseType(jData.optString("new_mgr_uids"), new TypeToken<List<Integer>>() {
        }.getType());
        int oldTopMic = jData.optInt("old_anchor_uid");
        int newTopMic = jData.optInt("new_anchor_uid");
        if (newTopMic != 0) {
            topMicUid = newTopMic;
        }
        // Clears the set and the in-room flag first, so the flag ends true only if self appears in
        // the new list.
        roomAdmins.clear();
        RoomState.getInstance().setInRoom(false);
        if (!CollectionUtils.isNullOrEmpty(mgrUids)) {
            for (Integer uid : mgrUids) {
                roomAdmins.add(new ChannelRoomUser(uid));
                if (uid == UserDataManager.getUid()) {
                    RoomState.getInstance().setInRoom(true);
                }
            }
        }
        Logger.debug(TAG, StringUtils.format("onRoom1stMic change old:%d new:%d newRoomAdmins:%s", oldTopMic, newTopMic, String.valueOf(mgrUids)));
        return oldTopMic;
    }

    /**
     * The filter drops unsuccessful events before the handler runs. The consumer posts
     * ShareStateEvent, then reports the stored topMicUid.
     */
    private void subscribeTopMicChange(SID514Event event) {
        io.reactivex.Observable.just(event).filter(EventObject::isSuccessful).map(this::handleTopMicChange)
                .compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Integer>() {
                    @Override
                    public void onNext(@NotNull Integer oldTopMicUid) {
                        EventBus.getDefault().post(new ShareStateEvent());
                        onTopMicChanged(topMicUid);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t != null) {
                            showError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * anchor_user, when present, sets topMicUid and is cached so its nickname can be found later.
     * Each mgr_users entry is added to or removed from the set, updates the in-room flag if it is
     * self, and is cached in usersByUid in both cases. Example: op "ADD" with users [uid 7] and
     * self uid 7 gives add=true, 7 in the set, and selfIsAdmin=true.
     */
    private synchronized AdminChange handleAdminChange(SID514Event event) throws Exception {
        JSONObject jData = event.optSuccData();
        ChannelRoomUser topMicUser = JsonModel.parseObject(jData.optString("anchor_user"), ChannelRoomUser.class);
        List<ChannelRoomUser> newRoomAdmins = (List<ChannelRoomUser>) JsonModel.parseType(jData.optString("mgr_users"), new TypeToken<List<ChannelRoomUser>>() {
        }.getType());
        String op = jData.optString("op");
        if (topMicUser != null) {
            topMicUid = topMicUser.uid;
            usersByUid.put(topMicUser.uid, topMicUser);
        }
        boolean selfIsAdmin = false;
        boolean add = "add".equalsIgnoreCase(op);
        if (!CollectionUtils.isNullOrEmpty(newRoomAdmins)) {
            for (ChannelRoomUser admin : newRoomAdmins) {
                if (add) {
                    roomAdmins.add(admin);
                    if (admin.uid == UserDataManager.getUid()) {
                        RoomState.getInstance().setInRoom(true);
                    }
                } else {
                    // Removal matches by ChannelRoomUser equality, while the other handlers insert
                    // uid-only instances.
                    roomAdmins.remove(admin);
                    if (admin.uid == UserDataManager.getUid()) {
                        RoomState.getInstance().setInRoom(false);
                    }
                }
                usersByUid.put(admin.uid, admin);
            }
            // Looks for self through a uid-only ChannelRoomUser, so the result depends on how
            // ChannelRoomUser equality is defined.
            if (add && newRoomAdmins.contains(new ChannelRoomUser(UserDataManager.getUid()))) {
                selfIsAdmin = true;
            }
        }
        AdminChange adminChange = new AdminChange(selfIsAdmin, newRoomAdmins, add);
        Logger.debug(TAG, StringUtils.format("onRoomAdminChange op:%s anchor:%s roomadmins:%s", op,
                                             topMicUser != null ? topMicUser.toString() : "", String.valueOf(newRoomAdmins)));
        return adminChange;
    }

    /**
     * On add, the consumer looks up the top-mic nickname, posts the appointment messages, and
     * shows the notice if self was added. Otherwise it posts the revocation messages.
     * ShareStateEvent is posted first in both cases.
     */
    private void subscribeAdminChange(SID514Event event) {
        io.reactivex.Observable.just(event).filter(EventObject::isSuccessful).map(this::handleAdminChange)
                .compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<AdminChange>() {
                    @Override
                    public void onNext(@NotNull final AdminChange change) {
                        EventBus.getDefault().post(new ShareStateEvent());
                        if (change.isAdd) {
                            ChannelRoomUser topMicUser;
                            // Locks on the controller because the SparseArray is written inside
                            // the synchronized handlers.
                            synchronized (RoomAdminController.this) {
                                topMicUser = usersByUid.get(topMicUid);
                            }
                            String topMicName = topMicUser != null ? topMicUser.nickname : "";
                            sendAdminAddedMessage(topMicName, change.admins);
                            if (change.selfIsAdmin) {
                                sendAdminNotice(topMicName);
                            }
                        } else {
                            sendAdminRemovedMessage(change.admins);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t != null) {
                            showError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Stores a uid-only copy in roomAdmins but caches the full parsed user in usersByUid for later
     * nickname lookups. topMicUid changes only for a nonzero topmic.
     */
    private synchronized ChannelRoomUser handleAdminEnter(SID514Event event) throws Exception {
        JSONObject jData = event.optSuccData();
        int topmic = jData.optInt("topmic");
        ChannelRoomUser user = JsonModel.parseObject(jData.optString("mgr_user"), ChannelRoomUser.class);
        if (topmic != 0) {
            topMicUid = topmic;
        }
        if (user != null) {
            roomAdmins.add(new ChannelRoomUser(user.uid));
            if (user.uid == UserDataManager.getUid()) {
                RoomState.getInstance().setInRoom(true);
            }
            usersByUid.put(user.uid, user);
        }
        Logger.debug(TAG, StringUtils.format("onRoomAdminEnter newra:%s topmic:%d", user != null ? user.toString() : "", topmic));
        return user;
    }

    private void subscribeAdminEnter(SID514Event event) {
        io.reactivex.Observable.just(event).filter(EventObject::isSuccessful).map(this::handleAdminEnter)
                .compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<ChannelRoomUser>() {
                    @Override
                    public void onNext(@NotNull ChannelRoomUser entered) {
                        onAdminEntered(entered);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t != null) {
                            showError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Merges mgr_uids into the existing set without clearing it, and sets the in-room flag only to
     * true. The returned is_mgr value is read separately from whether self appears in mgr_uids.
     */
    private synchronized Boolean handleAdminsInit(SID514Event event) throws Exception {
        JSONObject josn = event.optSuccData();
        boolean isRoomAdmin = josn.optBoolean("is_mgr");
        int topMic = josn.optInt("topmic");
        List<Integer> admins = (List<Integer>) JsonModel.parseType(josn.optString("mgr_uids"), new TypeToken<List<Integer>>() {
        }.getType());
        if (topMic != 0) {
            topMicUid = topMic;
        }
        if (!CollectionUtils.isNullOrEmpty(admins)) {
            for (Integer uid : admins) {
                roomAdmins.add(new ChannelRoomUser(uid));
                if (uid == UserDataManager.getUid()) {
                    RoomState.getInstance().setInRoom(true);
                }
            }
        }
        Logger.debug(TAG, StringUtils.format("onRoomAdminsInit isSelf:%s topmic:%d roomAdmins:%s", isRoomAdmin, topMicUid, roomAdmins.toString()));
        return isRoomAdmin;
    }

    /**
     * Unlike the other chains, this consumer does not override onError, so showError is not called
     * when the list reply fails.
     */
    private void subscribeAdminsInit(SID514Event event) {
        io.reactivex.Observable.just(event).filter(EventObject::isSuccessful).map(this::handleAdminsInit)
                .compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(@NotNull Boolean isRoomAdmin) {
                        onSelfAdminChanged(isRoomAdmin);
                    }
                });
    }

    // 49158: admin change, 49159: top mic change, 49157: admin enter, 24: admin list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID514Event event) {
        // Each event starts its own chain; cids not listed here are ignored.
        if (event.cid == 49158) {
            subscribeAdminChange(event);
        } else if (event.cid == 49159) {
            subscribeTopMicChange(event);
        } else if (event.cid == 49157) {
            subscribeAdminEnter(event);
        } else if (event.cid == 24) {
            subscribeAdminsInit(event);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulls both collections, so isRoomAdmin then returns false. The in-room flag is reset
        // only if the set still existed, and unregistering comes last.
        if (usersByUid != null) {
            usersByUid.clear();
            usersByUid = null;
        }
        if (roomAdmins != null) {
            roomAdmins.clear();
            roomAdmins = null;
            RoomState.getInstance().setInRoom(false);
        }
        EventBusRegisterUtil.unregister(this);
    }
}
