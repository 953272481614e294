/*
 * Room controller for seat "voice face" emojis. It owns the chat-bar entrance button that opens
 * VoiceEmojiDialogFragment. The button shows only when face data exists and the user is seated or
 * is a party or accompany boss. SID42222 socket events arrive on a background thread: cid 1 and 4
 * store new face data, and cid 3 plays an SVGA on the matching seat, with view work handed to
 * postRunnable. An emoji picked in the dialog is checked for membership and seat status, then
 * sent, or the user is told to wait or is offered a seat request. EventBus registration happens in
 * onRegister and is undone in onDestroy.
 */
package com.netease.cc.solnenia.controller.audiohallvoiceface;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.link.util.AuthHallAccompanySkillJwtImp;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42222Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.config.kvconfig.SolneNiaVoiceFaceConfig;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.VoiceFaceModel;
import com.netease.cc.services.global.model.VoiceSeatEmoji;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.audio.event.VoiceSeatEmojiEvent;
import app.solnenia.invite.SolneNiaInviteController;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.state2.SolneNiaEvent;
import app.stats2.ClickEventJsonBuilder;
import app.tcp.SolneNiaRequests;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import dialog.DialogHelper;

import svga.SvgaCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import voiceface.FaceDataManager;
import voiceface.VoiceFaceSender;

import javax.inject.Inject;

@FragmentScope
public class VoiceFaceController extends RxRoomController {

    private static final String TAG = "SolneNiaVoiceFaceController";

    /**
     * Supplies the seat views and the boss view that updateSeatFace searches.
     */
    @Inject
    public SolneNiaLiveViewController seatProvider;
    /**
     * Used only for the mic permission check before a seat request.
     */
    @Inject
    public SolneNiaInviteController faceAuthManager;

    private View entranceView;
    private TextView chatInput;
    /**
     * The dialog currently shown, or null; dismissEmojiDialog clears it.
     */
    private VoiceEmojiDialogFragment emojiDialog;
    /**
     * Built on the first checkSkillAuth call and reused after that.
     */
    private AuthHallAccompanySkillJwtImp skillJwt;

