/*
 * Holds the live state of one voice room in a single process-wide enum instance: room detail,
 * mode, master, managers, the host seat, the seated user list, two application queues, the party
 * and accompany boss seats, gift targets, dating state and several display decorations. Network
 * handlers push data in through the setters, and UI code reads it back through the query methods,
 * most of which compare a uid against the host, the seat list and the two boss seats.
 * getHostAndLinkUserList is the main assembly point: it builds a host-first copy of the seats and
 * writes fascinate, badge, gift number and hat values into the shared model objects from the
 * separately stored JSON and model fields. Lists are guarded by locking on each list object, and
 * clear() returns most fields to their empty state when the room is left.
 */
package com.netease.cc.solnenia.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.solnenia.SolneNiaGreenHatModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkGiftHatModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.SolneNiaLiveInfo;
import com.netease.cc.activity.solnenia.SolneNiaMasterInfo;
import com.netease.cc.activity.solnenia.SolneNiaMemberModel;
import com.netease.cc.activity.solnenia.FascinateTop1Model;
import com.netease.cc.activity.solnenia.PartyBossSeatInfo;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.model.SolneNiaDetail;
import com.netease.cc.solnenia.model.SolneNiaInvitationModel;
import com.netease.cc.solnenia.model.SolneNiaSeatInfoModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import app.notify.NotifyConfigStore;
import app.notify.TipConfig;
import app.notify.ToastEvent;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import org.json.JSONObject;

import user.session.UserDataManager;

/**
 * As an enum, INSTANCE is the one holder of this state. The lists are guarded by locking on the
 * list object itself, while scalar fields and single models are read and written without a lock.
 */
public enum SolneNiaDataManager {

    INSTANCE;

    public static final String TAG = "SolneNiaDataManager";

    /**
     * 电台模式
     */
    public static final int MODE_RADIO = 1;
    /**
     * 派对模式
     */
    public static final int MODE_PARTY = 2;
    // 相亲模式
    public static final int MODE_DATING = 5;
    /**
     * 陪玩模式
     */
    public static final int MODE_ZALREBEX = 100;

    private SolneNiaDetail mSolneNiaDetail;

    /**
     * Manager uids, replaced as a whole by setSolneNiaManagerList and searched linearly by
     * isManager; every access locks on this list.
     */
    private final List<Integer> managers = new ArrayList<>();

    private SolneNiaLiveInfo hostInfo;

    /**
     * Users on the numbered seats, not counting the host or either boss. Every method that
     * iterates it locks on the list, and readers get copies, apart from the size and isEmpty
     * checks that some methods make without the lock.
     */
    private final List<SolneNiaLinkListUserModel> solneNiaLinkListUserModels = new ArrayList<>();

    /**
     * Last chosen gift targets; the setter fills it under its lock, but the getter hands out this
     * live list rather than a copy.
     */
    private final List<SolneNiaLinkListUserModel> lastSelectedSendGiftUserModels = new ArrayList<>();

    /**
     * Seat application queue in which the current user is kept at the front and others are
     * appended; mInLinkInvitation mirrors whether the current user is in it.
     */
    private final List<SolneNiaInvitationModel> linkInvitationUsers = new ArrayList<>();

    /**
     * Boss-seat application queue with the same front-insertion rule as linkInvitationUsers;
     * mInAccompanyBossList mirrors the current user's presence in it.
     */
    private final List<SolneNiaInvitationModel> waitLinkAccompanyBoss = new ArrayList<>();

    private boolean mInLinkInvitation = false;

    private boolean mInAccompanyBossList = false;

    /**
     * Total reported from outside through setInvitationTotal; adding or removing queue entries
     * does not change it.
     */
    private int invitationTotal;

    private int accompanyBossTotal;

    /**
     * One of the MODE_ constants; clear() sets it to 0, which matches none of them, so every
     * isXxxMode check returns false until a mode is set again.
     */
    private int solneNiaMode;

    private SolneNiaMasterInfo master;

    private boolean mInvitationLastPage;

    /**
     * Cached link model for the master, rebuilt by getLinkMasterUserModel only when it is missing
     * or the master uid changes.
     */
    private SolneNiaLinkListUserModel solneNiaLinkMasterUserModel;

    private boolean mAccompanyBossLastPage;

    /**
     * Occupant of the accompany boss seat; null means the seat is empty, and resetAudioLink as
     * well as clear() drop it.
     */
    private SolneNiaLinkListUserModel accompanyBossUserModel;

    /**
     * Cached link model for the host; reused while the host uid stays the same, so its select
     * listener and decorations persist across calls.
     */
    private SolneNiaLinkListUserModel solneNiaLinkHostUserModel;

    /**
     * Source for gift numbers and hats: updateVoiceLinkUserModelGiftNum reads its "votes", "hat"
     * and "green_hat" keys.
     */
    private JSONObject userGiftNumJsonObj;

    /**
     * Badge effects: first is a room-wide object and second maps a uid string to a per-user
     * object, each with "url" and "deadline" keys.
     */
    private Pair<JSONObject, JSONObject> effectObj;

    @Nullable
    private FascinateTop1Model fascinateTop1Model;

    /**
     * Latest boss seat info from the seat push; a uid of 0 means the seat is empty while the
     * object itself is kept.
     */
    private PartyBossSeatInfo partyBossSeatInfo;
    /**
     * Link model for the party boss, rebuilt only when the boss uid changes and dropped when the
     * seat empties.
     */
    private SolneNiaLinkListUserModel partyBossLinkUserModel;

    /**
     * 赠送之前最后一次选择的送礼对象
     */
    private String sendGiftSnapshot = "";

    // 代表陪玩送单类型
    private int accompanyMode;

    // 代表当前state哪个的陪玩模式
    private AccompanySendOrderDemandModel currentSendOrderDemandModel;

    private SolneNiaMemberModel userMemberModel;

    // 当前的相亲状态, 默认是 WAITING
    private String mSolneNiaDatingState = "WAITING";
    private JSONObject dateInfo = null;
    private boolean isMemberEnable = false;
    private NotifyConfigStore careInfo;

    /**
     * One-shot value: getPersonalInfoUid returns it and resets it to 0.
     */
    private int mPersonalInfoUid;

