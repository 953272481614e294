/*
 * Tracks the current user's role and privilege flag in a room, driven entirely by EventBus events
 * from the TCP layer. Logging in, or an enter-room event that is not yet done, resets the cached
 * role. The first role reply after a reset (sid 514, cid 49153) fixes the role and posts
 * CounterState(1). For roles of 600 or above, it also sends a request whose cid 27 reply is parsed
 * off the main thread into the privileged flag. Later role pushes for this uid (sid 6144, cid 71)
 * replace the role and post CounterState(2) with the old role and the expiry. canShowRoleTip
 * compares the cached role with another member's role.
 */
package com.netease.cc.activity.channel.data;

import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.netease.cc.channel.R;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;

import app.common.TimeUtils;
import app.role2.RoleResources;
import app.state2.CounterState;
import app.ui.common.AppContext;
import app.util6.ResHelper;
import user.session.UserDataManager;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomRoleController {

    private static final String TAG = "RoomRoleController";
    /**
     * Holds 0 after any reset; it is set by handleCurrentSubcidRole or handleRoleChange.
     */
    private int role = 0;
    /**
     * This guards handleCurrentSubcidRole so that only the first role reply after a reset is
     * taken; handleRoleChange updates the role without checking it.
     */
    private boolean roleLoaded = false;

    /**
     * This is true only when the cid 27 reply carries priv 1. It is cleared on room entry, but,
     * unlike role, it is not cleared on login.
     */
    private boolean privileged;

    /**
     * Created on the first getInstance call; the constructor registers it with the default
     * EventBus, so from then on it receives every subscribed event.
     */
    private static RoomRoleController instance;

    private RoomRoleController() {
        EventBus.getDefault().register(this);
    }

    public static RoomRoleController getInstance() {
        if (instance == null) {
            instance = new RoomRoleController();
        }
        return instance;
    }

    public int getRole() {
        return role;
    }

    public boolean isRoleLoaded() {
        return roleLoaded;
    }

    public boolean isPrivileged() {
        return privileged;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EnterRoomEvent event) {
        // The reset happens only while entry is in progress, so the later done event keeps a role
        // that arrived during that entry.
        if (!event.enterRoomDone) {
            roleLoaded = false;
            role = 0;
            privileged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginSuccessEvent event) {
        // This clears roleLoaded so that the next cid 49153 reply is accepted again.
        roleLoaded = false;
        role = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID514Event event) {
        // Failed replies are ignored for every cid handled below.
        if (!event.isSuccessful()) {
            return;
        }
        switch (event.cid) {
            case 27:
                // A reply without JSON clears the flag at once instead of going through the async
                // parse.
                if (event.mData.mJsonData == null) {
                    privileged = false;
                    break;
                }
                // Parsing runs on the io scheduler and the result is applied back on the main
                // thread.
                Observable.just(event.mData.mJsonData)
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(RoomRoleController::parsePriv)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::setPrivileged);
                break;
            case 49153:
                handleCurrentSubcidRole(event.mData.mJsonData);
                break;
            case 49160:
                showExpirationDialog(event);
                break;
            default:
                break;
        }
    }

    /**
     * Missing JSON or a missing data object gives 0, which setPrivileged turns into false. For
     * example, {"data":{"priv":1}} gives 1, so true, and {"data":{}} gives 0, so false.
     */
    private static Integer parsePriv(JSONObject json) throws Exception {
        return json != null && json.optJSONObject("data") != null ? json.optJSONObject("data").optInt("priv", 0) : 0;
    }

    private void setPrivileged(Integer priv) throws Exception {
        privileged = priv == 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // This only logs a timeout of the privilege request; privileged keeps its last value.
        if (event.sid == 514 && event.cid == 27) {
            Logger.warn(TAG, "timeout sid 514 cid 0x1b");
        }
    }

    private void handleCurrentSubcidRole(JSONObject json) {
        if (json != null) {
            // A missing field reads as 0 through optInt.
            int role = json.optInt("role_in_current_subcid");
            // Once a role is loaded, later replies are ignored until a login or room entry resets
            // the state.
            if (!roleLoaded) {
                roleLoaded = true;
                this.role = role;
                // The role is stored before posting, so any subscriber that reads getRole sees the
                // new value.
                EventBus.getDefault().post(new CounterState(1));
                // roles from 600 up also request the privilege flag (sid 514, cid 27)
                if (this.role >= 600) {
                    TCPClient.getInstance(AppContext.getApplication()).send(514,
                            27,
                            514,
                            27,
                            JsonData.obtain(),
                            true,
                            false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Only cid 71 is handled, and the uid check below drops role changes for other users.
        if (event.cid != 71) {
            return;
        }
        if (event.isSuccessful() && event.mData != null && event.mData.mJsonData != null) {
            if (event.mData.mJsonData.optInt("uid") == UserDataManager.getUid()) {
                handleRoleChange(event.mData.mJsonData);
            }
        }
    }

    private void handleRoleChange(@NonNull JSONObject json) {
        // A missing role reads as 0, and an unchanged role posts nothing. For example, a change
        // from 500 to 600 with expiretime 3600 posts offset 500 and limit 3600; without
        // expiretime, limit is -1.
        int newRole = json.optInt("role");
        int oldRole = role;
        if (newRole != oldRole) {
            role = newRole;
            CounterState state = new CounterState(2);
            state.offset = oldRole;
            state.limit = json.optInt("expiretime", -1);
            EventBus.getDefault().post(state);
        }
    }

    private void showExpirationDialog(SID514Event event) {
        // A null or failed event, missing data, or another user's uid shows no dialog.
        if (event == null || !event.isSuccessful()) {
            return;
        }
        JSONObject jsonData = event.optData();
        if (jsonData == null) {
            return;
        }
        if (jsonData.optInt("uid") != UserDataManager.getUid()) {
            return;
        }
        int role = jsonData.optInt("role");
        int expireTime = jsonData.optInt("expiretime", -1);
        // expiretime is in seconds and is multiplied by 1000L to get milliseconds; the long
        // literal keeps the product from overflowing int, and an absent value of -1 becomes -1000.
        Spanned text = Html.fromHtml(ResHelper.getString4(R.string.txt_game_room_role_expiration_date_changed_tips,
                                                          RoleResources.getRoleName(role),
                                                          TimeUtils.formatDateTime(expireTime * 1000L)));
        // The dialog is shown on the top activity and can be dismissed by the button, by back, or
        // by touching outside it.
        new AlertDialog2.AlertDialogBuilder(AppContext.getTopActivity()).setTitleText(null)
                                                            .setMessageText(text)
                                                            .setPositiveText(ResHelper.getString4(R.string.text_known))
                                                            .positiveFocus()
                                                            .setPositiveClickListener(RoomRoleController::dismissDialog)
                                                            .setCancelable(true)
                                                            .setCanceledOnTouchOutside(true)
                                                            .build()
                                                            .show();
    }

    /**
     * The dialog is closed here before the method returns false.
     */
    private static boolean dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction button) {
        dialog.dismiss();
        return false;
    }

    public boolean canShowRoleTip(int rid, int uid) {
        ChannelDataController channelDataController = ChannelDataController.getInstance();
        boolean subChannel = channelDataController.hasSubChannel();
        // The role is read once into myRole, so every check below uses the same value.
        int myRole = role;
        // The checks run in order and the first match decides; without a TCP login the result is
        // always false.
        if (!UserConfig.isTcpLogin()) {
            return false;
        }
        // This runs before the own-uid test, so a role-400 user in a room with sub channels gets
        // true for rid 200 or 300, even for their own uid.
        if (myRole == 400 && subChannel && (rid == 200 || rid == 300)) {
            return true;
        }
        if (UserDataManager.getUid() == uid) {
            return false;
        }
        // From here on, myRole must be above both rid and 400 for the result to be true.
        if (myRole <= rid) {
            return false;
        }
        if (myRole <= 400) {
            return false;
        }
        if (myRole == 500 && rid == 450) {
            return false;
        }
        if (rid == 600) {
            return false;
        }
        // Only rid 540 depends on this line: a role between 541 and 599 is above it yet still gets
        // false. For example, myRole 550 with rid 540 gives false, while myRole 600 gives true.
        return myRole >= 600 || rid != 540;
    }

}
