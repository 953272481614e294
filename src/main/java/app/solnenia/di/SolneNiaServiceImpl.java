/*
 * Maps the SolneNiaView contract onto the audio hall's shared singletons and keeps only one piece
 * of state of its own, the sceneActive flag that setMicEnabled writes and isSelfOnMic reads. Most
 * queries read SolneNiaDataManager.INSTANCE directly. Several are further gated on isFollowed or
 * on ChannelDataController's room mode. The gift-link operations reach the link panel through
 * getLinkManager. Several methods build JSONObject payloads from manager data, either field by
 * field or by serializing models with Gson and parsing the text again; failures are logged and
 * give null, an empty object or a partly filled one, depending on the method.
 */
package app.solnenia.di;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.SolneNiaMasterInfo;
import com.netease.cc.activity.solnenia.SolneNiaMemberModel;
import android.text.TextUtils;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.fragment.tab.FascinateRankFragment;
import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaInviteFansController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.solnenia.controller.member.SolneNiaMemberFragment;
import com.netease.cc.solnenia.fragment.SolneNiaNewVersionFragment;
import com.netease.cc.solnenia.fragment.SolneNiaUserManagerFragment;
import com.netease.cc.solnenia.link.SolneNiaLinkGiftController;
import com.netease.cc.solnenia.manage.SolneNiaManagementAssistant;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaDetail;
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.plugin.audience.LiveAudienceFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.SeatBtnStatus;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.user.model.OpenUserCardModel;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import telmevia.SolneNiaView;

import lottie.ResultCallback;

import dialog.DialogHelper;

import member.AudioHallMemberController;

import gift.GiftSendInfo;

import tcp.FollowTcpRequests;

import webbrowser.WebBrowserUtil;

import memberdata.MemberDataSource;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SolneNiaView by forwarding each call to the audio hall singletons: data manager,
 * controllers and management assistant. Controller singletons can be absent, so calls that use
 * them check for null and then return null, false or an empty object, or do nothing.
 */
public class SolneNiaServiceImpl implements SolneNiaView {
    /**
     * Set only by setMicEnabled and returned by isSelfOnMic; it starts false, and because the
     * factory builds a new object on every get call, each instance holds its own value.
     */
    private boolean sceneActive = false;

    /**
     * Empty injectable constructor that lets Dagger build the class for SolneNiaServiceModule's
     * binding; all data comes from singletons, so nothing is injected.
     */
    @Inject
    public SolneNiaServiceImpl() {
    }

    /**
     * Rank that buildPayload stores per uid: the host gets the fixed value 100 and any other uid
     * gets the seat sequence the data manager reports, so if uid 42 is host the result is 100
     * whatever its seat.
     */
    private int getMicRank(int uid) {
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        if (dataManager.isHost(uid)) {
            return 100;
        }
        return dataManager.getSeatSeq(uid);
    }

    @Override
    public void showSeat(int uid) {
        // Builds a throwaway GiftTargetSelector and selects the uid on it; nothing is kept on this
        // instance.
        new GiftTargetSelector().selectByUid(uid);
    }

    @Override
    public int getSeatCount() {
        // Returns the data manager's status value unchanged as the seat count.
        return SolneNiaDataManager.INSTANCE.getSolneNiaStatus();
    }

    @Override
    public void notifyMicChanged() {
        // 仅确保管理助手实例已创建
        SolneNiaManagementAssistant.getInstance();
    }

    /**
     * True while the management assistant shows its entry (index 0 of its state).
     */
    @Override
    public boolean isActive() {
        return SolneNiaManagementAssistant.getInstance().getState()[0];
    }

    @Override
    public void setMutedSeats(List<Integer> integers) {
        // The uid list goes straight to the follower request, unfiltered.
        FollowTcpRequests.requestFollowers(integers);
    }

    @Override
    public Pair<String,String> getSeatLabel(int seatNumber) {
        return SolneNiaDataManager.INSTANCE.getSeatRings(seatNumber);
    }