    /**
     * Per-user seat decorations from setSeatInfoList; getSeatRings reads it, and clear() empties
     * it in place rather than setting it to null.
     */
    private List<SolneNiaSeatInfoModel> mSeatInfoModel;

    /**
     * Time in milliseconds at which the host seat was last set to empty, or 0 while a host is set.
     */
    private long mLastUnHostTs;

    private int reInviteOnSeat;

    // 从资料卡进入送礼时, 记录下当时将要赠送礼物的对象
    private SolneNiaLinkListUserModel giftTargetFromInfoCard;

    /**
     * Reuses the cached host model when its uid still equals the host uid, copying mic, role,
     * noble and the two levels from the host info onto it; otherwise it builds a new one with
     * parseHostInfo. getHostInfo creates an empty host info when none is set, so calling this
     * leaves hostInfo non-null.
     */
    private SolneNiaLinkListUserModel getLinkHostUserModel() {
        if (solneNiaLinkHostUserModel != null
                && TextUtils.equals(solneNiaLinkHostUserModel.uid, String.valueOf(getHostInfo().uid))) {
            updateHostDate(solneNiaLinkHostUserModel);
        } else {
            solneNiaLinkHostUserModel = SolneNiaLinkListUserModel.parseHostInfo(getHostInfo());
        }

        return solneNiaLinkHostUserModel;
    }

    /**
     * Unlike the host model, a reused master model is not refreshed: fields other than uid keep
     * their values from the time it was built.
     */
    public SolneNiaLinkListUserModel getLinkMasterUserModel() {
        if (solneNiaLinkMasterUserModel == null
                || !TextUtils.equals(solneNiaLinkMasterUserModel.uid, String.valueOf(getMasterInfo().uid))) {
            solneNiaLinkMasterUserModel = SolneNiaLinkListUserModel.parseMasterInfo(getMasterInfo());
        }
        return solneNiaLinkMasterUserModel;
    }

    public void setUserGiftNumJsonObj(JSONObject userGiftNumJsonObj) {
        this.userGiftNumJsonObj = userGiftNumJsonObj;
    }

    public void setUserBadgeEffect(Pair<JSONObject, JSONObject> effectObj) {
        this.effectObj = effectObj;
    }

    public void setFascinateTop1Model(@Nullable FascinateTop1Model fascinateTop1Model) {
        this.fascinateTop1Model = fascinateTop1Model;
    }

    /**
     * Runs only when a boss is seated (uid > 0), badge data exists and the boss link model is
     * present, and it writes into the stored partyBossSeatInfo. The per-user entry is looked up by
     * the link model's uid, not the seat info's.
     */
    private void mergePartyBossEffectInfo() {
        if (partyBossSeatInfo != null && partyBossSeatInfo.uid > 0 && this.effectObj != null && partyBossLinkUserModel != null) {

            String all = null;
            long allDeadLine = 0;

            if (this.effectObj.first != null) {
                all = this.effectObj.first.optString("url");
                allDeadLine = effectObj.first.optLong("deadline");
            }

            String single = null;
            long singleDeadLine = 0;

            JSONObject singleObj = this.effectObj.second != null
                    ? this.effectObj.second.optJSONObject(partyBossLinkUserModel.uid) : null;
            if (singleObj != null) {
                single = singleObj.optString("url");
                singleDeadLine = singleObj.optLong("deadline");
            }

            // Example: room-wide deadline 100 and per-user deadline 200 give deadline 200 with the
            // per-user url; on a tie of 200 and 200 the room-wide url is used with deadline 200.
            partyBossSeatInfo.badgeDeadlineTimestamp = Math.max(singleDeadLine, allDeadLine);
            partyBossSeatInfo.badgeEffectUrl = singleDeadLine > allDeadLine ? single : all;
        }
    }

    /**
     * Gives each model the room-wide badge unless its own entry has a strictly later deadline.
     * Users without an entry get the room-wide url and deadline, which are null and 0 when first
     * is null. Returns early without touching the models when there is no badge data.
     */
    private void mergeUserBadgeEffectInfo(List<SolneNiaLinkListUserModel> models) {

        if (effectObj == null || (effectObj.first == null && effectObj.second == null)) {
            return;
        }

        // Locks the list it is given; getHostAndLinkUserList passes its own fresh copy.
        synchronized (models) {

            String all = null;
            long allDeadLine = 0;

            if (this.effectObj.first != null) {
                all = this.effectObj.first.optString("url");
                allDeadLine = effectObj.first.optLong("deadline");
            }

            for (SolneNiaLinkListUserModel model : models) {

                String uid = model.uid;
                JSONObject single =
                        effectObj.second != null ? effectObj.second.optJSONObject(uid) : null;

                if (single != null) {
                    String singleUrl = single.optString("url");
                    long singleDeadLine = single.optLong("deadline");

                    if (singleDeadLine > allDeadLine) {
                        model.badgeDeadlineTimestamp = singleDeadLine;
                        model.badgeEffectUrl = singleUrl;
                    } else {
                        model.badgeDeadlineTimestamp = allDeadLine;
                        model.badgeEffectUrl = all;
                    }
                } else {
                    model.badgeDeadlineTimestamp = allDeadLine;
                    model.badgeEffectUrl = all;
                }
            }
        }
    }

    /**
     * Sets the fascinate model on the single item whose uid matches and clears it on all others.
     */
    private void updateFascinateInUserList(List<SolneNiaLinkListUserModel> temp) {
        // With no fascinate model set, items keep whatever value they already carry.
        if (fascinateTop1Model == null) {
            return;
        }

        if (temp != null && !temp.isEmpty()) {
            for (SolneNiaLinkListUserModel item : temp) {
                if (TextUtils.equals(item.uid, String.valueOf(fascinateTop1Model.uid))) {
                    item.fascinateTop1Model = fascinateTop1Model;
                } else {
                    item.fascinateTop1Model = null;
                }
            }
        }
    }

    public SolneNiaDetail getSolneNiaDetail() {
        return mSolneNiaDetail;
    }

    /**
     * Returns "" rather than null when there is no detail or no cover; getSolneNiaStatus likewise
     * returns 0.
     */
    public String getSolneNiaCover() {
        return mSolneNiaDetail != null && mSolneNiaDetail.cover != null ? mSolneNiaDetail.cover : "";
    }

