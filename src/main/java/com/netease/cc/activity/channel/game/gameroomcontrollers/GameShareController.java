/*
 * Runs the game room's share flow and keeps the multi-control button's call/share state current. A
 * click on the share button, or a GameRoomEvent of type 126, calls doShareGameRoom. That method
 * resolves the speaker's ccid, uid and nickname, sends a sub-channel anchor request, logs a click
 * event, picks a subtitle and title, and opens the channel share dialog. It stores the returned
 * task id so only callbacks from that dialog are handled. EventBus handlers on background threads
 * fill shareContent and the shared channel model, and lifecycle, page and event callbacks re-run
 * refreshControlButton. EventBus is registered in onViewCreated(View) and unregistered in
 * onDetach.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.model.GameShareContentModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.InviteFansEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.share.ChannelShareModel;
import com.netease.cc.share.ShareCallBack;
import com.netease.cc.share.ShareTools;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.MultiControlBtn;

import telmevia.SolneNiaView;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import lordenor.gametype.GameTypeEvent;
import app.util6.ResHelper;
import app.room.di.RoomControllerBase;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class GameShareController extends RoomControllerBase {

    private static final String TAG = "GameShareController";

    /**
     * Null until onViewCreated(View, Bundle) finds btn_multi_ctl, so refreshControlButton,
     * isCallEnabled and the onStart tip all skip their work before then.
     */
    public MultiControlBtn controlBtn;

    /**
     * 分享按钮
     */
    @Nullable
    private ImageButton       shareButton;
    /**
     * Written on a background thread by the cid 97 handler and passed as-is to the share dialog;
     * it stays null if no successful reply has arrived.
     */
    private GameShareContentModel shareContent;
    /**
     * Set only when onStart shows the first-time tip; cleared by dismissTip on a portrait click.
     */
    private CTip              shareTip;
    /**
     * Zero until a dialog opens; compared with ShareChannelDialogFragment.lastShowTime so that
     * callbacks from other share dialogs are ignored.
     */
    private long              shareTaskId;

    /**
     * Fetched once when the controller is built and may be null, so every use checks it;
     * isCallEnabled and onCallClick fetch the service again instead.
     */
    public SolneNiaView roomService = ServiceRegistry.getService(SolneNiaView.class);

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // In portrait a click also closes the tip and sends click stats; in landscape it goes
            // straight to the share flow.
            if (DeviceInfo.isPortraitOrientation2(getHostActivity())) {
                dismissTip();

                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_12_7")
                        .addLogFromPage("N7133", "253011")
                        .send();
            }
            doShareGameRoom();
        }
    };

    /**
     * Shares clickListener with shareButton, so both share entry points behave the same.
     */
    public MultiControlBtn.ButtonConfig shareBtnConfig = new MultiControlBtn.ButtonConfig(
            ResHelper.getDrawable4(R.drawable.ic_solnenia_btn_share_nobg),
            ResHelper.getDrawable4(R.drawable.ic_solnenia_switcher_share),
            ResHelper.getDrawable4(R.drawable.ic_solnenia_btn_share),
            clickListener);

    /**
     * refreshControlButton binds this to the call slot only while isCallEnabled holds.
     */
    public MultiControlBtn.ButtonConfig callBtnConfig = new MultiControlBtn.ButtonConfig(
            ResHelper.getDrawable4(R.drawable.ic_solnenia_btn_call_nobg),
            ResHelper.getDrawable4(R.drawable.ic_solnenia_switcher_call),
            ResHelper.getDrawable4(R.drawable.ic_solnenia_btn_call),
            v ->  onCallClick(v));

    @Inject
    public GameShareController(ControllerRegistry registry) {
        super(registry);
    }

    private void dismissTip() {
        if (shareTip != null) {
            shareTip.dismiss();
            shareTip = null;
        }
    }

    /**
     * A missing service gives false; otherwise special mode, a bound controlBtn and host linking
     * must all hold.
     */
    private boolean isCallEnabled() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if ( solneNiaView != null) {
            return ChannelDataController.getInstance().isSpecialMode() && controlBtn != null && solneNiaView.isHostLinking();
        }

        return false;
    }

    /**
     * Static, so it touches no controller state; with no registered service it does nothing.
     */
    private static void onCallClick(View v) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.dismissDialog();
        }
    }

    /**
     * Call enabled gives mode 2 with callBtnConfig; otherwise mode 1, and the button stays visible
     * only while the anchor is online, with a missing service hiding it.
     */
    private void refreshControlButton() {
        if (controlBtn != null) {
            // With the call button enabled, the control shows once it has a config to bind; its
            // visibility is set here only in the else branch.
            if (isCallEnabled()) {
                controlBtn.setCallConfig(callBtnConfig);
                controlBtn.setShowCall(2);
            } else {
                controlBtn.setShowCall(1);
                // 当游戏直播间主播下播的时候，把分享按钮隐藏
                SolneNiaView service = ServiceRegistry.getService(SolneNiaView.class);

                if (service != null && service.isAnchorOnline()) {
                    controlBtn.setVisibility(View.VISIBLE);
                } else {
                    controlBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    private void doShareGameRoom() {
        // In special mode any nonzero seat count stops the share with a toast before any speaker
        // lookup.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            if (roomService != null && roomService.getSeatCount() != 0) {
                ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.text_audio_hall_share_abnormal_status), Toast.LENGTH_SHORT);
                return;
            }
        }

        if (getHostActivity() == null) {
            return;
        }

        String shared_uid = null;
        String shared_nickname = null;
        int currentSpeakerCcid;
        int shared_room_id;
        String shared_live_act = "";
        String shared_title = "";

        // The current speaker's data is used first; without one, special mode with a service falls
        // back to the master info, and otherwise the ccid is set to 0, which leads to the no-live
        // toast.
        SpeakerModel currentSpeaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();

        if (currentSpeaker != null) {
            currentSpeakerCcid = StringUtils.parseInt(currentSpeaker.ccId);
            shared_uid = currentSpeaker.uid;
            shared_nickname = currentSpeaker.nick;
        } else {
            if (ChannelDataController.getInstance().isSpecialMode() && roomService != null) {
                currentSpeakerCcid = roomService.getMasterInfo().ccid;
                shared_uid = String.valueOf(roomService.getMasterInfo().uid);
                shared_nickname = roomService.getMasterInfo().nick;
            } else {
                currentSpeakerCcid = 0;
            }
        }

        // All three must hold. For example, a speaker whose ccId parses to 0 gets the toast even
        // with a uid and nickname.
        if (currentSpeakerCcid != 0 && StringUtils.isNotEmpty(shared_uid) && StringUtils.isNotEmpty(shared_nickname)) {

            // The anchor request goes out before the dialog opens, using the same channel id that
            // is passed to the dialog.
            final int mChannelId = ChannelDataController.getInstance().getChannelId(); // 子频道
            ChannelTcpSender.getInstance(AppContext.getApplication()).sendSubChannelAnchor(mChannelId, shared_uid);

            // The status field is "2" in landscape and "1" otherwise.
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_2_12")
                    .addEventClassify("移动端直播间", "视频区", "点击")
                    .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext.getApplication()) ? "2" : "1")
                    .addLogFrom(TrackingIds.join("N7133", "280027"))
                    .send();

            shared_room_id = ChannelDataController.getInstance().getRoomId();

            // Read once and reused for the subtitle, the title and the dialog's last flag, so all
            // three follow the same mode.
            final boolean isSpecialMode = ChannelDataController.getInstance().isSpecialMode();
            if (isSpecialMode && roomService != null) {
                shared_live_act = roomService.getSubtitle();
            } else {
                shared_live_act = "";
            }

            // In special mode the title is the service's cover URL; otherwise it is a room name
            // from GameRoomFragment, and it stays "" if the host is not one.
            if (isSpecialMode && roomService != null) {
                shared_title = roomService.getCoverUrl();
            } else {
                IControllerMgrHost roomFragment = getHost();
                // 获取游戏类型主播封面图
                int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();

                // The listed game types take getRoomName and all other types take getRoomNameF.
                if (gameType == 65005
                        || gameType == 95599
                        || gameType == 195599
                        || gameType == 109049
                        || gameType == 295599
                        || gameType == 209092
                        || gameType == 209045) {

                    if (roomFragment instanceof GameRoomFragment) {
                        shared_title =  ((GameRoomFragment) roomFragment).getRoomName();
                    }

                } else {
                    if (roomFragment instanceof GameRoomFragment) {
                        shared_title = ((GameRoomFragment) roomFragment).getRoomNameF();
                    }
                }
            }

            // 此处加载主播封面图
            ImgLoadUtils.preloadImage(shared_title, null);

            // The returned id is kept in shareTaskId so the ShareCallBack handler can match the
            // callback to this dialog.
            shareTaskId = ShareUtil.showChannelShareDialog(getHostActivity(), shared_nickname, mChannelId, shared_room_id,
                    currentSpeakerCcid, shared_live_act, ShareTools.codeQzoneImage, shared_title, shareContent,
                    true, true,isSpecialMode);

        }  else
        {
            // Reached when no ccid, uid or nickname could be found for the share.
            ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.toast_more_no_live), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // An anchor uid of "0" skips the tip entirely.
        if ("0".equals(ChannelDataController.getInstance().getSessionManager().getAnchorUid())) {
            return;// 没有主播时不显示
        }

        // The tip shows at most once while the AppConfig flag is false, and only in portrait with
        // a host activity and a bound controlBtn. It is anchored to controlBtn, offset 5dp right
        // and 5dp up, and dismisses itself after 3000 ms.
        if (!AppConfig.getHasShowLiveSharePop(false) && getHostActivity() != null && controlBtn != null
                && DeviceInfo.isPortraitOrientation2(getHostActivity())) {

            Fragment fragment = getHostFragment();
            // Stays null when there is no host fragment, and the null lifecycle is passed to the
            // tip builder.
            Lifecycle lifeCycle = null;
            if (fragment != null) {
                lifeCycle = fragment.getLifecycle();
            }

            (shareTip = new CTip.CTipBuilder().anchorView(controlBtn).lifecycle(lifeCycle)
                    .position(2)
                    .setText(ResHelper.getString4(R.string.text_pop_live_share))
                    .xOffset(DensityUtil.dpIntToPx(5))
                    .yOffset(-DensityUtil.dpIntToPx(5))
                    .delayDismiss(3000L).build()).show();

            // The flag is set right after showing, so an early dismiss does not make the tip
            // return.
            AppConfig.setHasShowLiveSharePop(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // masterId stays 0 without a service, and requestInviteFans returns early for 0.
        int masterId = 0;
        if (roomService != null) {
            masterId = roomService.getMasterInfo().uid;
        }

        // The fans request needs canLink, but the button refresh runs on every stop.
        if ((roomService != null && roomService.canLink())) {
            requestInviteFans(masterId);
        }

        refreshControlButton();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is refreshed as soon as it is bound, so it shows the current state without
        // waiting for an event.
        controlBtn = (MultiControlBtn) view.findViewById(R.id.btn_multi_ctl);
        refreshControlButton();
    }

    /**
     * Ids 0 and -1 are ignored. Otherwise a JSON body with the uid and a fixed client_version is
     * sent through the host activity's TCPClient, and a JSON error is logged with nothing sent.
     */
    public void requestInviteFans(int masterId) {
        Logger.info("game mlive", "req follow accept info:" + masterId, true);
        if(masterId == 0 || masterId == -1)
        {
            return;
        }
        JsonData json = JsonData.obtain();
        try {
            json.mJsonData.put("uid", masterId);
            json.mJsonData.put("client_version", 10170);
            TCPClient.getInstance(getHostActivity()).send(40962, 10, 40962, 10, json, true, false);
        } catch (JSONException e) {
            Logger.error("game mlive", "req invite fans error" + e.getMessage());
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Must stay paired with the unregister in onDetach; the @Subscribe handlers below only
        // receive events between the two.
        EventBusRegisterUtil.register(this);

        // The layout may lack this button, so the listener is set only when it exists.
        shareButton = (ImageButton) view.findViewById(R.id.btn_game_share);

        if (shareButton != null) {
            shareButton.setOnClickListener(clickListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        int subChannelId = ChannelDataController.getInstance().getChannelId(); // 子频道
        // Sent again on every resume, using the current sub-channel id.
        ChannelTcpSender.getInstance(AppContext.getApplication()).fetchSubChannelInfo(subChannelId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.verbose(TAG, "RoomGameTypeChangeEvent:%s", event);
        // A game type change can change call eligibility and anchor state, so the button is
        // recomputed.
        refreshControlButton();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        // Only deselection refreshes the button; selection leaves it unchanged.
        if (!selected) {
            refreshControlButton();
        }
    }

    /**
     * Runs on a background thread and writes shareContent and the shared channel model read by the
     * share flow.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        switch (event.cid) {
            case 97:
                // A failed or null-data cid 97 reply keeps the previous shareContent.
                if (event.result == 0) {
                    JSONObject data = event.mData.mJsonData;

                    if (data != null) {
                        shareContent = JsonModel.parseObject(data, GameShareContentModel.class);
                    }
                }
                break;
            case 101:
                if (event.result == 0) {
                    // On success the id, title, content and pic fields build the model, and the
                    // logo is preloaded when not empty. A missing data object or a failed result
                    // clears the model to null, and other cids are ignored.
                    JSONObject data = event.mData.mJsonData.optJSONObject("data");
                    if (data != null) {
                        // 分享标题，分享描述、分享图片
                        String id = data.optString("id");
                        String title = data.optString("title");
                        String subtitle = data.optString("content");
                        String logo = data.optString("pic");

                        ChannelShareModel channelShareModel = new ChannelShareModel(id, title, subtitle, logo);
                        ShareUtil.setSharedChannelModel(channelShareModel);

                        if (StringUtils.isNotEmpty(logo)) {
                            ImgLoadUtils.preloadImage(logo, null);
                        }
                    } else {
                        ShareUtil.setSharedChannelModel(null);
                    }
                } else {
                    ShareUtil.setSharedChannelModel(null);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ShareCallBack callBack) {
        // Only result code 0 counts, and only for the share dialog this controller last opened.
        if (callBack != null && callBack.resultCode == 0) {
            // 是否是本次分享回调
            if (shareTaskId != ShareChannelDialogFragment.lastShowTime) {
                return;
            }

            if (callBack.resultChannel == ShareTools.Channel.WEIXIN ||
                    callBack.resultChannel == ShareTools.Channel.WEIXINTL ||
                    callBack.resultChannel == ShareTools.Channel.QQ ||
                    callBack.resultChannel == ShareTools.Channel.QZONE ||
                    callBack.resultChannel == ShareTools.Channel.WEIBO ||
                    callBack.resultChannel == ShareTools.Channel.DASHEN ||
                    callBack.resultChannel == ShareTools.Channel.DASHEN_CIRCLE) {
                // For the listed channels the anchor uid is sent; a JSON error is logged and
                // nothing is sent.
                JsonData data = JsonData.obtain();
                try {
                    data.mJsonData.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
                    TCPClient.getInstance(AppContext.getApplication()).send(41220,
                            17301, 41220,
                            17301, data, false,
                            true);
                } catch (JSONException e) {
                    Logger.error("GameShareController", "GameShareController:Live share json error");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Type 126 starts the same share flow as a click, but without the tip dismissal or the
        // click stats.
        if (event != null && event.type == 126) {
            doShareGameRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFansEvent event) {
        // An invite-fans event re-runs the call/share check on the main thread.
        refreshControlButton();
    }
}