    @Override
    public void dismissDialog() {
        // Sends the invite request through the invite-fans controller, and does nothing when no
        // such controller exists.
        if (SolneNiaInviteFansController.getInstance() == null) {
            return;
        }
        SolneNiaInviteFansController.getInstance().sendInviteRequest();
    }

    @Override
    public boolean isLinking() {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isBoss();
    }

    @Override
    public int getMemberCount() {
        // Returns the data manager's mode value, the same value resetLinkState sends as the mode
        // query parameter.
        return SolneNiaDataManager.INSTANCE.getSolneNiaMode();
    }

    @Override
    public boolean isMaster() {
        // True only in special mode when special mode two is not also set; both flags are read
        // again on each call.
        return ChannelDataController.getInstance().isSpecialMode() && !ChannelDataController.getInstance().isSpecialModeTwo();
    }

    @Override
    public boolean isRecording() {
        return SolneNiaDataManager.INSTANCE.noUserInSeat();
    }

    @Override
    public Fragment getUserListFragment() {
        return new SolneNiaMemberFragment();
    }

    @Override
    public boolean canLink() {
        // Uses the data manager's no-argument isMaster, unlike isSeatLinked, which checks a given
        // uid.
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isMaster();
    }

    @Override
    public SolneNiaLinkListUserModel getCurrentLinkUser() {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.getLinkMasterUserModel();
    }

    /**
     * Returns null when no SolneNiaController exists, so callers must handle a null pair.
     */
    @Override
    public android.util.Pair<java.util.List<com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel>,com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel> getLinkUserPair() {
        SolneNiaController controller = SolneNiaController.getInstance();
        if (controller != null) {
            return controller.getLinkUserPair();
        }
        return null;
    }

    @Override
    public void onSeatClicked(int uid) {
        // Static call, so the voice-link state is cleared without looking up a controller
        // instance.
        SolneNiaController.clearUserVoiceLinkState(uid);
    }

    @Override
    public int getOnlineCount() {
        // Returns the accompany mode value, which resetLinkState sends as the catalog parameter.
        return SolneNiaDataManager.INSTANCE.getAccompanyMode();
    }

    @Override
    public boolean isConnected() {
        // Requires member features to be enabled (isFollowed) and gold-or-higher membership; the
        // membership check is skipped when the first is false.
        return isFollowed() && SolneNiaDataManager.INSTANCE.isSolneNiaGoldMemberOrUpper();
    }

    @Override
    public void setMicEnabled(boolean s) {
        // Only stores the flag; nothing is switched on or off here.
        this.sceneActive = s;
    }

    @Override
    @Nullable
    public SeatBtnStatus getSeatButtonStatus() {
        // Gives null, as the @Nullable contract allows, when no SolneNiaController exists.
        if (SolneNiaController.getInstance() != null) {
            return SolneNiaController.getInstance().getSeatBtnStatus();
        }
        return null;
    }

    @Override
    public boolean isSelfOnMic() {
        // Reports the flag last passed to setMicEnabled on this instance, or false if it was never
        // called.
        return sceneActive;
    }

    @Override
    public Fragment getMemberListFragment() {
        return new FascinateRankFragment();
    }

    /**
     * 注册成员变化监听器
     */
    @Override
    public void observeMembers(@androidx.annotation.NonNull Fragment fragment, androidx.lifecycle.Observer<SolneNiaMemberModel> solneNiaMemberModelObserver) {
        AudioHallMemberController solneNiaMemberController = AudioHallMemberController.getInstance();
        // Without a member controller the observer is never registered and the call returns
        // silently.
        if (solneNiaMemberController != null) {
            solneNiaMemberController.observeMembers(fragment, solneNiaMemberModelObserver);
        }
    }

    @Override
    public Object getCurrentState() {
        // Speaker model from the controller, typed as Object; null when there is no controller.
        SolneNiaController controller = SolneNiaController.getInstance();
        if (controller != null) {
            return controller.getSpeakerModel();
        }
        return null;
    }

