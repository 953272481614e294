/*
 * Manages the seat views of a voice room: it gives each seat a position, forwards its clicks to an
 * AudioHallLiveSeatClickListener and adds one SeatSvgaView per seat to the container.
 * updateLinkUsers binds users to seats by matching seq to position and restarts a 500 ms polling
 * loop that compares volume levels from GlobalService against a threshold and redraws seat rings
 * when a speaking flag changes. A clean-gift button, shown only to hosts outside PK and mode
 * eight, opens a confirmation dialog that sends a TCP request with the channel id. destroy must be
 * called to stop the self-reposting loop.
 */
package com.netease.cc.solnenia.link.liveseat.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;
import com.netease.cc.solnenia.controller.audiohallpk.VoiceLinkPKInfo;
import com.netease.cc.solnenia.link.liveseat.SolneNiaAccompanyBossView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaLinkingUserItemView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaPartyBossView;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.link.view.SeatSvgaView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGAImageView;

import app.common.ListUtil;
import app.component.ServiceRegistry;
import solnenia.pk.SolneNiaPkController;
import app.util6.ResHelper;
import seatclick.AudioHallLiveSeatClickListener;
import seat.SeatBadgeView;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;

/**
 * 语音房座位管理类
 */
public class SolneNiaSeatViewController {
    private final String logTag = "SolneNiaSeatViewController";

    //刷新音量波纹消息id
    private static final int MSG_REFRESH = 0x00;

    //刷新音量波纹间隔
    private static final int REFRESH_DELAY_MS = 500;

    //语音高于这个值，开始刷音量波纹
    private static final int VOLUME_THRESHOLD = 10;

    //座位容器
    private ViewGroup seatContainer;

    //清除礼物动效的按钮
    private View clearSelriLioBtn;

    //是否展示boss位
    private boolean hasBoss = false;

    //座位列表
    private List<? extends BaseSolneNiaSeatView> seatViews;
    //用户个人信息列表
    private List<SolneNiaLinkListUserModel> userInfoList = new ArrayList<>();

    //svga动效
    private List<SeatSvgaView> seatSvgaViews;
    //vip座位的svga
    private SeatSvgaView bossSeatSvgaView;
    /**
     * Set through setAccompanyBossView; only used to refresh its speaking ring when volumes
     * change.
     */
    private SolneNiaAccompanyBossView accompanySVGA;
    /**
     * Set through setPartyBossView, which also adds its SVGA view and badge to the container.
     */
    private SolneNiaPartyBossView bossSeat;

    //自己的麦位信息
    private SolneNiaLinkListUserModel myUserInfo;

