/*
 * Registers itself as the UserInfoNavigator service and as an EventBus subscriber in onCreate and
 * removes both in onStop, so navigator lookups reach it only between those calls. Each login
 * success triggers a batch of user-info requests through UserTcpHandler and UserInfoTcpRequests,
 * plus an HTTP check whose result is stored in UserConfig and then announced with an event. The
 * other navigator methods are thin delegates: data requests go to the TCP helpers or
 * ActiveLevelManager, and UI entry points launch activities, dialogs or fragments. getCarePos maps
 * position codes to fixed string keys.
 */
package com.netease.cc.userinfo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.room.ui.ProtectorView;
import app.services.UserInfoNavigator;
import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import dialog.DialogHelper;
import login.tcp2.Router;
import user.session.UserDataManager;
import userinfo.UserInfoTcpRequests;
import userinfo.UserTcpHandler;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.userinfo.active.ActiveLevelManager;
import com.netease.cc.userinfo.user.EditPersonalInfoActivity;
import com.netease.cc.userinfo.user.UserCoverDetailActivity;
import com.netease.cc.userinfo.user.UserInfoFragment;
import com.netease.cc.userinfo.user.WealthLevelActivity;
import com.netease.cc.userinfo.user.adapter.AnchorProtectorListAdapter;
import com.netease.cc.userinfo.user.fragment.KolVerifyInfoDialog;
import com.netease.cc.userinfo.user.fragment.SelectGameDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserInfoComponent implements ComponentLifecycle, UserInfoNavigator {
    @Override
    public void onCreate() {
        // onStop undoes both registrations; without it the registry and EventBus would keep
        // referring to this instance.
        ServiceRegistry.addService(UserInfoNavigator.class, this);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(UserInfoNavigator.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs the handler on the thread that posted LoginSuccessEvent, so every request below
     * is started there without a thread switch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginSuccessEvent event) {
        // The uid is read once, so the extra-info, uid-lookup and anchor-level requests all target
        // the same logged-in user.
        int uid = UserDataManager.getUid();
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchCurrentUserInfo();
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchCareList();
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchUserExtraInfo(uid);
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchCheckingModel();
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchUserInfoByUids(uid);
        UserInfoTcpRequests.fetchAnchorLevel(uid);

        checkIfIsAccompany();
    }

    private void checkIfIsAccompany() {
        String url = ApiUrls.apiUrl(ApiConstants.CHECK_IF_IS_ACCOMPANY);
        Map<String, String> params = new HashMap<>();
        // "0" is passed as the default uid value.
        params.put("uid", UserConfig.getUserUID("0"));
        HttpClient2.request(url, params, new JsonResponseCallback() {
            @Override
            public void onError(Exception exception, int id) {
                // Failures are only logged; the stored flag keeps its previous value and no event
                // is posted.
                Logger.warn("checkIfIsAccompany", exception);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Logger.info("UserInfo", "checkIfIsAccompany " + response);
                // Without a "data" object neither the flag nor the event is touched. When data is
                // present, a missing "exists" counts as 0, so exists 1 stores true while 0 or
                // absent stores false.
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    UserConfig.setZalrebexDs(data.optInt("exists", 0) > 0);
                    // The event is posted only after the flag is written, so subscribers that read
                    // UserConfig see the new value.
                    EventBus.getDefault().post(new CcEvent(70));
                }
            }
        });
    }

    @Override
    public void fetchUserCTicket() {
        // Reuses the current-user info request; there is no separate request for this.
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchCurrentUserInfo();
    }

    @Override
    public void fetchCareList() {
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchCareList();
    }

    @Override
    public void fetchWealthLevel(int uid) {
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchUserExtraInfo(uid);
    }

    @Override
    public void fetchUserDailyTaskInfo() {
        ActiveLevelManager.getInstance().requestDayTaskAndReward();
    }

    @Override
    public void fetchUserInfo(int uid) {
        // Uses the in-room state request; fetchUserFans below uses the card-info request.
        UserInfoTcpRequests.fetchUserInRoomState(uid);
    }

    @Override
    public void fetchUserFans(int uid) {
        UserInfoTcpRequests.fetchUserCardInfo(uid);
    }

    @Override
    public void fetchUserCardHonorAchievement(int uid) {
        UserInfoTcpRequests.fetchUserCardHonorAchievement(uid);
    }

    @Override
    public void fetchActiveLevelSystemConfig() {
        ActiveLevelManager.getInstance().fetchActiveLevelSystemConfig();
    }

    @Override
    public void getAnchorBroadcastText(int anchorUid, int page, int pageSize) {
        UserInfoTcpRequests.updateAnchorTemplate(anchorUid, page, pageSize);
    }

    @Override
    public void fetchUserPVWithAnchor(int anchorUid) {
        UserTcpHandler.getInstance(AppContext2.getApplication()).fetchUserPVWithAnchor(anchorUid);
    }

    @Override
    public void getAnchorHonorList(int anchorUid, int anchorCategory) {
        UserInfoTcpRequests.fetchAnchorDataByType(anchorUid, anchorCategory);
    }

    @Override
    public void jumpToActiveDailyTaskDetail() {
        ActiveLevelManager.getInstance().jumpToDailyTaskDetail();
    }

    @Override
    public boolean needShowCanReceiveRedPoint() {
        // Returns isDayTaskDone directly.
        return ActiveLevelManager.getInstance().isDayTaskDone();
    }

    @Override
    public boolean hasUnFinishedTask() {
        return ActiveLevelManager.getInstance().hasCompletedTask();
    }

    @Override
    public boolean hasActiveExp(String desc) {
        return ActiveLevelManager.getInstance().hasAddExpByDesc(desc);
    }

    @Override
    public boolean hasBoxDebris(String desc) {
        return ActiveLevelManager.getInstance().hasActiveRewardByDesc(desc);
    }

    @Override
    public int getUserActiveLevel() {
        // When getUserActiveLevelInfo returns null this yields level 0, and getUserActiveIcon
        // below yields "" in the same case.
        return ActiveLevelManager.getInstance().getUserActiveLevelInfo() != null
                ? ActiveLevelManager.getInstance().getUserActiveLevelInfo().level
                : 0;
    }

    @Override
    public String getUserActiveIcon() {
        return ActiveLevelManager.getInstance().getUserActiveLevelInfo() != null
                ? ActiveLevelManager.getInstance().getUserActiveLevelInfo().icon
                : "";
    }

    @Override
    public String getActiveIconUrlByLevel(int level) {
        return ActiveLevelManager.getInstance().getLevelIcon(level);
    }

    @Override
    public String getUserLevelJumpUrl(int level) {
        // A static builder, unlike the other ActiveLevelManager calls that go through getInstance.
        return ActiveLevelManager.buildActiveLevelUrl(level);
    }

    @Override
    public List<String> getUnFinishTaskDesc() {
        return ActiveLevelManager.getInstance().getDoneTaskDescs();
    }

    @Override
    public void launchWealthLevelActivity(Context context, String uid) {
        WealthLevelActivity.launch(context, uid);
    }

    @Override
    public void showSelectGameDialogFragment(Activity activity, FragmentManager fragmentManager) {
        // A new SelectGameDialogFragment is created for each call.
        DialogHelper.showDialog(activity, fragmentManager, new SelectGameDialogFragment());
    }

    @Override
    public void openUserInfoPage(int uid, int source) {
        // Started from the application context via Router by class name, with uid and source
        // passed as int extras.
        Router.createForClassName(AppContext2.getApplication(), "UserInfoActivity")
                .putInt("uid", uid)
                .putInt("source", source)
                .start();
    }

    @Override
    public Fragment generateUserInfoFragment(int uid, boolean fromMe, int position) {
        // Each call builds a fresh fragment through the Kotlin companion factory.
        return UserInfoFragment.Companion.newInstance(uid, fromMe, position);
    }

    @Override
    public void showUserCoverDetail(Context context, List<String> cloverUrlList, int currentIndex, View nineGridLayout) {
        UserCoverDetailActivity.launch(context, cloverUrlList, currentIndex, nineGridLayout);
    }

    @Override
    public void openEditFragment(Activity currentActivity) {
        EditPersonalInfoActivity.lanuch(currentActivity);
    }

    @Override
    public void openKolVerifyInfoDialog(int type) {
        KolVerifyInfoDialog.show(type);
    }

    @Override
    public ProtectorView createAnchorProtectorListAdapter(FragmentActivity fragmentActivity) {
        return new AnchorProtectorListAdapter(fragmentActivity, false);
    }

    /**
     * Positions 3, 4, 5 and 8 each map to their own key, 21 and 22 share one key, and any other
     * position gives "". For example, getCarePos(22) returns "ccyy_search_result_info" and
     * getCarePos(7) returns "".
     */
    public static String getCarePos(int position) {
        switch (position) {
            case 3: {
                return "ccyy_zalrebex_info";
            }
            case 4: {
                return "ccyy_wenban_info";
            }
            case 5: {
                return "ccyy_im_info";
            }
            case 8: {
                return "ccyy_address_fans_info";
            }
            case 21:
            case 22: {
                return "ccyy_search_result_info";
            }
            default: {
                return "";
            }
        }
    }
}