    @Override
    public void resetLinkState() {
        // The top activity may be null or not a FragmentActivity; the instanceof test rejects
        // both, so the page opens only in mode seven with a usable activity.
        Activity topActivity = AppContext2.getTopActivity();
        if (ChannelDataController.getInstance().isModeSeven() && topActivity instanceof FragmentActivity) {
            // With base URL B, room mode 2, mode 1 and catalog 3 the link is
            // B?roomType=2&mode=1&catalog=3; Locale.US keeps the digits ASCII whatever the device
            // locale.
            WebBrowserBundle bundle = new WebBrowserBundle()
                    .setLink(String.format(Locale.US, "%s?roomType=%d&mode=%d&catalog=%d", ApiConstants.AUDIO_HALL_WEB_URL,
                            ChannelDataController.getInstance().getRoomMode(), getMemberCount(), getOnlineCount()))
                    .setHalfSize(true);
            WebBrowserUtil.showDialogWithFlag((FragmentActivity) topActivity, bundle, false);
        }
    }

    @Override
    public boolean isPendingLink() {
        return SolneNiaDataManager.INSTANCE.isManager();
    }

    @Override
    public Fragment getGiftFragment() {
        return LiveAudienceFragment.Companion.newInstance();
    }

    @Override
    public DialogFragment showUserCard(OpenUserCardModel openUserCardModel) {
        // Builds the personal info dialog for the card model but does not show it; the caller must
        // show it.
        return AudioPersonalInfoDialogFragment.create(openUserCardModel);
    }

    @Override
    public void sendGift(Object obj, GiftSendInfo ginfo) {
        // The Object argument is cast to GiftModel, so it must be one; with no live view
        // controller the gift is dropped without a call.
        SolneNiaLiveViewController controller = SolneNiaLiveViewController.getInstance();
        if (controller != null) {
            controller.playGiftAnimationWithData((GiftModel) obj, ginfo);
        }
    }

    @Override
    public void clearLinkList() {
        AudioHallMemberController memberController = AudioHallMemberController.getInstance();
        if (memberController != null) {
            memberController.clearMembers();
        }
    }

    @Override
    public SolneNiaMasterInfo getMasterInfo() {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.getMasterInfo();
    }

    @Override
    public void leaveSeat() {
        // Hides the control panel with -1 as the second argument; does nothing without a
        // controller.
        SolneNiaController controller = SolneNiaController.getInstance();
        if (controller != null) {
            controller.showControlPanel(false, -1);
        }
    }

    @Override
    public boolean isMuted() {
        return SolneNiaDataManager.INSTANCE.isHostOnSeat();
    }

