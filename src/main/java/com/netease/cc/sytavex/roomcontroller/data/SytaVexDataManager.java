/*
 * Process-wide singleton that gives synchronous reads of voice-room state held in fragment-scoped
 * ViewModels. Nearly every getter resolves the current room fragment through
 * RoomInteractionHolder, fetches a ViewModel with ViewModelProviders, and reads a LiveData value
 * or a list snapshot. When there is no fragment, ViewModel or value, it falls back to 0, false, an
 * empty string, null or an empty list. Seat queries build on getOnUISeatList, wait-mic queries
 * read the raw seatUsers list, and role checks combine master info with the manager roles list.
 * The no-argument overloads apply the same checks to UserDataManager.getUid().
 */
package com.netease.cc.sytavex.roomcontroller.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import interaction.RoomInteractionHolder;
import app.ui.common.StringUtils;

import com.netease.cc.sytavex.roomcontroller.exposure.model.ExposureModel;
import com.netease.cc.sytavex.roomcontroller.header.SytaVexHeaderViewModel;
import com.netease.cc.sytavex.roomcontroller.model.RoleInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexMasterInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexModeModel;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexRoomInfo;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.viewer.model.BindRoleModel;
import com.netease.cc.sytavex.roomcontroller.viewer.model.ExperienceModel;
import com.netease.cc.sytavex.roomcontroller.viewmodel.BindRoleViewModel;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;
import com.netease.cc.util.room.IRoomInteraction;

import sytavex.viewmodel.SytaVexGiftSnapshotViewModel;

import experience.SytaVexManagerViewModel;
import experience.UserExperienceViewModel;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

public enum SytaVexDataManager {

    INSTANCE;

    /**
     * Compared with SytaVexModeModel.mode. getMode returns 0 when the mode is unknown, which
     * matches none of these.
     */
    public static final int MODE_FREE = 1;
    public static final int MODE_CHAIR = 2;
    public static final int MODE_TEAM = 3;
    public static final int MODE_RECEPTION = 4;
    public static final int YONG_JIE = 9133;

    /**
     * The only cached state; getMasterSeatModel rebuilds it whenever the master's uid no longer
     * matches.
     */
    private SytaVexUserSeatModel masterUserModel;

    @NonNull
    public List<SytaVexUserSeatModel> getSeatModelList() {
        List<SytaVexUserSeatModel> seatUsers = null;

        if (getRoomFragment() != null) {
            SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
            if (sytaVexViewModel != null) {
                seatUsers = new ArrayList<>(sytaVexViewModel.seatUsers.getItems());
            }
        }
        if (seatUsers == null) {
            seatUsers = new ArrayList<>();
        }
        return seatUsers;
    }

    @Nullable
    public SytaVexRoomInfo getRoomInfo() {
        return getRoomInfo(getRoomFragment());
    }

    @Nullable
    public SytaVexRoomInfo getRoomInfo(Fragment fragment) {
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel(fragment);
        // Null when the ViewModel is missing or roomInfo has no value yet.
        if (sytaVexViewModel != null && sytaVexViewModel.roomInfo.getValue() != null) {
            return sytaVexViewModel.roomInfo.getValue();
        }
        return null;
    }