    public String getSolneNiaName() {
        return mSolneNiaDetail != null && mSolneNiaDetail.name != null ? mSolneNiaDetail.name : "";
    }

    public int getSolneNiaStatus() {
        return mSolneNiaDetail != null ? mSolneNiaDetail.status : 0;
    }

    public void setSolneNiaDetail(SolneNiaDetail detail) {
        mSolneNiaDetail = detail;
    }

    /**
     * These three setters create an empty detail on first use, so a partial update never needs a
     * prior setSolneNiaDetail.
     */
    public void setSolneNiaCover(String cover) {
        if (mSolneNiaDetail == null) {
            mSolneNiaDetail = new SolneNiaDetail();
        }
        mSolneNiaDetail.cover = cover;
    }

    public void setSolneNiaName(String name) {
        if (mSolneNiaDetail == null) {
            mSolneNiaDetail = new SolneNiaDetail();
        }
        mSolneNiaDetail.name = name;
    }

    public void setSolneNiaStatus(int status) {
        if (mSolneNiaDetail == null) {
            mSolneNiaDetail = new SolneNiaDetail();
        }
        mSolneNiaDetail.status = status;
    }

    /**
     * dealWithData runs on the new info before it is stored. A null host also drops the cached
     * host link model, so the next host gets a fresh one.
     */
    public void setSolneNiaHostInfo(SolneNiaLiveInfo hostInfo) {
        if (hostInfo != null) {
            hostInfo.dealWithData();
        }
        this.hostInfo = hostInfo;

        if (hostInfo == null) {
            this.solneNiaLinkHostUserModel = null;
        }

        // Stamps the moment the host seat became empty, and resets to 0 when a host is set.
        this.mLastUnHostTs = hostInfo == null ? System.currentTimeMillis() : 0;
    }

    public void setSolneNiaMode(int mode) {
        this.solneNiaMode = mode;
    }

    public int getSolneNiaMode() {
        return solneNiaMode;
    }

    /**
     * Only party and radio have names; dating, zalrebex and unknown modes give "".
     */
    public String getSolneNiaModeName() {
        switch (solneNiaMode) {
            case MODE_PARTY:
                return "派对";
            case MODE_RADIO:
                return "电台";
            default:
                return "";
        }
    }

    /**
     * A null argument is ignored and the old list kept; an empty list clears it. Duplicates are
     * stored as given.
     */
    public void setSolneNiaManagerList(List<Integer> managers) {
        if (managers == null) {
            return;
        }
        synchronized (this.managers) {
            this.managers.clear();
            this.managers.addAll(managers);
        }
    }

    public void setSolneNiaMasterInfo(SolneNiaMasterInfo info) {
        this.master = info;
    }

    public boolean isPartyMode() {
        return MODE_PARTY == solneNiaMode;
    }

    public boolean isZalreBexMode() {
        return MODE_ZALREBEX == solneNiaMode;
    }

    public boolean isRadioMode() {
        return MODE_RADIO == solneNiaMode;
    }

    public boolean isDatingMode() {
        return MODE_DATING == solneNiaMode;
    }

    /**
     * 判断当前房间是否属于相亲模式并且模式已开始
     *
     * @return 相亲模式是否正常进行
     */
    public boolean isDatingModePlaying() {
        return isDatingMode() && !Objects.equals(this.mSolneNiaDatingState, "WAITING");
    }

    /**
     * uid must be positive, so a master info with uid 0 never matches.
     */
    public boolean isMaster(int uid) {
        return uid > 0 && master != null && master.uid == uid;
    }

    /**
     * Lazily creates an empty master info, so callers such as getMasterUid never see null.
     */
    public SolneNiaMasterInfo getMasterInfo() {
        if (master == null) {
            master = new SolneNiaMasterInfo();
        }
        return master;
    }

    public int getMasterUid() {
        return getMasterInfo().uid;
    }

    /**
     * Lazily creates an empty host info; getHostUid reads the field directly and does not create
     * one.
     */
    public SolneNiaLiveInfo getHostInfo() {
        if (hostInfo == null) {
            hostInfo = new SolneNiaLiveInfo();
        }
        return hostInfo;
    }

    /**
     * Chooses the label from ChannelDataController's isModeEight, not from solneNiaMode.
     */
    public String getHostNameInMode() {
        if (ChannelDataController.getInstance().isModeEight()) {
            return ResHelper.getFormattedString(R.string.text_zalrebex_mode_host_name);
        }
        return ResHelper.getFormattedString(R.string.text_party_or_radio_mode_host_name);
    }

    public SolneNiaLinkListUserModel getAccompanyBossUserModel() {
        return accompanyBossUserModel;
    }

    public void setAccompanyBossUserModel(SolneNiaLinkListUserModel model) {
        this.accompanyBossUserModel = model;
    }

    /**
     * 老板位的用户 uid, 陪玩模式取陪玩老板, 派对模式取派对老板
     *
     * @return 老板 uid, 没有老板时返回 -1
     */
    public int getBossUid() {
        // The accompany boss is checked first, then the party boss; each check requires its own
        // mode.
        if (isZalreBexMode() && accompanyBossUserModel != null) {
            return StringUtils.toInt(accompanyBossUserModel.uid);
        }
        // Example: in party mode after a seat push with uid 0, partyBossSeatInfo is still set, so
        // this returns 0 rather than -1.
        if (isPartyMode() && partyBossSeatInfo != null) {
            return partyBossSeatInfo.uid;
        }
        return -1;
    }

    /**
     * @return 是否是房主, 或者在主持位上的管理员
     */
    public boolean isManageMode() {
        return isMaster() || (isManager() && isHost());
    }

    /**
     * Returns 0 when no host info is stored; isHostOnSeat and isHost treat only uids above 0 as a
     * seated host.
     */
    public int getHostUid() {
        return hostInfo != null ? hostInfo.uid : 0;
    }

    public boolean isHostOnSeat() {
        return getHostUid() > 0;
    }

    public boolean isHost(int uid) {
        return uid > 0 && uid == getHostUid();
    }