    /**
     * 获取房间附加信息
     */
    @Override
    public JSONObject getRoomExtra() {
        // Filled in place, so a failure partway still returns the keys put before it, for example
        // users without boss.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray users = new JSONArray();
            // Each link user is serialized with Gson and parsed again, so its keys are the field
            // names Gson writes for the model class.
            for (SolneNiaLinkListUserModel model : SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels()) {
                JSONObject userObj = new JSONObject(new Gson().toJson(model));
                users.put(userObj);
            }
            jsonObject.put("users", users);
            SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
            // Party mode takes the party boss model, any other mode the accompany boss model; a
            // null model serializes to the text null, which JSONObject rejects, so boss is then
            // left out.
            if (dataManager.isPartyMode()) {
                JSONObject bossJson = new JSONObject(new Gson().toJson(dataManager.getPartyBossLinkUserModel()));
                jsonObject.put("boss", bossJson);
            } else {
                JSONObject bossJson = new JSONObject(new Gson().toJson(dataManager.getAccompanyBossUserModel()));
                jsonObject.put("boss", bossJson);
            }

        } catch (Exception e) {
            // Any exception, not only JSONException, is logged here and the partial object is
            // still returned.
            Logger.error("SolneNia", e);
        }
        return jsonObject;
    }

    @Override
    public boolean isSpeakerOn() {
        return SolneNiaDataManager.INSTANCE.isHost();
    }

    @Override
    public boolean isHostLinking() {
        // False when no invite-fans controller exists; otherwise whether that controller can
        // invite.
        if (SolneNiaInviteFansController.getInstance() == null) {
            return false;
        }
        return SolneNiaInviteFansController.getInstance().canInvite();
    }

    @Override
    public String getRoomId() {
        // Room id is the master uid as decimal text, so 123 becomes "123".
        return String.valueOf(SolneNiaDataManager.INSTANCE.getMasterUid());
    }

    /**
     * 获取链接用户
     */
    @Override
    public List<SolneNiaLinkListUserModel> getLinkUsers() {
        return SolneNiaDataManager.INSTANCE.getHostAndLinkUserAndBossList();
    }

    @Override
    public boolean checkPermission(int l, int i, int a, int b) {
        // Count-based sending to link users happens only in special mode with a link panel;
        // otherwise false is returned and nothing is sent. The four ints are passed on in order.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaLinkGiftController manager = getLinkManager();
            if (manager != null) {
                return manager.sendGiftToLinkUsersWithCount(l, i, a, b);
            }
        }
        return false;
    }

    /**
     * Null when no SolneNiaController exists.
     */
    private SolneNiaLinkGiftController getLinkManager() {
        // The path runs from the controller through its banner controller to the link panel;
        // checkPermission, canMoveSeat, reportSeatState and setLoading all reach the panel this
        // way.
        if (SolneNiaController.getInstance() != null) {
            return SolneNiaController.getInstance().getBannerController().getLinkPanel();
        }
        return null;
    }

    @Override
    public void updateExtras(Map<String, String> map, boolean z) {
        // Map and flag go unchanged to the assistant's cover management.
        SolneNiaManagementAssistant.getInstance().showCoverManage(map, z);
    }

    /**
     * 获取封面URL
     */
    @Override
    public String getCoverUrl() {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.getSolneNiaCover();
    }

    /**
     * 构建数据
     */
    @Override
    public JSONObject buildPayload(Object obj1,Object obj2) {
        // Only dating mode produces a payload; in any other mode the result is null.
        if (isSeatEnabled()) {
            try {
                // The date info is turned into text and parsed again, so the returned object is a
                // new one and adding mic_ranks leaves the manager's object alone.
                JSONObject jSONObject = new JSONObject(SolneNiaDataManager.INSTANCE.getDateInfo().toString());
                JSONObject jSONObject2 = new JSONObject();

                // An Integer obj1 wins and obj2 is then ignored; for example obj1 = 5 with uid 5
                // as host gives mic_ranks {"5":100}.
                if (obj1 instanceof Integer) {
                    int uid = ((Integer)obj1).intValue();
                    jSONObject2.put(String.valueOf(uid), getMicRank(uid));
                } else if (obj2 instanceof JSONArray) {
                    // optInt gives 0 for an entry that is not a number, so it is ranked under key
                    // "0"; repeated uids overwrite one another under one key.
                    for (int i = 0; i < ((JSONArray)obj2).length(); i++) {
                        int uid = ((JSONArray)obj2).optInt(i, 0);
                        jSONObject2.put(String.valueOf(uid), getMicRank(uid));
                    }
                }

                // If obj1 is not an Integer and obj2 is not a JSONArray, mic_ranks is an empty
                // object.
                jSONObject.put("mic_ranks", jSONObject2);
                Logger.info("SolneNiaServiceImpl", "getDateInfo:" + jSONObject);
                return jSONObject;
            } catch (Exception e) {
                // Any failure, such as date info text that does not parse, is logged and gives
                // null, never a partial payload.
                Logger.warn("SolneNiaServiceImpl", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public void setLoading(boolean s) {
        // The panel's hidden flag is set only in special mode with a link panel; otherwise the
        // argument is ignored.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaLinkGiftController manager = getLinkManager();
            if (manager != null) {
                manager.setHidden(s);
            }
        }
    }

    @Override
    public boolean isBanned() {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isRadioMode();
    }

    @Override
    public boolean isSeatOpen() {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isFollowRoom();
    }

    @Override
    public void reportEvent(String sceneId, String itemType, String role) {
        // Opens the assistant's create dialog on the current top activity, passing the three
        // strings and false.
        SolneNiaManagementAssistant.getInstance().showCreateDialog(AppContext2.getTopActivity(), sceneId, itemType, role, false);
    }

    @Override
    public boolean isAnchorOnline() {
        com.netease.cc.solnenia.manager.SolneNiaDataManager manager = com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE;
        // The current user counts if seated, accompany boss or party boss; isBlocked runs the same
        // three checks for a given user id.
        return manager.isInSeat() || manager.isAccompanyBoss() || manager.isPartyBoss();
    }

    @Override
    public boolean isSeatLinked(int uid) {
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isMaster(uid);
    }

    @Override
    public boolean isOnWheat() {
        // Needs member features enabled plus black-member-or-higher status.
        return isFollowed() && com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isSolneNiaBlackMemberUpper();
    }

    @Override
    public void startTimer() {
        SolneNiaManagementAssistant.getInstance().startManagement();
    }

    @Override
    public boolean isPlaying() {
        // Needs member features enabled plus plain membership.
        return isFollowed() && com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isSolneNiaMember();
    }

    @Override
    public JSONObject getMicInfo() {
        try {
            SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
            // Starts from the stored gift snapshot text when it is non-empty, else an empty
            // object; each put below replaces any key of the same name that the snapshot held.
            JSONObject jSONObject = StringUtils.isEmpty(dataManager.getSendGiftSnapshot()) ? new JSONObject() : new JSONObject(dataManager.getSendGiftSnapshot());
            jSONObject.put("host", dataManager.getHostUid());
            jSONObject.put("master", dataManager.getMasterUid());
            List<com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel> list = dataManager.getSolneNiaLinkListUserModels();

            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel model = list.get(i);
                JSONObject jSONObject2 = new JSONObject();
                // Each link user becomes {uid, seq}, with the uid text parsed to a number.
                jSONObject2.put("uid", StringUtils.parseUid(model.uid));
                jSONObject2.put("seq", model.seq);
                jSONArray.put(jSONObject2);
            }

            jSONObject.put("users", jSONArray);
            jSONObject.put("cid", ChannelDataController.getInstance().getChannelId());
            // mode and catalog are the same two manager values that resetLinkState puts in its
            // URL.
            jSONObject.put("mode", dataManager.getSolneNiaMode());
            jSONObject.put("catalog", dataManager.getAccompanyMode());
            jSONObject.put("type", ChannelDataController.getInstance().getRoomMode());

            // The accompany boss wins when present with a non-zero uid, otherwise the party boss
            // is used if its uid is valid, otherwise no boss key is written; an accompany boss uid
            // of 0 and a party boss uid of 77 give boss 77.
            if (dataManager.getAccompanyBossUserModel() != null && StringUtils.parseUid(dataManager.getAccompanyBossUserModel().uid) != 0) {
                jSONObject.put("boss", StringUtils.parseUid(dataManager.getAccompanyBossUserModel().uid));
            } else if (dataManager.getPartyBossLinkUserModel() != null && StringUtils.isValidUid(dataManager.getPartyBossLinkUserModel().uid)) {
                jSONObject.put("boss", StringUtils.parseUid(dataManager.getPartyBossLinkUserModel().uid));
            }
            Logger.info("GiftSnapshot","after cover snapshot:" + jSONObject);
            return jSONObject;
        } catch (JSONException e) {
            // Only JSONException is caught, and it gives null instead of the partial object.
            Logger.error("getSolneNiaCoverSnapshot", e);
            return null;
        }
    }

    @Override
    public JSONObject getSeatInfo() {
        // The detail is serialized with Gson and parsed again; a null detail or a failed parse
        // both give an empty object, never null.
        SolneNiaDetail solneNiaDetail = SolneNiaDataManager.INSTANCE.getSolneNiaDetail();
        if (solneNiaDetail != null) {
            try {
                return new JSONObject(new Gson().toJson(solneNiaDetail));
            } catch (Exception e) {
                Logger.error("SolneNia", e);
            }
        }
        return new JSONObject();
    }

    @Override
    public boolean canMoveSeat(int mainUid,int targetUid) {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaLinkGiftController manager = getLinkManager();
            if (manager != null) {
                // Same special-mode and link-panel gate as checkPermission; the two uids reach the
                // panel in the same order.
                return manager.sendGiftToLinkUsers(mainUid, targetUid);
            }
        }
        return false;
    }

    @Override
    public AccompanySendOrderDemandModel getAccompanyOrder() {
        return SolneNiaDataManager.INSTANCE.getAccompanySendOrderDemandModel();
    }

    @Override
    public void reportSeatState(int a,int type,JSONArray uids,JSONArray ranks, JSONObject extra) {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaLinkGiftController manager = getLinkManager();
            if (manager != null) {
                // All five arguments reach the panel's sendGift unchanged; outside the gate
                // nothing is sent.
                manager.sendGift(a, type, uids, ranks, extra);
            }
        }
    }

    @Override
    public DialogFragment getLinkDialog() {
        return new SolneNiaNewVersionFragment();
    }

    @Override
    public void requestAccess(FragmentActivity fragmentActivity, String userId, int d, ResultCallback<Boolean> resultCallback) {
        // The callback is attached to the fragment before DialogHelper shows it in the activity's
        // fragment manager.
        SolneNiaUserManagerFragment solneNiaUserManagerFragment = SolneNiaUserManagerFragment.newInstance(userId, d);
        solneNiaUserManagerFragment.setResultCallback(resultCallback);
        DialogHelper.showDialogFragment(fragmentActivity, fragmentActivity.getSupportFragmentManager(), solneNiaUserManagerFragment);
    }

    @Override
    public boolean isInvited() {
        // Same check as isSeatOpen: whether the data manager reports a follow room.
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isFollowRoom();
    }

    @Override
    public JSONObject getGiftInfo() {
        // Master info is serialized with Gson; null info or a failed parse gives an empty object.
        SolneNiaMasterInfo masterInfo = SolneNiaDataManager.INSTANCE.getMasterInfo();
        if (masterInfo != null) {
            try {
                return new JSONObject(new Gson().toJson(masterInfo));
            } catch (Exception e) {
                Logger.error("SolneNia", e);
            }
        }
        return new JSONObject();
    }

    @Override
    public boolean isFollowed() {
        // Gate used by isConnected, isOnWheat, isPlaying, getSeatPosition and getPosition: true
        // when the data manager reports member features enabled.
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isMemberEnable();
    }

    @Override
    public Drawable getSeatIcon() {
        SolneNiaSkinController skinController = SolneNiaSkinController.getInstance();
        if (skinController != null) {
            return skinController.getActivityDrawable();
        }
        return null;
    }

    @Override
    public void addListener(SolneNiaView.Listener listener) {
        // The management assistant, not this object, holds listeners; removeListener undoes the
        // add through the same assistant.
        SolneNiaManagementAssistant.getInstance().addListener(listener);
    }

    @Override
    public boolean[] getSeatStates() {
        // Returns whatever array the assistant gives, with no copy made here; isActive reads its
        // first element.
        return SolneNiaManagementAssistant.getInstance().getState();
    }

    @Override
    public int getSeatPosition() {
        // Member level when member features are enabled, else 0.
        return isFollowed() ? SolneNiaDataManager.INSTANCE.getSolneNiaMemberLevel() : 0;
    }

    @Override
    public String getDisplayName(String uid) {
        return SolneNiaDataManager.INSTANCE.getUserNameInSeat(uid);
    }

    @Override
    public void refreshSeats() {
        // Shows the follow message guide when the care-guide controller exists; nothing else is
        // refreshed.
        SolneNiaCareGuideController controller = SolneNiaCareGuideController.getInstance();
        if (controller != null) {
            controller.showFollowMsgGuide();
        }
    }

    @Override
    public void removeListener(SolneNiaView.Listener listener) {
        SolneNiaManagementAssistant.getInstance().removeListener(listener);
    }

    @Override
    public boolean isShowingTip() {
        // Same data manager check as the first condition in isAnchorOnline.
        return com.netease.cc.solnenia.manager.SolneNiaDataManager.INSTANCE.isInSeat();
    }

    @Override
    public JSONObject getRoomConfig() {
        JSONObject jSONObject = new JSONObject();
        try {
            SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
            // Each field comes from a new getHostInfo call; if a put throws JSONException, the
            // object keeps only the keys added before it. The anchor_uinfo key carries anchorRole.
            jSONObject.put("uid", dataManager.getHostInfo().uid);
            jSONObject.put("nick", dataManager.getHostInfo().nick);
            jSONObject.put("purl", dataManager.getHostInfo().purl);
            jSONObject.put("eid", dataManager.getHostInfo().eid);
            jSONObject.put("ccid", dataManager.getHostInfo().ccid);
            jSONObject.put("mic", dataManager.getHostInfo().mic);
            jSONObject.put("anchor_uinfo", dataManager.getHostInfo().anchorRole);
            jSONObject.put("role", dataManager.getHostInfo().role);
            jSONObject.put("noble", dataManager.getHostInfo().noble);
            jSONObject.put("wealthlevel", dataManager.getHostInfo().wealthlevel);
            jSONObject.put("userlevel", dataManager.getHostInfo().userlevel);
        } catch (JSONException e) {
            Logger.error("getSolneNiaHostInfo", e);
        }
        return jSONObject;
    }

    @Override
    public List<Object> getMembers() {
        return MemberDataSource.getInstance().fetchMembers();
    }

    @Override
    public boolean isBlocked(String userId) {
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        // The seat check gets userId parsed to a number, but both boss checks get it as text.
        return dataManager.isInSeat(StringUtils.parseUid(userId)) || dataManager.isUserAccompanyBoss(userId) || dataManager.isPartyBoss(userId);
    }

    @Override
    public boolean isSeatEnabled() {
        // Dating mode flag; buildPayload produces output only when it is true.
        return SolneNiaDataManager.INSTANCE.isDatingMode();
    }

    @Override
    public boolean isMicMuted() {
        // Party mode flag, the same one getRoomExtra uses to choose the boss model.
        return SolneNiaDataManager.INSTANCE.isPartyMode();
    }

    @Override
    public List<SolneNiaLinkListUserModel> getWaitingUsers() {
        return SolneNiaDataManager.INSTANCE.getHostAndLinkUserList();
    }

    @Override
    public void playGiftAudio(GiftModel giftModel, Runnable onFinished) {
        // onFinished must be non-null; it runs at once when there is no model or no mp3, so the
        // caller does not wait.
        if (giftModel == null || TextUtils.isEmpty(giftModel.mp3)) {
            onFinished.run();
            return;
        }
        // A new player per call; the listener releases it when playback ends.
        app.sound.SoundPlayer player = new app.sound.SoundPlayer();
        // 13: finished, 14: error; either ends the audio.
        player.setListener(state -> {
            if (state == 13 || state == 14) {
                player.release();
                onFinished.run();
            }
        });
        // The source is set asynchronously, so onFinished runs later from the listener, not before
        // this method returns.
        player.setSourceAsync(giftModel.mp3);
    }

    @Override
    public boolean isChannelReady() {
        return SolneNiaDataManager.INSTANCE.isGuest();
    }

    @Override
    public int getPosition() {
        // Member rank when member features are enabled, else 0.
        return isFollowed() ? SolneNiaDataManager.INSTANCE.getSolneNiaMemberRank() : 0;
    }

    @Override
    public String getSubtitle() {
        return SolneNiaDataManager.INSTANCE.getSolneNiaName();
    }
}
