/*
 * Drives the follow prompts for this room type. Each room resume counts today's entries to the
 * room, asks the server whether the current channel is followed, shows a follow dialog after 60 *
 * 1000 on the first entry or 30 * 1000 on the second, and schedules a chat-area follow reminder 30
 * * 1000 later. SID539Event brings follow and unfollow results plus server-supplied prompt texts,
 * which are stored in the shared SolneNiaDataManager care-info store that every prompt later
 * reads. SID541016Event with cid 44 brings user ids, from which one unfollowed, seated user gets a
 * queued follow tip, recorded per user, room and day. EventBus registration happens in onRegister
 * and is undone in onDestroy.
 */
package com.netease.cc.solnenia.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.fragment.SolneNiaCareGuideDialogFragment;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.CareGuideModel;
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.common.config.AnchorFollowMsgGuideConfig;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.FollowBtnEvent;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;

import app.room.di.RxRoomController;

import app.notify.NotifyConfigStore;
import app.notify.TipConfig;

import app.state2.SolneNiaEvent;

import app.audio.event.ValueHolder;

import app.solnenia.invite.TipQueueController;

import app.component.ServiceRegistry;

import app.services.AccountManager;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import app.roomcontroller.ControllerRegistry;

import channel.message.ChannelMessageModel;

import tcp.FollowTcpRequests;

import user.session.UserDataManager;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注引导业务类
 */
@FragmentScope
public class SolneNiaCareGuideController extends RxRoomController {
    private static final String TAG = "SolneNiaCareGuideController";

    /**
     * Listener given to every care-guide dialog built in showCareGuideDialog; it routes the click
     * to the static onCareGuideConfirmed with the dialog's model.
     */
    private SolneNiaCareGuideDialogFragment.CareGuideClickListener guideCallback =
            SolneNiaCareGuideController::onCareGuideConfirmed;


    /**
     * Injected tip queue; showFollowTip inserts each follow tip at position 0.
     */
    @Inject
    public TipQueueController msgManager;

    @Inject
    public SolneNiaCareGuideController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Asks for the follow status of a one-element list holding the current channel id. The care
     * flag becomes true only when the response's data.follows object has a key equal to the
     * channel id as a string, and false when follows is missing or lacks that key. If the response
     * has no JSON or no data object, the flag is left as it was.
     */
    private void requestCareStatus() {
        ArrayList<Integer> cids = new ArrayList<Integer>();
        cids.add(ChannelDataController.getInstance().getChannelId());
        FollowTcpRequests.requestFollowersAsync(cids, new TcpResponseHandler() {
            @Override
            public void onResponse(String s, int i, int i1, JsonData jsonData) {
                Logger.info(TAG, "是否关注了房间:" + jsonData.toString());
                JSONObject json = jsonData.mJsonData;
                if (json == null) {
                    return;
                }
                json = json.optJSONObject("data");
                if (json == null) {
                    return;
                }
                JSONObject object = json.optJSONObject("follows");
                if (object == null || object.opt(String.valueOf(ChannelDataController.getInstance().getChannelId()))
                        == null) {
                    SolneNiaDataManager.INSTANCE.getCareInfo().setEnabled(false);
                } else {
                    SolneNiaDataManager.INSTANCE.getCareInfo().setEnabled(true);
                }

                // Reached only after the flag is written; the early returns above skip this
                // notification.
                EventBus.getDefault().post(new ValueHolder(ValueHolder.TYPE_SECOND));
            }
        });
    }

    /**
     * 展示关注的对话框提示
     */
    private void showCareGuideAfterDelay(int delayMillions) {
        // Masters and viewers who already follow get no dialog; the follow state is checked again
        // in showCareGuideDialog when the delay ends, since it can change meanwhile.
        if (SolneNiaDataManager.INSTANCE.isMaster()) {
            return;
        }
        if (SolneNiaDataManager.INSTANCE.isFollowRoom()) {
            return;
        }

        // The delay comes from onRoomResume: 60 * 1000 for the first entry today, 30 * 1000 for
        // the second.
        postRunnableDelayed(() -> {
            showCareGuideDialog();
        }, delayMillions);
    }

    /**
     * Looks up the registered instance through RoomController instead of creating one.
     */
    public static SolneNiaCareGuideController getInstance() {
        return RoomController.getController(SolneNiaCareGuideController.class);
    }