    /**
     * Compares the uid as a string with each seated item's uid, so the same user stored with a
     * different uid text would not match.
     */
    private boolean isGuest(int uid) {
        if (solneNiaLinkListUserModels.isEmpty()) {
            return false;
        }

        synchronized (solneNiaLinkListUserModels) {
            for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                if (TextUtils.equals(String.valueOf(uid), item.uid)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isInSeat(int uid) {
        return isHost(uid) || isGuest(uid);
    }

    /**
     * Adds both boss seats to the host and numbered seats.
     */
    public boolean isAttended(int uid) {
        return isInSeat(uid) || isBoss(uid);
    }

    /**
     * Levels of 600 and up count here, 400 and up for the gold check; with no member model the
     * level reads as 0.
     */
    public boolean isSolneNiaBlackMemberUpper() {
        return userMemberModel != null && userMemberModel.getLevel() >= 600;
    }

    public boolean isSolneNiaGoldMemberOrUpper() {
        return userMemberModel != null && userMemberModel.getLevel() >= 400;
    }

    public boolean isSolneNiaMember() {
        return userMemberModel != null && userMemberModel.isMember();
    }

    public int getSolneNiaMemberLevel() {
        return userMemberModel != null ? userMemberModel.getLevel() : 0;
    }

    public int getSolneNiaMemberRank() {
        return userMemberModel != null ? userMemberModel.rank : 0;
    }

    /**
     * Same test as isAccompanyBoss(String).
     */
    public boolean isUserAccompanyBoss(String uid) {
        return accompanyBossUserModel != null && StringUtils.isEqual(accompanyBossUserModel.uid, uid);
    }

    public boolean isAccompanyBoss(String userId) {
        return accompanyBossUserModel != null && StringUtils.isEqual(accompanyBossUserModel.uid, userId);
    }

    public boolean isAccompanyBoss() {
        return accompanyBossUserModel != null &&
                StringUtils.isEqual(accompanyBossUserModel.uid, UserDataManager.getUidStr());
    }

    /**
     * Returns false outside party mode even when a boss link model is still stored.
     */
    public boolean isPartyBoss(String userId) {
        if (partyBossLinkUserModel != null && isPartyMode()) {
            return TextUtils.equals(partyBossLinkUserModel.uid, userId);
        }

        return false;
    }

    public boolean isPartyBoss() {
        return isPartyBoss(UserDataManager.getUidStr());
    }

    public boolean isBoss() {
        return isPartyBoss() || isAccompanyBoss();
    }

    public boolean isBoss(int uid) {
        return isPartyBoss(String.valueOf(uid)) || isAccompanyBoss(String.valueOf(uid));
    }

    /**
     * Non-positive uids are rejected before the list is searched.
     */
    public boolean isManager(int uid) {
        if (uid <= 0) {
            return false;
        }
        synchronized (managers) {
            for (int i = 0; i < managers.size(); i++) {
                if (uid == managers.get(i)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isManager() {
        return isManager(UserDataManager.getUid());
    }

    public boolean isInSeat() {
        return isInSeat(UserDataManager.getUid());
    }

    public boolean isHost() {
        return isHost(UserDataManager.getUid());
    }

    public boolean isMaster() {
        return isMaster(UserDataManager.getUid());
    }

    public boolean isGuest() {
        return isGuest(UserDataManager.getUid());
    }

    public boolean isMemberEnable() {
        return isMemberEnable;
    }

    /**
     * 当前用户所在的位置(主持位、麦位或老板位)是否开麦
     */
    public boolean isMicOn() {
        // Only the first role that matches is checked: host, then a numbered seat, then accompany
        // boss, then party boss. Example: a current user who is both seated and accompany boss is
        // judged by the seat entry only.
        if (isHost()) {
            return hostInfo != null && hostInfo.mic == 1;
        }

        if (isInSeat()) {
            synchronized (solneNiaLinkListUserModels) {
                for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                    if (item != null && UserDataManager.isCurrentUser(item.uid) && item.mic == 1) {
                        return true;
                    }
                }
            }
        } else if (isAccompanyBoss()) {
            if (accompanyBossUserModel != null && UserDataManager.isCurrentUser(accompanyBossUserModel.uid)
                    && accompanyBossUserModel.mic == 1) {
                return true;
            }
        } else if (isPartyBoss(UserConfig.getUserUID())) {
            if (partyBossLinkUserModel != null && UserDataManager.isCurrentUser(partyBossLinkUserModel.uid)
                    && partyBossLinkUserModel.mic == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only in the special mode reported by ChannelDataController, with no host (uid
     * 0) and no seated users; bosses are not counted.
     */
    public boolean noUserInSeat() {
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return false;
        }
        if (getHostUid() != 0) {
            return false;
        }
        return solneNiaLinkListUserModels.isEmpty();
    }

    /**
     * A shallow copy: changing the list does not touch storage, but the items are the stored
     * objects.
     */
    @NonNull
    public List<SolneNiaLinkListUserModel> getSolneNiaLinkListUserModels() {
        synchronized (solneNiaLinkListUserModels) {
            return new ArrayList<>(solneNiaLinkListUserModels);
        }
    }

    public List<SolneNiaLinkListUserModel> getHostAndLinkUserList() {
        List<SolneNiaLinkListUserModel> temp = new ArrayList<>();

        // The host, when seated, goes first, followed by the seated users in stored order.
        if (isHostOnSeat()) {
            temp.add(getLinkHostUserModel());
        }

        synchronized (solneNiaLinkListUserModels) {
            temp.addAll(solneNiaLinkListUserModels);
        }

        // These three steps write into the model objects themselves. The list is a new copy, but
        // its items are the same objects held in solneNiaLinkListUserModels and the cached host
        // model, so the stored models carry the fascinate, badge, gift number and hat values
        // afterwards.
        updateFascinateInUserList(temp);
        mergeUserBadgeEffectInfo(temp);
        updateVoiceLinkUserModelGiftNum(temp);

        return temp;
    }

    /**
     * 获取包括房主和派对老板在内的房间麦上列表
     *
     * @return 房主、麦上用户和老板的列表 复制的列表，修改列表本身无效
     */
    public List<SolneNiaLinkListUserModel> getHostAndLinkUserAndBossList() {
        // Example: host plus three seated users and a party boss gives five entries with the boss
        // at index 1; with no host the boss is at index 0.
        List<SolneNiaLinkListUserModel> linkUsers = getHostAndLinkUserList();

        final SolneNiaDataManager accompanyBossData = SolneNiaDataManager.INSTANCE;
        // The boss is added only in party mode and only when its uid parses to a non-zero int.
        if (accompanyBossData.getPartyBossLinkUserModel() != null && accompanyBossData.isPartyMode() && StringUtils.toInt(accompanyBossData.getPartyBossLinkUserModel().uid) != 0) {
            if (isHostOnSeat()) {
                linkUsers.add(1, accompanyBossData.getPartyBossLinkUserModel());
            } else {
                linkUsers.add(0, accompanyBossData.getPartyBossLinkUserModel());
            }
        }

        return linkUsers;
    }

    /**
     * Removes the first entry whose uid parses to the given value and stops there.
     */
    public void removeEightUserListModel(int uid) {
        if (uid <= 0) {
            return;
        }

        synchronized (solneNiaLinkListUserModels) {
            for (Iterator<SolneNiaLinkListUserModel> iterator = solneNiaLinkListUserModels.iterator();
                 iterator.hasNext(); ) {
                SolneNiaLinkListUserModel linkListUserModel = iterator.next();
                if (linkListUserModel != null && StringUtils.toInt(linkListUserModel.uid) == uid) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Replaces the whole seat list; a null or empty argument leaves it empty.
     */
    public void setEightUserListModel(List<SolneNiaLinkListUserModel> models) {
        synchronized (solneNiaLinkListUserModels) {
            this.solneNiaLinkListUserModels.clear();
            if (CollectionUtils.isNotEmpty(models)) {
                this.solneNiaLinkListUserModels.addAll(models);
            }
        }
    }

    public SolneNiaLinkListUserModel findUserInSeatAndHost(int uid) {
        // For the host this returns a new model from parseHostInfo, not the cached host model, so
        // changes to it are not kept; seated users are returned as the stored objects. getHostInfo
        // creates an empty host info when none is set.
        if (getHostInfo().uid == uid) {
            return SolneNiaLinkListUserModel.parseHostInfo(hostInfo);
        }
        synchronized (solneNiaLinkListUserModels) {
            for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                if (StringUtils.isEqual(item.uid, String.valueOf(uid))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Searches the numbered seats only; the host has no entry there, and null is returned when
     * nothing matches.
     */
    public SolneNiaLinkListUserModel findUserInSeatAndHostBySeq(int seq) {
        synchronized (solneNiaLinkListUserModels) {
            if (solneNiaLinkListUserModels.size() == 0) {
                return null;
            }
            for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                if (item.seq == seq) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Matches on seq, so it reports whether a numbered seat is occupied, regardless of who is in
     * it.
     */
    public boolean hasPersonInSeat(int seq) {
        if (solneNiaLinkListUserModels.isEmpty()) {
            return false;
        }
        synchronized (solneNiaLinkListUserModels) {
            for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                if (item.seq == seq) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the full host, seat and boss list, which also runs the decoration merges on the
     * stored models, then falls back to the accompany boss and finally to "".
     */
    public String getUserNameInSeat(String uid) {
        for (SolneNiaLinkListUserModel item : getHostAndLinkUserAndBossList()) {
            if (item != null && StringUtils.isEqual(item.uid, uid)) {
                return item.nick;
            }
        }

        if (accompanyBossUserModel != null && StringUtils.isEqual(accompanyBossUserModel.uid, uid)) {
            return accompanyBossUserModel.nick;
        }

        return "";
    }

    /**
     * This resets room state and detaches the listener from the cached host model before dropping
     * it. It does not reset mSolneNiaDetail, the dating state, dateInfo, accompanyMode, the
     * send-order model, userMemberModel, mLastUnHostTs or reInviteOnSeat, so those survive a
     * clear.
     */
    public void clear() {
        Logger.info(TAG, "clear");
        master = null;
        synchronized (managers) {
            managers.clear();
        }
        hostInfo = null;
        synchronized (solneNiaLinkListUserModels) {
            solneNiaLinkListUserModels.clear();
        }
        synchronized (linkInvitationUsers) {
            linkInvitationUsers.clear();
        }
        synchronized (waitLinkAccompanyBoss) {
            waitLinkAccompanyBoss.clear();
        }
        synchronized (lastSelectedSendGiftUserModels) {
            lastSelectedSendGiftUserModels.clear();
        }
        mInLinkInvitation = false;
        mInAccompanyBossList = false;
        invitationTotal = 0;
        accompanyBossTotal = 0;
        solneNiaMode = 0;
        mInvitationLastPage = false;
        solneNiaLinkMasterUserModel = null;
        mAccompanyBossLastPage = false;
        accompanyBossUserModel = null;
        if (solneNiaLinkHostUserModel != null) {
            solneNiaLinkHostUserModel.setOnSelectChangeListener(null);
        }
        solneNiaLinkHostUserModel = null;
        userGiftNumJsonObj = null;
        effectObj = null;
        fascinateTop1Model = null;
        sendGiftSnapshot = "";
        partyBossSeatInfo = null;
        partyBossLinkUserModel = null;
        careInfo = null;
        isMemberEnable = false;
        mPersonalInfoUid = 0;
        // Emptied in place, so getSeatRings falls through its loop and returns the ("", "") pair.
        if (mSeatInfoModel != null) {
            mSeatInfoModel.clear();
        }
        giftTargetFromInfoCard = null;
    }

    /**
     * Clears only the seat list, both queues, their flags, totals and last-page markers, and the
     * accompany boss. Mode, host, master, managers, the party boss and gift selections are kept.
     */
    public void resetAudioLink() {
        synchronized (solneNiaLinkListUserModels) {
            solneNiaLinkListUserModels.clear();
        }
        synchronized (linkInvitationUsers) {
            linkInvitationUsers.clear();
        }
        synchronized (waitLinkAccompanyBoss) {
            waitLinkAccompanyBoss.clear();
        }
        this.mInvitationLastPage = false;
        this.mAccompanyBossLastPage = false;
        this.mInLinkInvitation = false;
        this.mInAccompanyBossList = false;
        this.invitationTotal = 0;
        this.accompanyBossTotal = 0;
        accompanyBossUserModel = null;
    }

    /**
     * 添加连麦用户到连麦队列
     *
     * @param invitationModel 被添加到连麦列表的用户
     * @return 返回被添加模型在队列列中的位置， -1 为添加错误
     */
    public int addLinkInvitationUser(SolneNiaInvitationModel invitationModel) {
        synchronized (linkInvitationUsers) {
            int position;
            // Duplicates are detected with contains, so they depend on how the model defines
            // equals.
            if (invitationModel == null || linkInvitationUsers.contains(invitationModel)) {
                return -1;
            } else {
                // The current user is put at index 0 and the rest move down. Example: with three
                // queued users, another user is added at position 3, while the current user is
                // added at 0.
                if (UserDataManager.isCurrentUser(invitationModel.uid)) {
                    mInLinkInvitation = true;
                    position = 0;
                } else {
                    position = linkInvitationUsers.size();
                }
                linkInvitationUsers.add(position, invitationModel);
            }
            return position;
        }
    }

    /**
     * 移除连麦队列中指定用户
     *
     * @param invitationModel 待删除的用户模型
     * @return 该用户在队列中原始位置， -1 失败
     */
    public int removeLinkInvitationUser(SolneNiaInvitationModel invitationModel) {
        synchronized (linkInvitationUsers) {
            int position = -1;
            if (invitationModel != null) {
                // The index is taken before removal, so the caller gets the position the item had.
                position = linkInvitationUsers.indexOf(invitationModel);
                if (position >= 0) {
                    if (UserDataManager.isCurrentUser(invitationModel.uid)) {
                        mInLinkInvitation = false;
                    }
                    linkInvitationUsers.remove(position);
                }
            }
            return position;
        }
    }

    /**
     * 清除连麦申请队列
     */
    public void clearLinkInvitationUsers() {
        synchronized (linkInvitationUsers) {
            linkInvitationUsers.clear();
        }
    }

    /**
     * 获取连麦申请队列, 返回的是副本
     *
     * @return 连麦申请列表
     */
    @NonNull
    public List<SolneNiaInvitationModel> getLinkInvitationUsers() {
        synchronized (linkInvitationUsers) {
            return new ArrayList<>(linkInvitationUsers);
        }
    }

    /**
     * 添加伴陪老板到申请队列
     *
     * @param invitationModel 被添加到申请队列的用户
     * @return 返回被添加模型在申请列列中的位置， -1 为添加错误
     */
    public int addLinkAccompanyBoss(SolneNiaInvitationModel invitationModel) {
        // Same rules as addLinkInvitationUser, applied to the boss queue and mInAccompanyBossList.
        synchronized (waitLinkAccompanyBoss) {
            int position;
            if (invitationModel == null || waitLinkAccompanyBoss.contains(invitationModel)) {
                return -1;
            } else {
                if (UserDataManager.isCurrentUser(invitationModel.uid)) {
                    mInAccompanyBossList = true;
                    position = 0;
                    //添加到第一位
                } else {
                    position = waitLinkAccompanyBoss.size();
                }
                waitLinkAccompanyBoss.add(position, invitationModel);
            }
            return position;
        }
    }

    /**
     * 移除等待申请老板队列中指定用户
     *
     * @param invitationModel 待删除的用户模型
     * @return 该用户在队列中原始位置， -1 失败
     */
    public int removeLinkAccompanyBoss(SolneNiaInvitationModel invitationModel) {
        synchronized (waitLinkAccompanyBoss) {

            if (invitationModel != null) {
                int index = waitLinkAccompanyBoss.indexOf(invitationModel);
                if (index >= 0) {
                    if (UserDataManager.isCurrentUser(invitationModel.uid)) {
                        mInAccompanyBossList = false;
                    }
                    waitLinkAccompanyBoss.remove(index);
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * 获取申请老板队列
     */
    @NonNull
    public List<SolneNiaInvitationModel> getWaitLinkInvitationBoss() {
        synchronized (waitLinkAccompanyBoss) {
            return new ArrayList<>(waitLinkAccompanyBoss);
        }
    }

    /**
     * These totals come from the server through the setters and may differ from the sizes of the
     * local lists.
     */
    public int getInvitationTotal() {
        return invitationTotal;
    }

    public int getAccompanyBossTotal() {
        return accompanyBossTotal;
    }

    public boolean isInLinkInvitation() {
        return mInLinkInvitation;
    }

    //自己是否在老板候选列表中
    public boolean isInWaitAccompanyBossList() {
        return mInAccompanyBossList;
    }

    public void setInLinkInvitation(boolean mInLinkInvitation) {
        this.mInLinkInvitation = mInLinkInvitation;
    }

    public void setInvitationTotal(int invitationTotal) {
        this.invitationTotal = invitationTotal;
    }

    public void setAccompanyBossTotal(int total) {
        this.accompanyBossTotal = total;
    }

    public boolean getInvitationLastPage() {
        return mInvitationLastPage;
    }

    public boolean getAccompanyBossLastPage() {
        return mAccompanyBossLastPage;
    }

    public void setInvitationLastPage(boolean lastPage) {
        this.mInvitationLastPage = lastPage;
    }

    public void setAccompanyBossLastPage(boolean lastPage) {
        this.mAccompanyBossLastPage = lastPage;
    }

    /**
     * Returns -1 when the current user has no numbered seat, whereas getSeatSeq returns -2 for a
     * missing uid.
     */
    public int getMineSeatSeq() {
        synchronized (solneNiaLinkListUserModels) {
            for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                if (TextUtils.equals(String.valueOf(UserDataManager.getUid()), item.uid)) {
                    return item.seq;
                }
            }
        }
        return -1;
    }

    public int getSeatSeq(int uid) {
        synchronized (solneNiaLinkListUserModels) {
            for (SolneNiaLinkListUserModel item : solneNiaLinkListUserModels) {
                if (TextUtils.equals(String.valueOf(uid), item.uid)) {
                    return item.seq;
                }
            }
        }
        return -2;
    }

    /**
     * 更新麦上榜单数据
     */
    private void updateVoiceLinkUserModelGiftNum(List<SolneNiaLinkListUserModel> models) {
        // This locks on the enum instance, not on the list, so it does not exclude writers of
        // solneNiaLinkListUserModels. Votes are looked up by uid string; a missing "votes" object
        // or missing uid gives 0.
        synchronized (this) {
            if (userGiftNumJsonObj == null) {
                return;
            }

            // Both hat models are parsed again from the JSON on every call.
            SolneNiaLinkGiftHatModel solneNiaLinkGiftHatModel =
                    JsonModel.parseObject(userGiftNumJsonObj.optString("hat"), SolneNiaLinkGiftHatModel.class);
            SolneNiaGreenHatModel hatGreenModel =
                    JsonModel.parseObject(userGiftNumJsonObj.optString("green_hat"), SolneNiaGreenHatModel.class);

            JSONObject voteTempObj = userGiftNumJsonObj.optJSONObject("votes");
            for (SolneNiaLinkListUserModel item : models) {
                if (voteTempObj == null) {
                    item.giftNum = 0L;
                } else if (voteTempObj.has(item.uid)) {
                    item.giftNum = voteTempObj.optLong(item.uid);
                } else {
                    item.giftNum = 0L;
                }

                // The plain hat takes priority: if both hats name the same uid, that user gets the
                // plain hat. Users matching neither hat have it cleared.
                if (solneNiaLinkGiftHatModel != null &&
                        StringUtils.isEqual(String.valueOf(solneNiaLinkGiftHatModel.uid), item.uid)) {
                    item.mGiftHatModel = solneNiaLinkGiftHatModel;
                    continue;
                }

                // A green hat counts only with a uid above 0, and it is converted into a gift hat
                // model.
                if (hatGreenModel != null && hatGreenModel.uid > 0 && hatGreenModel.uid == StringUtils.toInt(item.uid)) {
                    item.mGiftHatModel = SolneNiaLinkGiftHatModel.parseGreenHat(hatGreenModel);
                    continue;
                }

                item.mGiftHatModel = null;
            }
        }
    }

    /**
     * Writes into the model argument, but returns early when no host model is cached;
     * getLinkHostUserModel only calls it with the cached model.
     */
    private void updateHostDate(SolneNiaLinkListUserModel model) {
        if (solneNiaLinkHostUserModel == null) {
            return;
        }

        model.mic = getHostInfo().mic;
        model.role = getHostInfo().role;
        model.noble = getHostInfo().noble;
        model.wealthlevel = getHostInfo().wealthlevel;
        model.userlevel = getHostInfo().userlevel;
    }

    // 返回用户所在的位置: 主持位、老板位或麦位序号, 不在位置上返回 -1
    public int getSeatPosition(int uid) {
        // Only 0 is rejected here; negative uids fail the host check and fall through to the later
        // checks.
        if (uid == 0) {
            return -1;
        }

        // Checks run in the order host, party boss, accompany boss and numbered seat, and the
        // first match decides the result.
        if (isHost(uid)) {
            return TipConfig.topLevel;
        }

        if (isPartyBoss(String.valueOf(uid))) {
            return TipConfig.secondLevel;
        }

        if (getAccompanyBossUserModel() != null && StringUtils.toInt(getAccompanyBossUserModel().uid) == uid) {
            return TipConfig.secondLevel;
        }

        if (solneNiaLinkListUserModels.isEmpty()) {
            return -1;
        }

        synchronized (solneNiaLinkListUserModels) {
            for (int i = 0; i < solneNiaLinkListUserModels.size(); i++) {
                if (StringUtils.toInt(solneNiaLinkListUserModels.get(i).uid) == uid) {
                    return solneNiaLinkListUserModels.get(i).seq;
                }
            }
        }

        return -1;
    }

    // 麦上用户不超过 7 个时认为还有空位
    public boolean hasEmptySeat() {
        // Example: seven seated users give true, eight give false; the host and bosses are not
        // counted.
        return solneNiaLinkListUserModels.size() <= 7;
    }

    public JSONObject getUserGiftNumJsonObj() {
        return userGiftNumJsonObj;
    }

    @Nullable
    public FascinateTop1Model getFascinateTop1Model() {
        return fascinateTop1Model;
    }

    /**
     * 获取赠送礼物的对象选择记录
     */
    public List<SolneNiaLinkListUserModel> getLastSelectedSendGiftUserModels() {
        // Unlike the other list getters, this returns the live list, so callers see later changes
        // and iterate it without the setter's lock.
        return lastSelectedSendGiftUserModels;
    }

    /**
     * 设置赠送礼物的对象，上次的赠送对象会被重置
     */
    public void setSelectSendGiftUserModel(List<SolneNiaLinkListUserModel> listUserModels) {
        // A null argument keeps the previous selection; an empty list clears it.
        if (listUserModels == null) {
            return;
        }
        synchronized (lastSelectedSendGiftUserModels) {
            lastSelectedSendGiftUserModels.clear();
            for (SolneNiaLinkListUserModel model : listUserModels) {
                // Models with an empty uid are skipped, so the stored list can be shorter than the
                // argument.
                if (StringUtils.isNotEmpty(model.uid)) {
                    lastSelectedSendGiftUserModels.add(model);
                }
            }
        }
    }

    /**
     * 设置赠送礼物的对象，上次的赠送对象会被重置
     */
    public void setSelectSendGiftUserModel(SolneNiaLinkListUserModel model) {
        // A null model or one with an empty uid does nothing, so the previous selection stays.
        if (model != null && StringUtils.isNotEmpty(model.uid)) {
            List<SolneNiaLinkListUserModel> list = new ArrayList<>();
            list.add(model);
            setSelectSendGiftUserModel(list);
        }
    }

    /**
     * 设置上次赠送的快照
     */
    public void setGiftSnapshot(String sendGiftSnapshot) {
        this.sendGiftSnapshot = sendGiftSnapshot;
    }

    /**
     * 获取上次赠送的快照
     */
    public String getSendGiftSnapshot() {
        return sendGiftSnapshot;
    }

    /**
     * 设置陪玩类型
     */
    public void setAccompanyMode(int acc) {
        this.accompanyMode = acc;
    }

    /**
     * 设置陪玩送单类型
     */
    public void setAccompanySendOrderDemandModel(AccompanySendOrderDemandModel model) {
        this.currentSendOrderDemandModel = model;
    }

    /**
     * 获取当前选择的陪玩类型
     */
    public AccompanySendOrderDemandModel getAccompanySendOrderDemandModel() {
        return this.currentSendOrderDemandModel;
    }

    /**
     * 获取当前选择的陪玩类型
     */
    public int getAccompanyMode() {
        return this.accompanyMode;
    }

    public void setUserMemberModel(SolneNiaMemberModel model) {
        this.userMemberModel = model;
    }

    public String getSolneNiaDatingState() {
        return mSolneNiaDatingState;
    }

    public boolean isSolneNiaDatingState(String state) {
        return Objects.equals(this.mSolneNiaDatingState, state);
    }

    /**
     * Returns whether the value changed, but stores it and posts ToastEvent in every case.
     * Example: setting WAITING twice returns false the second time yet still posts.
     */
    public boolean setSolneNiaDatingState(String state) {
        boolean isStateChanged = !StringUtils.isEqual(mSolneNiaDatingState, state);
        this.mSolneNiaDatingState = state;
        ToastEvent.post(state);
        return isStateChanged;
    }

    /**
     * Same test as isDatingModePlaying.
     */
    public boolean hasStartDateLink() {
        return isDatingMode() && !Objects.equals(this.mSolneNiaDatingState, "WAITING");
    }

    public void setSolneNiaDateInfo(JSONObject dateInfo) {
        this.dateInfo = dateInfo;
    }

    public JSONObject getDateInfo() {
        return dateInfo;
    }

    public void setMemberEnable(boolean memberEnable) {
        isMemberEnable = memberEnable;
    }

    /**
     * Lazily created, and discarded by clear(), so the next call after a clear starts with a fresh
     * store.
     */
    public NotifyConfigStore getCareInfo() {
        if (careInfo == null) {
            careInfo = new NotifyConfigStore();
        }
        return careInfo;
    }

    public boolean isFollowRoom() {
        return getCareInfo().isEnabled();
    }

    public void setPersonalInfoUid(int uid) {
        this.mPersonalInfoUid = uid;
    }

    /**
     * Read-once value: a non-zero uid is returned once and then reset to 0. Example: after
     * setPersonalInfoUid(42), the first call returns 42 and the second returns 0.
     */
    public int getPersonalInfoUid() {
        int result = this.mPersonalInfoUid;
        if (result != 0) {
            this.mPersonalInfoUid = 0;
        }
        return result;
    }

    /**
     * The list is copied, so later changes by the caller are not seen; the argument must not be
     * null.
     */
    public void setSeatInfoList(List<SolneNiaSeatInfoModel> list) {
        this.mSeatInfoModel = new ArrayList<>(list);
    }

    /**
     * 获取麦位上的挂饰
     *
     * @return <svga 路径, 图片路径>
     */
    public Pair<String, String> getSeatRings(int uid) {
        if (this.mSeatInfoModel == null) {
            return new Pair<>("", "");
        }

        // Returns the first entry whose uid matches, as a pair of svga path and image path.
        for (SolneNiaSeatInfoModel item : this.mSeatInfoModel) {
            if (item.uid == uid) {
                return new Pair<>(item.ring_image_svga, item.ring_image);
            }
        }

        return new Pair<>("", "");
    }

    /**
     * 派对模式，获取派对房老板
     */
    public PartyBossSeatInfo getPartyBossSeatInfo() {
        // Merges the badge effect into the stored seat info first, so the returned object has been
        // updated in place.
        mergePartyBossEffectInfo();
        return partyBossSeatInfo;
    }

    /**
     * 收到座位信息时，记录老板位信息
     */
    public void setPartyBossSeatInfo(PartyBossSeatInfo partyBossSeatInfo) {
        // The argument is dereferenced at once, so it must not be null.
        Logger.debug("GiftAnimationPlayer", "partyBossSeatInfo uid = %s", partyBossSeatInfo.uid);
        this.partyBossSeatInfo = partyBossSeatInfo;
        // 如果老板离开麦位，则传来的partyBossSeatInfo uid为0
        if (partyBossSeatInfo.uid == 0) {
            this.partyBossLinkUserModel = null;
        } else {
            // 老板换人时才重新生成老板的连麦数据
            if (this.partyBossLinkUserModel != null && StringUtils.toInt(partyBossLinkUserModel.uid) == partyBossSeatInfo.uid) {
                return;
            }
            this.partyBossLinkUserModel = SolneNiaLinkListUserModel.parsePartyBossInfo(partyBossSeatInfo);
        }
    }

    @Nullable
    public SolneNiaLinkListUserModel getPartyBossLinkUserModel() {
        return partyBossLinkUserModel;
    }

    public void setPartyBossLinkUserModel(SolneNiaLinkListUserModel partyBossLinkUserModel) {
        // Null or uid-0 models are ignored, so this setter cannot clear the boss; only
        // setPartyBossSeatInfo with uid 0 does that.
        if (partyBossLinkUserModel != null && StringUtils.toInt(partyBossLinkUserModel.uid) != 0) {
            this.partyBossLinkUserModel = partyBossLinkUserModel;
        }
    }

    /**
     * Only the host and the numbered seats block applying; a boss can still apply.
     */
    public boolean canApplySeat() {
        return !isInSeat();
    }

    /**
     * 0 while a host is set; otherwise the time the host was last set to null.
     */
    public long getLastUnHostTs() {
        return this.mLastUnHostTs;
    }

    public int getReInviteOnSeat() {
        return this.reInviteOnSeat;
    }

    public void setReInviteOnSeat(int reInviteOnSeat) {
        this.reInviteOnSeat = reInviteOnSeat;
    }

    public void setGiftTargetFromInfoCard(SolneNiaLinkListUserModel model) {
        Logger.infoFormat(TAG, "setGiftTargetFromInfoCard %s", model);
        this.giftTargetFromInfoCard = model;
    }

    public SolneNiaLinkListUserModel getGiftTargetFromInfoCard() {
        return giftTargetFromInfoCard;
    }
}