    //延迟刷新回调
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Pending refresh messages are removed before reposting, so only one polling message
            // is queued at a time; the loop stops only when messages are removed, as destroy does.
            if (msg.what == MSG_REFRESH) {
                //移除之前的
                handler.removeMessages(MSG_REFRESH);
                refreshVolumes();
                //继续发送下一次
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
            }
            // Returning false lets the Handler also run its own handleMessage, which the base
            // class leaves empty.
            return false;
        }
    });

    private AudioHallLiveSeatClickListener listener;

    /**
     * maxSize only sets the starting capacity of seatSvgaViews; the clean-gift button is looked up
     * inside the container and gets a click handler only if found.
     */
    public SolneNiaSeatViewController(int maxSize, RelativeLayout seatContainer, List<? extends BaseSolneNiaSeatView> seatsView, boolean hasBoss, Context context) {
        Logger.info(logTag, "init");
        this.seatContainer = seatContainer;
        seatViews = seatsView;
        this.hasBoss = hasBoss;
        seatSvgaViews = new ArrayList<>(maxSize);
        clearSelriLioBtn = seatContainer.findViewById(R.id.btn_clean_gift);

        initSeatViews(context);

        if (clearSelriLioBtn != null) {
            clearSelriLioBtn.setOnClickListener(this::onCleanGiftClick);
        }
    }

    /**
     * 用户头像点击回调
     */
    private void onUserIconClick(BaseSolneNiaSeatView baseSolneNiaSeatView, View view) {
        if (listener != null) {
            listener.onUserAvatarClicked(baseSolneNiaSeatView.isSilentClick(), baseSolneNiaSeatView.getUserItemUid(), baseSolneNiaSeatView.getPosition());
        }
    }

    /**
     * 清理礼物记录点击回调
     */
    private void onCleanGiftClick(View v) {
        showCleanGiftDialog();
    }

    /**
     * 座位圆环点击回调
     */
    private void onSeatRingClick(BaseSolneNiaSeatView seatView, View view) {
        if (listener == null) {
            return;
        }
        listener.onSeatClicked(seatView);
    }

    /**
     * 第一个座位点击回调
     */
    private void onFirstSeatClick(View v) {
        if (listener == null) {
            return;
        }
        listener.onHostSeatClicked(v);
    }

    /**
     * 无人的座位点击回调
     */
    private void onEmptySeatClick(BaseSolneNiaSeatView seatView, View view) {
        if (listener == null) {
            return;
        }
        listener.onEmptySeatClicked(seatView.getPosition());
    }

    /**
     * 用户头像点击回调
     */
    private void onSeatUserIconClick(BaseSolneNiaSeatView seatView, View view) {
        if (listener == null) {
            return;
        }
        listener.onUserAvatarClicked(seatView.isSilentClick(), seatView.getUserItemUid(), seatView.getPosition());
    }

    /**
     * 移除座位上的所有svga
     */
    private void removeSvgaViews() {
        if (seatContainer == null) {
            return;
        }

        // Children are collected first and removed afterwards, because removing while walking
        // indexes shifts later children down and would skip some. Badges made by attachBadge are
        // SVGAImageView children too and are removed here.
        List<View> svgaChildList = new ArrayList<>();
        for (int i = 0; i < seatContainer.getChildCount(); i++) {
            View subView = seatContainer.getChildAt(i);
            if (subView instanceof SVGAImageView) {
                svgaChildList.add(subView);
            }
        }
        for (View v : svgaChildList) {
            seatContainer.removeView(v);
        }
    }

    /**
     * 设置座次svga信息
     */
    private void attachBadge(SeatBadgeView seat) {
        // Creates an invisible SVGAImageView badge in the container, hands it to the seat, and
        // shows it only after the seat's icon anchor has been laid out with a width.
        if (seat == null || seat.getSelfView() == null) {
            return;
        }

        SVGAImageView seatSvga = new SVGAImageView(seat.getSelfView().getContext());
        seatSvga.setVisibility(View.INVISIBLE);
        seatContainer.addView(seatSvga);
        seat.setBadgeView(seatSvga);

        View anchor = seat.getUserIconAnchor();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private void showBadgeAfterLayout(View container, SVGAImageView badge, SeatBadgeView seat) {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                badge.setVisibility(View.VISIBLE);
                seat.updateBadgeSize();
            }

            @Override
            public void onGlobalLayout() {
                int anchorW = anchor.getWidth();
                // Zero width means layout has not finished; the listener stays registered and
                // tries again on the next layout pass.
                if (anchorW == 0) {
                    return;
                }

                // After 300 ms the listener is removed from the anchor's observer, the badge is
                // shown, and then it is sized to the anchor.
                anchor.postDelayed(() -> {
                    showBadgeAfterLayout(anchor, seatSvga, seat);
                }, 300);
            }
        };
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 刷新用户音量波纹状态
     */
    private void refreshVolumes() {
        // Volumes come from the GlobalService status map keyed by eid; without the service an
        // empty map is used, which turns every hasVolume flag off. Seat users, the local user and
        // the party boss from SolneNiaDataManager are checked the same way, and users with an
        // empty uid or "0" are skipped. Seats are redrawn only if some flag changed.
        boolean needRefreshLight = false;
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        Map<Integer, Integer> statusMap;
        if (globalService != null) {
            statusMap = globalService.getStatusMap();
        } else {
            statusMap = new HashMap<>();
        }
        for (SolneNiaLinkListUserModel userInfo : userInfoList) {
            if (!StringUtils.isNotEmpty(userInfo.uid) || "0".equals(userInfo.uid)) {
                continue;
            }

            if (statusMap.containsKey(userInfo.eid)) {
                int volume = statusMap.get(userInfo.eid);
                // For example a volume of 10 counts as silent and 11 as speaking.
                boolean curHasVolume = volume > VOLUME_THRESHOLD;//超过阈值视为有音量
                if (userInfo.hasVolume != curHasVolume) {
                    userInfo.hasVolume = curHasVolume;
                    needRefreshLight = true;
                }
            } else {
                // A user missing from the map is treated as silent.
                if (userInfo.hasVolume) {
                    userInfo.hasVolume = false;
                    needRefreshLight = true;
                }
            }
        }
        if (myUserInfo != null && StringUtils.isNotEmpty(myUserInfo.uid) && !"0".equals(myUserInfo.uid)) {
            if (statusMap.containsKey(myUserInfo.eid)) {
                int volume = statusMap.get(myUserInfo.eid);
                boolean curHasVolume = volume > VOLUME_THRESHOLD;//超过阈值视为有音量
                if (myUserInfo.hasVolume != curHasVolume) {
                    myUserInfo.hasVolume = curHasVolume;
                    needRefreshLight = true;
                }
            } else {
                if (myUserInfo.hasVolume) {
                    myUserInfo.hasVolume = false;
                    needRefreshLight = true;
                }
            }
        }
        SolneNiaLinkListUserModel partyBossLinkUserModel = SolneNiaDataManager.INSTANCE.getPartyBossLinkUserModel();
        if (partyBossLinkUserModel != null && StringUtils.isNotEmpty(partyBossLinkUserModel.uid) && !"0".equals(partyBossLinkUserModel.uid)) {
            if (statusMap.containsKey(partyBossLinkUserModel.eid)) {
                int volume = statusMap.get(partyBossLinkUserModel.eid);
                boolean curHasVolume = volume > VOLUME_THRESHOLD;//超过阈值视为有音量
                if (partyBossLinkUserModel.hasVolume != curHasVolume) {
                    partyBossLinkUserModel.hasVolume = curHasVolume;
                    needRefreshLight = true;
                }
            } else {
                if (partyBossLinkUserModel.hasVolume) {
                    partyBossLinkUserModel.hasVolume = false;
                    needRefreshLight = true;
                }
            }
        }
        if (needRefreshLight) {
            refreshSeats();
        }
    }

    /**
     * 刷新座次的音量状态
     */
    private void refreshSeats() {
        // Every seat redraws its own volume state; the accompany and boss views are refreshed only
        // when set.
        for (BaseSolneNiaSeatView item : seatViews) {
            item.refreshVolume();
        }

        if (accompanySVGA != null) {
            accompanySVGA.refreshSpeakRing();
        }

        if (bossSeat != null) {
            bossSeat.refreshSeatState();
        }
    }

    private void updateSeatVisibility() {
        //进入pk，立刻隐藏
        BaseSolneNiaPKController pkController = SolneNiaPkController.getInstance();
        // A running PK hides the clean-gift button on the next updateLinkUsers call.
        boolean isPkActive = pkController != null && pkController.isPkRunning();

        //只有主播身份且不在pk等情况下，才显示清理礼物按钮
        int visibility = SolneNiaDataManager.INSTANCE.isHost()
                && !ChannelDataController.getInstance().isModeEight()
                && !isPkActive ? View.VISIBLE : View.GONE;
        UiTools.setViewVisibility(clearSelriLioBtn, visibility);
    }


    /**
     * 展示清理礼物展示框
     */
    private void showCleanGiftDialog() {
        // Not cancelable and not closed by touching outside, so only the two buttons close it; the
        // confirm button sends the clean request.
        AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                .setCancelable3(false)
                .setCanceledOnTouchOutside2(false)
                .setTitleRes(R.string.text_voice_link_clean_gift_title)
                .setMessageText(ResHelper.getString4(R.string.text_voice_link_clean_gift_tips))
                .setPositiveTextRes(R.string.btn_confirm)
                .positiveFocus(-16750081)
                .setPositiveDismissListener((dialog1, which) -> {
                    sendCleanGiftRequest(dialog1, which);
                }).setNegativeTextRes(R.string.btn_cancel)
                .setNegativeDismissListener((dialog2, which) -> {
                    dismissDialog(dialog2, which);
                }).build();
        dialog.show();
        // The click statistic is sent once the dialog is shown, whichever button is later pressed.
        ClickEventJsonBuilder
                .newBuilder()
                .setEventIdAndCommon("clk_new_1_2_11")
                .addLogFromPage("N4593", "279218").send();
    }

    /**
     * 插入老板位的svga动效
     */
    private void attachPartyBossSvga() {
        // Each call adds a new SeatSvgaView and badge for the boss seat to the container and
        // replaces bossSeatSvgaView.
        if (bossSeat == null) {
            return;
        }

        bossSeatSvgaView = new SeatSvgaView(bossSeat.getContext());

        this.seatContainer.addView(bossSeatSvgaView);
        attachBadge(bossSeat);
    }

    private void initSeatViews(Context context) {
        // A null or empty list leaves seatSvgaViews empty and attaches no listeners.
        if (seatViews == null || seatViews.size() <= 0) {
            return;
        }

        removeSvgaViews();

        for (int i = 0; i < seatViews.size(); i++) {
            BaseSolneNiaSeatView baseSolneNiaSeatView = seatViews.get(i);

            final SeatSvgaView seatSvgaView = new SeatSvgaView(context);
            seatContainer.addView(seatSvgaView);
            // seatSvgaViews keeps the same order as seatViews, so index i belongs to seat i;
            // updateLinkUsers relies on this.
            seatSvgaViews.add(seatSvgaView);

            BaseSolneNiaSeatView seatView = seatViews.get(i);
            // With a boss seat, positions start at 0 for the boss; otherwise at 1. For example
            // eight seats without a boss get positions 1 to 8.
            if (hasBoss) {
                seatView.setPosition(i);
            } else {
                //从1开始添加
                seatView.setPosition(i + 1);
            }
            seatView.setOnSeatRingClickListener((View v) -> onSeatRingClickInit(seatView, v));
            // The boss seat takes a plain click handler that reports a host seat click instead of
            // an empty-seat click.
            if (hasBoss && i == 0) {
                seatView.setOnClickListener((View v) -> onFirstSeatClickInit(v));
            } else {
                seatView.setOnEmptySeatClickListener((View v) -> onEmptySeatClickInit(seatView, v));
            }
            seatView.setOnUserIconClickListener((View view) -> onUserIconClick(seatView, view));
        }
    }

    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction which) {
        dialog.dismiss();
    }

    private void sendCleanGiftRequest(ActionDialog dialog, ActionDialog.ButtonAction which) {
        // Dismisses first, then sends the channel id as JSON over TCP; a JSON error is only logged
        // and no request is sent.
        dialog.dismiss();
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            TCPClient.getInstance(AppContext2.getApplication()).send(59, 114, 59, 114,
                    jsonData, true, false);
        } catch (JSONException jsonException) {
            Logger.warn(logTag, jsonException);
        }
    }

    /**
     * Used by initSeatViews; resetSeats attaches onSeatRingClick, which does the same.
     */
    private void onSeatRingClickInit(BaseSolneNiaSeatView baseSolneNiaSeatView, View view) {
        if (listener == null) {
            return;
        }
        listener.onSeatClicked(baseSolneNiaSeatView);
    }

    private void onFirstSeatClickInit(View v) {
        if (listener == null) {
            return;
        }
        listener.onHostSeatClicked(v);
    }

    private void onEmptySeatClickInit(BaseSolneNiaSeatView seatView, View view) {
        if (listener == null) {
            return;
        }
        listener.onEmptySeatClicked(seatView.getPosition());
    }

    /**
     * 设置我的用户信息
     *
     * @param selfLinkUser - 我的用户信息
     */
    public void setSelfLinkUser(SolneNiaLinkListUserModel selfLinkUser) {
        myUserInfo = selfLinkUser;
    }

    public void setListener(AudioHallLiveSeatClickListener listener) {
        this.listener = listener;
    }

    /**
     * 更新列表信息
     *
     * @param list    - 用户列表信息
     * @param linkIno - 当前PK状态
     */
    public void updateLinkUsers(List<SolneNiaLinkListUserModel> list, @Nullable VoiceLinkPKInfo linkIno) {
        // Pushes the next volume poll 500 ms out; this call is what starts the polling loop. list
        // must not be null.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
        userInfoList.clear();
        if (list.size() > 0) {
            userInfoList.addAll(list);
        }
        for (BaseSolneNiaSeatView item : seatViews) {
            SolneNiaLinkListUserModel result = null;
            // Takes the first user whose seq equals the seat's position; with no match result
            // stays null and the seat is bound with null.
            for (SolneNiaLinkListUserModel tmp : userInfoList) {
                if (tmp.seq == item.getPosition()) {
                    result = tmp;
                    break;
                }
            }
            // -1 when there is no PK info, so seats are bound without hats.
            int pkStatus = linkIno != null && linkIno.pkInfo != null ? linkIno.pkInfo.status : -1;

            // Hat data is used only for hat-capable seats that have a user while PK status is
            // positive: no hat entry gives score 0 and no icon, status 2 with a non-empty icon
            // gives score and icon, any other status gives score only.
            if (result != null && pkStatus > 0 && item instanceof SolneNiaLinkingUserItemView) {
                SolneNiaLinkingUserItemView hatView = (SolneNiaLinkingUserItemView) item;
                VoiceLinkPKInfo.VoicePKHatInfo pkHatInfo = findPkHatInfo(StringUtils.toInt(result.uid), linkIno);
                if (pkHatInfo == null) {
                    hatView.bindSeat(result, true, 0, null);
                } else if (pkStatus == 2 && StringUtils.isNotEmpty(pkHatInfo.icon)) {
                    hatView.bindSeat(result, true, pkHatInfo.score, pkHatInfo.icon);
                } else {
                    hatView.bindSeat(result, true, pkHatInfo.score, null);
                }
            } else {
                item.setUserInfo(result);
            }
            SeatSvgaView svgaView;
            // Turns the position back into a list index: with a boss, position equals index;
            // without, position 3 maps to index 2.
            if (hasBoss) {
                svgaView = ListUtil.getOrNull(seatSvgaViews, item.getPosition());
            } else {
                svgaView = ListUtil.getOrNull(seatSvgaViews, item.getPosition() - 1);
            }
            if (svgaView != null) {
                svgaView.setUserModel(result);
            } else {
                Logger.warnFormat(logTag, "mSeatSvgaViews大小: %d, mUserItemViews大小: %s",
                        seatSvgaViews.size(), seatViews.size());
            }
        }

        // Runs after every user update, so PK state, host role and mode eight are rechecked each
        // time.
        updateSeatVisibility();
    }

    /**
     * 设置伴奏信息
     *
     * @param view 伴奏位SVGAView
     */
    public void setAccompanyBossView(SolneNiaAccompanyBossView view) {
        accompanySVGA = view;
    }

    /**
     * 设置老板VIP座位
     *
     * @param view 老板VIP位的view
     */
    public void setPartyBossView(SolneNiaPartyBossView view) {
        bossSeat = view;
        attachPartyBossSvga();
    }

    /**
     * 重置座位
     *
     * @param userItemViews 座位
     */
    public void resetSeats(List<? extends BaseSolneNiaSeatView> userItemViews, Context context) {
        // Replaces the seat list and rebuilds one SeatSvgaView per seat; removeSvgaViews also
        // removes the boss badge, and this method does not recreate the boss views. userItemViews
        // must not be null.
        seatViews = userItemViews;
        removeSvgaViews();
        seatSvgaViews.clear();
        for (int i = 0; i < userItemViews.size(); i++) {
            BaseSolneNiaSeatView baseSolneNiaSeatView = userItemViews.get(i);
            final SeatSvgaView seatSvgaView = new SeatSvgaView(context);
            seatContainer.addView(seatSvgaView);
            seatSvgaViews.add(seatSvgaView);
            BaseSolneNiaSeatView seatView = userItemViews.get(i);
            if (hasBoss) {
                seatView.setPosition(i);
            } else {
                seatView.setPosition(i + 1);
            }
            seatView.setOnSeatRingClickListener((View v) -> onSeatRingClick(seatView, v));
            if (hasBoss && i == 0) {
                seatView.setOnClickListener((View v) -> onFirstSeatClick(v));
            } else {
                seatView.setOnEmptySeatClickListener((View v) -> onEmptySeatClick(seatView, v));
            }
            seatView.setOnUserIconClickListener((View view) -> onSeatUserIconClick(seatView, view));
        }
    }

    /**
     * 销毁时调用
     */
    public void destroy() {
        Logger.info(logTag, "destroy");
        // Clears every queued message, which stops the self-reposting volume loop on the main
        // looper.
        handler.removeCallbacksAndMessages(null);
    }

    public SeatSvgaView getPartyBossSvgaView() {
        return bossSeatSvgaView;
    }

    /**
     * Returns the controller's own list, which resetSeats clears and refills.
     */
    public List<SeatSvgaView> getSvgaViews() {
        return seatSvgaViews;
    }

    /**
     * Returns the first hat entry with a matching uid, skipping null entries, or null when there
     * is no PK info or no hat list.
     */
    public VoiceLinkPKInfo.VoicePKHatInfo findPkHatInfo(int uid, @Nullable VoiceLinkPKInfo linkIno) {
        if (linkIno != null && linkIno.hatInfo != null) {
            for (VoiceLinkPKInfo.VoicePKHatInfo linkInfo : linkIno.hatInfo) {
                if (linkInfo != null && linkInfo.uid == uid) {
                    return linkInfo;
                }
            }
        }
        return null;
    }
}