    /**
     * Runs on every room resume; showFollowMsgGuide applies its own mode, login and next-show-time
     * checks when it fires.
     */
    private void scheduleLinkUserTip() {
        postRunnableDelayed(this::showFollowMsgGuide, 30 * 1000);
    }

    /**
     * Builds the dialog from the host's cover, name and the server-supplied followPopupKey text.
     * It is skipped when the viewer now follows the room, or when a personal-info dialog is
     * already showing, so the two dialogs do not stack.
     */
    private void showCareGuideDialog() {
        SolneNiaDataManager manager = SolneNiaDataManager.INSTANCE;

        if (manager.isFollowRoom()) {
            return;
        }

        if (getActivity3() != null && DialogHelper.findFragment(getActivity3().getSupportFragmentManager(),
                AudioPersonalInfoDialogFragment.class) != null) {
            return;
        }

        CareGuideModel model = new CareGuideModel(0);
        model.headUrl = manager.getSolneNiaCover();
        model.tip = manager.getCareInfo().getString(NotifyConfigStore.followPopupKey);
        model.nick = manager.getSolneNiaName();
        SolneNiaCareGuideDialogFragment fragment = SolneNiaCareGuideDialogFragment.newInstance(model);
        fragment.setClickListener(guideCallback);
        DialogHelper.showFragment(getActivity3(), fragment);
    }

    private static void onCareGuideConfirmed(CareGuideModel model) {
        ArrayList<Integer> cids = new ArrayList<Integer>();
        cids.add(ChannelDataController.getInstance().getChannelId());
        FollowTcpRequests.requestUnfollow(cids);
    }

    /**
     * Queued with postRunnable from the SID539Event handler after a successful cid 1 result for
     * this channel.
     */
    private void showCareSucceedToast() {
        ToastUtil.show(getActivity3(), ResHelper.getString4(R.string.text_audio_hall_care_succeed),
                Toast.LENGTH_LONG);
    }