    @Nullable
    public SytaVexMasterInfo getMasterInfo() {
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null && sytaVexViewModel.master.getValue() != null) {
            return sytaVexViewModel.master.getValue();
        }
        return null;
    }

    /**
     * Returns 0 without master info, the same value getUserRole uses for having no role.
     */
    public int getMasterUid() {
        SytaVexMasterInfo masterInfo = getMasterInfo();
        if (masterInfo == null) {
            return 0;
        }
        return masterInfo.uid;
    }

    /**
     * Reads the master from roomInfo, not from the separate master LiveData that getMasterInfo and
     * getUserRole use; without room info or a master it returns false.
     */
    public boolean isMaster(int uid) {
        if (getRoomInfo() != null && getRoomInfo().master != null) {
            return getRoomInfo().master.uid == uid;
        }
        return false;
    }

    /**
     * Threshold 400: getUserRole gives the master 600, so the master counts as a manager, while 0
     * (unknown or no role) does not.
     */
    public boolean isManagerByRole(int role) {
        return role >= 400;
    }

    public boolean isManager(int uid) {
        int role = getUserRole(uid);
        return isManagerByRole(role);
    }

    /**
     * Order of checks: uid of 0 or below gives 0; the master gives 600; otherwise the role of the
     * first matching entry in a snapshot of the roles list. An empty list, a missing ViewModel or
     * no match gives 0, and with duplicate uids the first entry wins.
     */
    public int getUserRole(int uid) {
        if (uid <= 0) {
            return 0;
        }
        SytaVexMasterInfo masterInfo = getMasterInfo();
        if (masterInfo != null && masterInfo.uid == uid) {
            return 600;
        }
        SytaVexManagerViewModel viewModel = getSytaVexManagerViewModel();
        if (viewModel != null) {
            List<RoleInfo> roleInfos = new ArrayList<>(viewModel.roles.getItems());
            if (roleInfos.isEmpty()) {
                return 0;
            }
            for (RoleInfo roleInfo : roleInfos) {
                if (roleInfo == null) continue;
                if (uid == roleInfo.uid) {
                    return roleInfo.role;
                }
            }
        }
        return 0;
    }

    /**
     * Uses the UI seat list, so in reception mode only the two displayed users count. The seatUid
     * > 0 guard means isOnSeat(0) and negative uids are always false.
     */
    public boolean isOnSeat(int uid) {
        for (SytaVexUserSeatModel model : getOnUISeatList()) {
            if (model == null) {
                continue;
            }
            int seatUid = StringUtils.toUid(model.uid);
            if (seatUid > 0 && seatUid == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seat numbers start at 1, so anything below 1 is false. The match is on seq alone, whatever
     * uid the entry holds.
     */
    public boolean isSeatHasPeople(int seatNum) {
        if (seatNum < 1) {
            return  false;
        }
        for (SytaVexUserSeatModel model : getOnUISeatList()) {
            if (model == null) {
                continue;
            }
            if (model.seq == seatNum) {
                return  true;
            }
        }
        return false;

    }


    /**
     * Index 0 of the raw seatUsers list is treated as the first waiting user; a uid of 0 or below
     * returns false before the list is read.
     */
    public boolean isOnFirstWaitMic(int uid) {
        if (uid <= 0) {
            return false;
        }
        List<SytaVexUserSeatModel> seatModelList = getSeatModelList();
        if (seatModelList == null || seatModelList.size() == 0) {
            return false;
        }
        return StringUtils.toUid(seatModelList.get(0).uid) == uid;
    }

    /**
     * The first entry matching the uid decides, and only mic == 1 counts as on; a uid not on a UI
     * seat gives false.
     */
    public boolean isMicOn(int uid) {
        for (SytaVexUserSeatModel model : getOnUISeatList()) {
            if (model == null) {
                continue;
            }
            int seatUid = StringUtils.toUid(model.uid);
            if (seatUid > 0 && seatUid == uid) {
                return model.mic == 1;
            }
        }
        return false;
    }

    /**
     * Scans from index 1, leaving index 0 to isOnFirstWaitMic. Example: for seatUsers [A, B, C],
     * isWaitMic(B) is true and isWaitMic(A) is false; a list of size 0 or 1 always gives false.
     */
    public boolean isWaitMic(int uid) {
        List<SytaVexUserSeatModel> seatModelList = getSeatModelList();
        if (seatModelList == null || seatModelList.size() <= 1) {
            return false;
        }
        for (int i = 1; i < seatModelList.size(); i++) {
            SytaVexUserSeatModel model = seatModelList.get(i);
            if (model == null) {
                continue;
            }
            int seatUid = StringUtils.toUid(model.uid);
            if (seatUid > 0 && seatUid == uid) {
                return true;
            }
        }
        return false;
    }

    public boolean isMicOn() {
        return isMicOn(UserDataManager.getUid());
    }

    public boolean isOnFirstWaitMic() {
        return isOnFirstWaitMic(UserDataManager.getUid());
    }

    public boolean isWaitMic() {
        return isWaitMic(UserDataManager.getUid());
    }

    public boolean isMaster() {
        return isMaster(UserDataManager.getUid());
    }

    public boolean isManager() {
        return isManager(UserDataManager.getUid());
    }

    public boolean isOnSeat() {
        return isOnSeat(UserDataManager.getUid());
    }

    public boolean isTeamMode() {
        return getMode() == MODE_TEAM;
    }

    public boolean isReceptionMode() {
        return getMode() == MODE_RECEPTION;
    }

    /**
     * False without a room fragment; otherwise it is the header ViewModel's isRoomModeOne.
     */
    public boolean needPwd() {
        return getSytaVexHeaderVM() != null && getSytaVexHeaderVM().isRoomModeOne();
    }


    @Nullable
    public SytaVexViewModel getSytaVexViewModel() {
        return getSytaVexViewModel(getRoomFragment());
    }

    /**
     * ViewModelProviders returns the fragment's existing instance or creates one, so repeated
     * calls with the same fragment share one ViewModel and its state.
     */
    @Nullable
    public SytaVexViewModel getSytaVexViewModel(Fragment fragment) {
        if (fragment != null) {
            return ViewModelProviders.of(fragment).get(SytaVexViewModel.class);
        }
        return null;
    }

    @Nullable
    public SytaVexHeaderViewModel getSytaVexHeaderVM() {
        if (getRoomFragment() != null) {
            return ViewModelProviders.of(getRoomFragment()).get(SytaVexHeaderViewModel.class);
        }
        return null;
    }

    @Nullable
    public SytaVexManagerViewModel getSytaVexManagerViewModel() {
        Fragment fragment = getRoomFragment();
        if (fragment != null) {
            return ViewModelProviders.of(fragment).get(SytaVexManagerViewModel.class);
        }
        return null;
    }

    @Nullable
    public Fragment getRoomFragment() {
        IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (roomInteraction != null) {
            return roomInteraction.getFragment();
        }
        return null;
    }

    /**
     * A missing ViewModel or a null blocked value is read as false.
     */
    public boolean isForbidOnMic() {
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null && sytaVexViewModel.blocked.getValue() != null) {
            return sytaVexViewModel.blocked.getValue();
        }
        return false;
    }

    /**
     * A missing ViewModel or a null paused value is read as false.
     */
    public boolean isPauseMic() {
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null && sytaVexViewModel.paused.getValue() != null) {
            return sytaVexViewModel.paused.getValue();
        }
        return false;
    }

    /**
     * True only if seq is in a snapshot of lockSeats; false without a fragment or ViewModel.
     */
    public boolean isEmptySeatLock(int seq) {
        if (getRoomFragment() != null) {
            SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
            if (sytaVexViewModel != null) {
                return new ArrayList<>(sytaVexViewModel.lockSeats.getItems()).contains(seq);
            }
        }
        return false;
    }

    public int getMode() {
        int mode = 0;
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null) {
            SytaVexModeModel model = sytaVexViewModel.modeModel.getValue();
            if (model != null) {
                mode = model.mode;
            }
        }
        return mode;
    }

    /**
     * 0 when the mode model has no value, as with getMode.
     */
    public int getSeatNum() {
        int seatNum = 0;
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null) {
            SytaVexModeModel model = sytaVexViewModel.modeModel.getValue();
            if (model != null) {
                seatNum = model.seatNum;
            }
        }
        return seatNum;
    }

    public int getCatalog() {
        int catalog = 0;
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null && sytaVexViewModel.catalog.getValue() != null) {
            catalog = sytaVexViewModel.catalog.getValue();
        }
        return catalog;
    }

    public int getGameType() {
        int gameType = 0;
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null && sytaVexViewModel.gameType.getValue() != null) {
            gameType = sytaVexViewModel.gameType.getValue();
        }
        return gameType;
    }

    /**
     * The empty string is returned only when the ViewModel or roomInfo is missing; the
     * greenAnnouncement field is returned as it stands.
     */
    public CharSequence getGreenMsg() {
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null && sytaVexViewModel.roomInfo.getValue() != null) {
            return sytaVexViewModel.roomInfo.getValue().greenAnnouncement;
        }
        return "";
    }

    /**
     * A null or empty wallpaper value also yields the empty string.
     */
    public String getWallpaper() {
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel != null) {
            String wallpaper = sytaVexViewModel.wallpaper.getValue();
            if (StringUtils.isNotEmpty(wallpaper)) {
                return wallpaper;
            }
        }
        return "";
    }

    /**
     * Rebuilt when nothing is cached or the cached uid string differs from the current master uid.
     * Example: cached "100" and master uid 200 causes a rebuild. When master info is null and a
     * model is cached, the cached model is returned.
     */
    public SytaVexUserSeatModel getMasterSeatModel() {
        if (masterUserModel == null
                || (getMasterInfo() != null && !TextUtils.equals(masterUserModel.uid, String.valueOf(getMasterInfo().uid)))) {
            masterUserModel = SytaVexUserSeatModel.parseMasterInfo(getMasterInfo());
        }
        return masterUserModel;
    }

    /**
     * Reception mode shows at most two entries: the first mic-seat user, then the first seatUsers
     * entry. Example: mic [H1, H2] and seats [G1, G2] give [H1, G1]. In any other mode the whole
     * seatUsers list is used; without a ViewModel the list is empty.
     */
    public List<SytaVexUserSeatModel> getOnUISeatList() {
        List<SytaVexUserSeatModel> list = new ArrayList<>();
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel == null) {
            return list;
        }
        if (isReceptionMode()) {
            List<SytaVexUserSeatModel> micUsers = new ArrayList<>(sytaVexViewModel.micSeatUsers.getItems());
            //接待模式游戏位，只显示一位用户和一位嘉宾
            if (micUsers.size() > 0) {
                list.add(micUsers.get(0));
            }
            List<SytaVexUserSeatModel> guestUsers = new ArrayList<>(sytaVexViewModel.seatUsers.getItems());
            //接待模式嘉宾，只显示一位用户
            if (guestUsers.size() > 0) {
                list.add(guestUsers.get(0));
            }
        } else {
            List<SytaVexUserSeatModel> seatModelList = new ArrayList<>(sytaVexViewModel.seatUsers.getItems());
            if (seatModelList.size() > 0) {
                list.addAll(seatModelList);
            }
        }

        return list;
    }

    /**
     * Returns the seq of the first UI seat entry with that uid, or 0 when none matches; uids of 0
     * or below never match.
     */
    public int getSeatSeq(int uid) {
        List<SytaVexUserSeatModel> seatModels = getOnUISeatList();
        for (SytaVexUserSeatModel seatUsers : seatModels) {
            if (seatUsers == null) {
                continue;
            }
            int seatUid = StringUtils.toUid(seatUsers.uid);
            if (seatUid > 0 && seatUid == uid) {
                return seatUsers.seq;
            }
        }
        return 0;
    }


    /**
     * 获取在接待位的艺人
     */
    public SytaVexUserSeatModel getReceptionHost() {
        if (!isReceptionMode()) {
            return null;
        }
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel();
        if (sytaVexViewModel == null) {
            return null;
        }
        if (isReceptionMode()) {
            List<SytaVexUserSeatModel> micUsers = new ArrayList<>(sytaVexViewModel.micSeatUsers.getItems());
            //接待模式游戏位，只显示一位用户和一位嘉宾
            if (micUsers.size() > 0) {
                return micUsers.get(0);
            }
        }
        return null;
    }

    /**
     * 获取在接待位的艺人uid
     */
    public int getReceptionHostUid() {
        // 0 when there is no reception host.
        SytaVexUserSeatModel userSeatModel = getReceptionHost();
        if (userSeatModel == null) {
            return 0;
        }
        return StringUtils.toUid(userSeatModel.uid);
    }

    public boolean isOnReceptionHost() {
        return isOnReceptionHost(UserDataManager.getUid());
    }

    /**
     * A uid of 0 or below is false even if the host's uid would convert to the same value.
     */
    public boolean isOnReceptionHost(int uid) {
        SytaVexUserSeatModel receptionHost = getReceptionHost();
        if (receptionHost != null && uid > 0) {
            return uid == StringUtils.toUid(receptionHost.uid);
        }
        return false;
    }

    /**
     * Each call adds a new observer bound to the room fragment's lifecycle, so calling twice makes
     * the runnable run twice per change of roles; without a fragment nothing is observed.
     */
    public void observeRoleInfo(Runnable notifyRunnable){
        if(getSytaVexManagerViewModel() != null){
            getSytaVexManagerViewModel().roles.observe(getRoomFragment(), new Observer<List<RoleInfo>>() {
                @Override
                public void onChanged(List<RoleInfo> roleInfos) {
                    notifyRunnable.run();
                }
            });
        }
    }

    /**
     * 获取房间曝光信息
     */
    @Nullable
    public ExposureModel getRoomExposureInfo() {
        Fragment fragment = getRoomFragment();
        SytaVexViewModel sytaVexViewModel = getSytaVexViewModel(fragment);
        if (sytaVexViewModel != null && sytaVexViewModel.exposure.getValue() != null) {
            return sytaVexViewModel.exposure.getValue();
        }
        return null;
    }

    /**
     * 体验官列表
     */
    public List<ExperienceModel> getExperienceData() {
        List<ExperienceModel> models = new ArrayList<>();
        UserExperienceViewModel viewModel = getExperienceViewModel();
        if (viewModel != null) {
            models = viewModel.getExperiences().getItems();
        }
        return models;
    }

    public UserExperienceViewModel getExperienceViewModel() {
        UserExperienceViewModel viewModel = null;
        Fragment fragment = getRoomFragment();
        if (fragment != null) {
            viewModel = ViewModelProviders.of(fragment).get(UserExperienceViewModel.class);
        }
        return viewModel;
    }

    /**
     * As with getExperienceData, the ViewModel's list is returned as it comes, and a new empty
     * list is returned only without a fragment.
     */
    public List<BindRoleModel> getBindRoleModes() {
        BindRoleViewModel viewModel = getBindRoleViewModel();
        if (viewModel != null) {
            return viewModel.getBindRoleData().getItems();
        }
        return new ArrayList<>();
    }

    public BindRoleViewModel getBindRoleViewModel() {
        BindRoleViewModel viewModel = null;
        Fragment fragment = getRoomFragment();
        if (fragment != null) {
            viewModel = ViewModelProviders.of(fragment).get(BindRoleViewModel.class);
        }
        return viewModel;
    }

    /**
     * 获取礼物快照
     */
    public String getGiftSnapShot() {
        // Returns the empty string when there is no room fragment.
        Fragment fragment = getRoomFragment();
        SytaVexGiftSnapshotViewModel viewModel = null;
        if (fragment != null) {
            viewModel = ViewModelProviders.of(fragment).get(SytaVexGiftSnapshotViewModel.class);
        }
        if (viewModel != null) {
            return viewModel.getGiftSnapshot();
        }
        return "";
    }
}