    @Inject
    public VoiceFaceController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }


    @Override
    public void onViewAttached(View containerView) {

        chatInput = (TextView) containerView.findViewById(R.id.input_chat);
        entranceView = containerView.findViewById(R.id.entrance_voice_emoji);
        entranceView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The old dialog is closed first, so only one is tracked at a time.
                dismissEmojiDialog();
                emojiDialog = VoiceEmojiDialogFragment.newInstance();
                DialogHelper.show(getActivity3(), getChildFragmentManager(),
                        emojiDialog);
            }
        });

        // Sets the starting state; later changes come from room events and face data updates.
        updateEntranceVisibility();
    }

    private void updateEntranceVisibility() {
        // Hidden when there is no face data or the user holds no seat and no boss role. For
        // example, with face data loaded and the user seated it is visible.
        if (FaceDataManager.getInstance().isEmpty()
                || (!SolneNiaDataManager.INSTANCE.isInSeat() && !SolneNiaDataManager.INSTANCE.isAccompanyBoss()
                && !SolneNiaDataManager.INSTANCE.isPartyBoss(UserConfig.getUserUID()))) {
            setEntranceVisibility(View.GONE);
        } else {
            setEntranceVisibility(View.VISIBLE);
        }
    }

    private void setEntranceVisibility(int visibility) {
        // Nothing happens before both views are bound or when the visibility is unchanged, so
        // repeated calls do not reset the hint or dismiss again.
        if (entranceView != null && chatInput != null && visibility != entranceView.getVisibility()) {
            entranceView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                chatInput.setHint(ResHelper.getString4(R.string.text_send_voice_emoji));
            } else {
                chatInput.setHint(ResHelper.getString4(R.string.text_chat_together2));
                // Hiding the entrance also closes an open emoji dialog.
                dismissEmojiDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Frees the shared face data when this controller is destroyed.
        FaceDataManager.getInstance().release();
    }


    public boolean isSeatOwner(BaseSolneNiaSeatView seatView, int uid) {
        boolean own = false;
        if (seatView.getUserModel() != null) {
            // A uid that is not numeric parses to -1, so it matches only a uid of -1; an empty
            // seat is never the owner.
            int ouid = StringUtils.parseInt(seatView.getUserModel().uid, -1);
            own = uid == ouid;
        }
        return own;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    public void updateSeatFace(int uid, String url) {
        // This runs on the background event thread through handleDynamicPicEvent, and any
        // exception in the lookup is logged rather than thrown.
        try {
            boolean find = false;
            // The first seat owned by uid gets the animation and the search stops.
            for (BaseSolneNiaSeatView f : seatProvider.getSeatViews()) {
                if (isSeatOwner(f, uid)) {
                    find = true;
                    scheduleSvga(f.getVoiceSeatFaceIv(), url);
                    break;
                }
            }

            if (!find) {
                // The boss view is tried only when no seat matches and uid is the party or
                // accompany boss. A null from findViewById is absorbed by playSvga's null check.
                View boss = seatProvider.getBossView();
                if (SolneNiaDataManager.INSTANCE.isPartyBoss(uid + "")
                        || SolneNiaDataManager.INSTANCE.isUserAccompanyBoss(uid + "")) {
                    scheduleSvga((CCSVGAImageView) boss.findViewById(R.id.voice_seat_face_iv), url);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public void scheduleSvga(final CCSVGAImageView voiceSeatFaceIv, final String url) {
        // Playback is deferred through postRunnable instead of touching the view on the caller's
        // thread.
        postRunnable(() -> {
            playSvga(voiceSeatFaceIv, url);
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final SID42222Event event) {
        Logger.info(TAG, "SID42222Event :" + event);
        switch (event.cid) {
            case 1:
                handleFaceEvent(event, true);
                break;
            case 4:
                handleFaceEvent(event, false);
                break;
            case 3:
                handleDynamicPicEvent(event);
                break;
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        // Each resume asks for the face data again.
        VoiceFaceSender.requestFaceData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // These event types only trigger a visibility refresh; others are ignored.
        switch (event.type) {
            case 1:
            case 2:
            case 4:
            case 126:
                updateEntranceVisibility();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceSeatEmojiEvent event) {
        // Only events with seatIndex 1 are acted on.
        if (event.seatIndex == 1) {
            VoiceSeatEmoji emoji = event.getEmoji();
            if (emoji == null) {
                return;
            }
            //不能使用VIP表情的情况，弹Toast
            if ((SolneNiaDataManager.INSTANCE.isMemberEnable() && !SolneNiaDataManager.INSTANCE.isSolneNiaMember()
                    && emoji.member == 1)) {
                showVipOnlyToast();
                return;
            }
            //没上麦
            if (!(SolneNiaDataManager.INSTANCE.isInSeat() || SolneNiaDataManager.INSTANCE.isPartyBoss()
                    || SolneNiaDataManager.INSTANCE.isAccompanyBoss())) {
                // Users already waiting for a seat get a toast, and everyone else gets the
                // seat-request dialog.
                if (SolneNiaDataManager.INSTANCE.isInLinkInvitation() || SolneNiaDataManager.INSTANCE.isInWaitAccompanyBossList()) {
                    Logger.info(TAG, "在等待上座列表中");
                    ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(R.string.text_voice_link_seat_face_wait_connect), 0);
                } else {
                    Logger.info(TAG, "没上座");
                    showNotOnSeatDialog();
                }
            } else {
                //上麦
                Logger.info(TAG, "在座位上");
                // Sending is followed by a room event, closing the dialog and the click report, in
                // that order.
                VoiceFaceSender.sendEmoji(emoji.emo_id);
                EventBus.getDefault().post(new GameRoomEvent(82));
                dismissEmojiDialog();
                reportEmojiClick(emoji);
            }
        }
    }

    private void reportEmojiClick(VoiceSeatEmoji emoji) {
        // A reporting failure is only logged and does not affect the send.
        try {
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_11_4_1")
                    .addMainInfoPairs("emoji_name",emoji.desc)
                    .addEventClassify("三端通用直播间", "聊天栏", "点击")
                    .addLogFromPage("G9168", "287882")
                    .send();
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void showVipOnlyToast() {
        if (getActivity3() == null) {
            return;
        }
        ToastUtil.show(getActivity3(), R.string.text_only_vip_can_use_emoji, 0);
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside, so one of its two buttons
     * must be used.
     */
    private void showNotOnSeatDialog() {
        if (getActivity3() == null) {
            return;
        }
        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setTitleRes(R.string.text_voice_link_seat_face_use)
                .setMessageRes(R.string.text_voice_link_seat_face_todo)
                .setPositiveFocus()
                .setPositiveText(ResHelper.getString4(R.string.text_voice_link_list_want_link_state))
                .setPositiveDismissListener((dlg, action) -> onLinkRequestConfirmed(dlg, action))
                .setNegativeText(ResHelper.getString4(R.string.text_voice_link_list_want_next))
                .setNegativeDismissListener((dlg, action) -> onLinkRequestCancelled(dlg, action))
                .setCancelable3(false))
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    private void onLinkRequestConfirmed(ActionDialog dlg, ActionDialog.ButtonAction action) {
        // The dialog closes first; with no mic permission nothing more happens.
        dlg.dismiss();
        if (faceAuthManager.checkMicPermission()) {
            // When isZalreBexMode(), the seat type depends on an async skill check.
            if (SolneNiaDataManager.INSTANCE.isZalreBexMode()) {
                // The seat kind is decided later by the skill check, but the request toast below
                // is shown at once in both branches.
                checkSkillAuth(UserConfig.getUserUID());
            } else {
                SolneNiaRequests.requestAudioLinkSimple(false);
            }
            ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(R.string.text_voice_link_seat_face_req_connect), 0);
        }
    }

    private static void onLinkRequestCancelled(ActionDialog dlg, ActionDialog.ButtonAction action) {
        dlg.dismiss();
    }

    private void dismissEmojiDialog() {
        if (emojiDialog != null) {
            DialogHelper.dismiss(emojiDialog);
            emojiDialog = null;
        }
    }

    private void handleDynamicPicEvent(SID42222Event event) {
        // Ignored unless the channel is in special mode; handleFaceEvent uses the same gate.
        if (!isRoomReady()) {
            return;
        }
        JSONObject data = event.optData();
        if (data != null) {
            // A missing uid reads as 0 and a missing URL as an empty string, so the lookup still
            // runs but finds no matching seat for uid 0.
            updateSeatFace(data.optInt("uid"), data.optString("dynamic_pic_url"));
        }
    }

    private boolean isRoomReady() {
        return ChannelDataController.getInstance().isSpecialMode();
    }

    /**
     * The sequence is parse, persist the raw string, update the manager, sync when sync is true,
     * post an emoji event, then refresh visibility.
     */
    private void handleFaceEvent(SID42222Event event, boolean sync) {
        if (!isRoomReady()) {
            return;
        }
        try {
            JSONObject json = event.optData();
            if (json == null) {
                return;
            }
            String dataStr = json.toString();
            VoiceFaceModel model = JsonModel.parseObject(dataStr, VoiceFaceModel.class);
            if (model == null) {
                return;
            }
            // The raw JSON is stored only after it has parsed into a model, so unparseable data is
            // never saved.
            SolneNiaVoiceFaceConfig.setVoiceFaceDataStr(dataStr);
            FaceDataManager.getInstance().update(model);
            if (sync) {
                FaceDataManager.getInstance().sync();
            }
            EventBus.getDefault().post(new VoiceSeatEmojiEvent(2));
            // Posted because this runs on the background thread and the refresh touches views.
            postRunnable(this::updateEntranceVisibility);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void checkSkillAuth(String userUID) {
        if (skillJwt == null) {
            skillJwt = new AuthHallAccompanySkillJwtImp();
        }
        skillJwt.fetchSkillByUid(userUID, new JwtJsonObjectCallBack() {
            @Override
            public void onJsonSuccess(JSONObject data, int seq) {
                JSONObject jsData = data.optJSONObject("data");
                if (jsData != null) {
                    // can_order true requests a guest seat, and false requests the accompany boss
                    // seat; with no data object nothing is requested.
                    if (jsData.optBoolean("can_order", false)) {
                        Logger.info(TAG, "打开技能认证 上嘉宾位");
                        SolneNiaRequests.requestAudioLinkSimple(false);
                    } else {
                        Logger.info(TAG, "没打开技能认证 上老板位");
                        SolneNiaRequests.requestAccompanyBossLink(false);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, int status, JSONObject errorData) {
                // On failure no seat request is sent; the user sees a network error toast if an
                // activity is present.
                if (getActivity3() != null) {
                    ToastUtil.show(getActivity3(), R.string.text_mine_network_error, 0);
                }
                String msg = e == null ? "requestAccompanySkillInfo error" : e.getMessage();
                Logger.info(TAG, msg);
            }
        });
    }

    private void playSvga(CCSVGAImageView image, String svgaUrl) {
        if (image == null) {
            return;
        }
        // Clearing first restarts the animation cleanly when a new face arrives while one is
        // playing.
        image.stopAndClear();
        image.setVisibility(View.VISIBLE);
        image.setSvgaUrl(svgaUrl);
        // It plays once, and the callback hides the view when it ends.
        image.setLoops(1);
        image.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                image.setVisibility(View.GONE);
            }
        });
        image.startAnimation();
    }
}