    //主持人等加关注提示的btn关注调用
    private void followUser(int uid) {
        // A logged-in viewer follows directly; otherwise the room login fragment opens and no
        // follow is made. With no account service registered, nothing happens.
        if (UserConfig.isTcpLogin()) {
            UserInfoHelper.followUser(uid, 1);
        } else {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getActivity3(), null);
            }
        }
    }

    /**
     * Queues a follow tip for a seated user. The seat position must be positive and not
     * TipConfig.secondLevel; the tip is also skipped if one was already recorded today for this
     * user and room, or if no followBegKey text is configured. The shown flag is written after
     * inserting, so the same user is not tipped again in this room today.
     */
    private void showFollowTip(int uid) {
        int pos = SolneNiaDataManager.INSTANCE.getSeatPosition(uid);
        if (pos <= 0 || pos == TipConfig.secondLevel) {
            return;
        }
        //如果已经提示过，则不进行提示
        boolean hasShown = AnchorFollowMsgGuideConfig.getAlreadyShowFollowTip(uid,
                ChannelDataController.getInstance().getRoomId(), DateUtils2.getTodayStartMillis(), false);
        if (hasShown) {
            return;
        }

        String followBeg = SolneNiaDataManager.INSTANCE.getCareInfo().getString(NotifyConfigStore.followBegKey);
        if (StringUtils.isEmpty(followBeg)) {
            return;
        }

        TipConfig tip = new TipConfig();
        tip.type = pos;
        tip.text = DeviceInfo.getVersionNameClean(getActivity3());
        tip.title = SolneNiaDataManager.INSTANCE.getCareInfo().getString(NotifyConfigStore.followBegKey);
        // The login check in followUser happens when the tip action runs, not when the tip is
        // queued.
        tip.showAction = () -> {
            this.followUser(uid);
        };

        msgManager.insertTip(0, tip);

        AnchorFollowMsgGuideConfig.setAlreadyShowFollowTip(uid, ChannelDataController.getInstance().getRoomId(),
                DateUtils2.getTodayStartMillis(), true);
    }

    /**
     * Pairs with the registration in onRegister.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Posts a chat message attributed to the first user in the host-and-link list, asking the
     * viewer to follow. It requires special mode, a non-empty list, a viewer who is not master, is
     * TCP-logged-in and does not follow the room, the current time past the stored next-show time
     * for this viewer and room, a non-empty followNotifyKey text, and an available global service.
     */
    public void showFollowMsgGuide() {
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }

        List<SolneNiaLinkListUserModel> userList = SolneNiaDataManager.INSTANCE.getHostAndLinkUserList();
        if (userList.isEmpty()) {
            return;
        }
        if (SolneNiaDataManager.INSTANCE.isMaster()) {
            return;
        }

        SolneNiaLinkListUserModel users = userList.get(0);
        String uid = UserDataManager.getUidStr();
        long cur = System.currentTimeMillis();
        long nextTime = AnchorFollowMsgGuideConfig.getSolneNiaMsgNextShowTime(uid,
                ChannelDataController.getInstance().getRoomId());
        //是否到了下次提示的时间
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        // Strictly later only. Example: shown at 1,000,000 ms, the stored next time is 1,000,000 +
        // 86,400,000 = 87,400,000, so calls up to and including that instant return here.
        if (!(cur > nextTime)) {
            return;
        }

        if (SolneNiaDataManager.INSTANCE.isFollowRoom()) {
            return;
        }
        String followNotify = SolneNiaDataManager.INSTANCE.getCareInfo().getString(NotifyConfigStore.followNotifyKey);
        GlobalService gs = ServiceRegistry.getService(GlobalService.class);
        // When the text or the service is missing, no message is posted and the next-show time is
        // not pushed forward, so a later call can retry.
        if (StringUtils.isNotEmpty(followNotify) && gs != null) {
            ChannelMessageModel chatMsg = new ChannelMessageModel();
            chatMsg.messageId = users.uid;
            chatMsg.vip = users.noble;
            chatMsg.userRole = users.role;
            chatMsg.nickName = users.nick;
            chatMsg.senderCcid = users.cuteid;
            chatMsg.type = 22;
            // Example: viewer nick Nick and notify text T give "Nick，T", joined by a full-width
            // comma.
            chatMsg.msgContent = String.format("%s，%s", UserConfig.getUserNickName(), followNotify);
            chatMsg.followText = ResHelper.getString4(R.string.text_follow_immediately);
            chatMsg.enabled = true;
            // Formatted from the model only after every field above has been filled.
            chatMsg.chatMsg = gs.toMessageFormat(chatMsg);
            gs.updateModel(chatMsg);
            gs.postEvent(chatMsg);
            //增加24小时
            AnchorFollowMsgGuideConfig.setSolneNiaMsgNextShowTime(uid,
                    ChannelDataController.getInstance().getRoomId(), cur + 24 * 60 * 60 * 1000);
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Types 1 and 4 retry the chat follow message when the viewer is seated; type 126 retries it
     * only for the party boss. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        switch (event.type) {
            case 1:
            case 4:
                if (SolneNiaDataManager.INSTANCE.isInSeat()) {
                    showFollowMsgGuide();
                }
                break;
            case 126:
                if (!SolneNiaDataManager.INSTANCE.isPartyBoss(UserConfig.getUserUID())) {
                    break;
                }
                showFollowMsgGuide();
                break;
        }
    }

    /**
     * Increments today's entry count for this room and stores it before choosing a delay: count 1
     * shows the care dialog after 60 * 1000, count 2 after 30 * 1000, and later counts get no
     * dialog. Example: the third resume today reads 2, stores 3 and skips the dialog. The chat
     * reminder is scheduled on every resume.
     */
    @Override
    public void onRoomResume() {
        super.onRoomResume();
        int time = AppConfig.getEnterSolneNiaTimeToday(ChannelDataController.getInstance().getRoomId(),
                DateUtils2.getTodayStartMillis()) + 1;
        AppConfig.setEnterSolneNiaTimeToday(ChannelDataController.getInstance().getRoomId(),
                DateUtils2.getTodayStartMillis(), time);

        FollowTcpRequests.sendCareName(null);
        requestCareStatus();
        switch (time) {
            case 1:
                showCareGuideAfterDelay(60 * 1000);
                break;
            case 2:
                showCareGuideAfterDelay(30 * 1000);
                break;
        }

        scheduleLinkUserTip();
    }

    /**
     * 监听关注结果
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID539Event event) {
        // Cids 1 and 2 carry follow results and cid 6 carries prompt texts. A non-zero result only
        // shows the server's reason when it is not blank. On success, state changes only if the
        // cids array contains this channel: cid 1 enables the care flag, posts FollowBtnEvent and
        // queues the success toast, and cid 2 disables the flag. Both then post ValueHolder and
        // stop scanning.
        switch (event.cid) {
            case 1:
            case 2:
                Logger.info(TAG, "关注成功或取消关注:" + event.toString());
                if (event.result != 0) {
                    String msg = event.reason;
                    if (StringUtils.isNotBlank(msg)) {
                        ToastUtil.show(getActivity3(), msg, Toast.LENGTH_LONG);
                    }
                } else {
                    JSONObject data = event.optSuccData();
                    if (data == null) {
                        return;
                    }

                    JSONArray array = data.optJSONArray("cids");
                    if (array == null) {
                        return;
                    }
                    for (int i = 0; i < array.length(); i++) {

                        int cid = array.optInt(i);
                        if (cid == ChannelDataController.getInstance().getChannelId()) {


                            if (event.cid == 1) {
                                SolneNiaDataManager.INSTANCE.getCareInfo().setEnabled(true);
                                EventBus.getDefault().post(new FollowBtnEvent());
                                postRunnable(this::showCareSucceedToast);
                            } else {
                                SolneNiaDataManager.INSTANCE.getCareInfo().setEnabled(false);
                            }
                            EventBus.getDefault().post(new ValueHolder(ValueHolder.TYPE_FIRST));
                            break;
                        }
                    }
                }
                break;
            // Copies each key of the success data into the shared care-info store, which later
            // supplies the followPopupKey, followBegKey and followNotifyKey texts.
            // broadcastContentKey is kept as a list of strings and any other key as a string.
            case 6:
                Logger.info(TAG, "关注相关展示文案获取:" + event.toString());
                if (event.optSuccData() == null) {
                    return;
                }
                JSONObject json = event.optSuccData();
                if (json == null) {
                    return;
                }
                Iterator<String> iter = json.keys();
                NotifyConfigStore config = SolneNiaDataManager.INSTANCE.getCareInfo();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (TextUtils.equals(key, NotifyConfigStore.broadcastContentKey)) {
                        List<String> broad = new ArrayList<String>();
                        JSONArray array = json.optJSONArray(key);
                        for (int i = 0; i < array.length(); i++) {
                            broad.add(array.optString(i));
                        }
                        config.putList(key, broad);
                    } else {
                        String value = json.optString(key);
                        config.putString(key, value);
                    }
                }
                break;
        }
    }

    /**
     * Only cid 44 is handled. With one id in toids, a tip is shown unless the viewer follows that
     * user or it is the viewer. With several ids, followed ones are dropped, and the rest must be
     * someone other than the viewer, seated at a positive position other than
     * TipConfig.secondLevel, and not tipped today; one of them is then picked uniformly at random.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        if (event.cid != 44) {
            return;
        }

        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        JSONArray array = data.optJSONArray("toids");
        if (array == null) {
            return;
        }

        List<Integer> uids = new ArrayList<Integer>();
        for (int i = 0; i < array.length(); i++) {
            int uid = array.optInt(i);
            uids.add(uid);
        }

        //找到人员列表里面，没有在关注列表里的一个进行提示
        ArrayList<Integer> followList = FollowConfig.getFollowList();
        if (uids.size() == 1) {
            int uid32 = uids.get(0);
            if (followList.contains(uid32) || uid32 == StringUtils.parseUid(UserConfig.getUserUID())) {
                return;
            } else {
                showFollowTip(uid32);
            }
        } else {
            // Example: toids [5, 7, 9] with follow list [7] give temp [7] after retainAll and uids
            // [5, 9] after removeAll. temp is then cleared and reused to collect the eligible
            // candidates.
            List<Integer> temp = new ArrayList<Integer>(uids);
            //去掉交集
            temp.retainAll(followList);
            //去掉不符合的数据
            uids.removeAll(temp);
            temp.clear();

            for (int i = 0; i < uids.size(); i++) {
                int uid = uids.get(i);
                int pos = SolneNiaDataManager.INSTANCE.getSeatPosition(uid);
                if ((uid != StringUtils.parseUid(UserConfig.getUserUID())) && pos > 0 && pos != TipConfig.secondLevel
                        && !AnchorFollowMsgGuideConfig.getAlreadyShowFollowTip(uid,
                        ChannelDataController.getInstance().getRoomId(), DateUtils2.getTodayStartMillis(),
                        false)) {
                    temp.add(uid);
                }
            }

            // With no eligible candidate, no tip is shown.
            if (CollectionUtils.isNotEmpty(temp)) {
                Random random = new Random();
                int temp_uid = temp.get(random.nextInt(temp.size()));
                showFollowTip(temp_uid);
            }
        }
    }
}
