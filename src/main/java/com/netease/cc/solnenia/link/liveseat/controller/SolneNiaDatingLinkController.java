/*
 * Drives the voice-room dating party seat area from TCP broadcasts and host button taps. Events
 * for SID 42365 arrive on a background thread. They are checked and parsed there, then handed to
 * the main thread with Observable.observeOn, where the play, publish and wedding layouts, the top
 * bar and the wedding-moment controller are updated. changeDatingState is the single place that
 * records the stage string in SolneNiaDataManager and switches the MultiViewSwitcher child.
 * getActiveLayout, getUserSeatViews and refreshLayoutForState later read that stored stage back.
 * startListening must run before any event is received, and stopListening unregisters the same
 * subscriber.
 */
package com.netease.cc.solnenia.link.liveseat.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaDatingLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.model.SolneNiaDatingMvpInfo;
import com.netease.cc.solnenia.link.liveseat.model.HeartPublicPairModel;
import com.netease.cc.solnenia.link.liveseat.model.WeddingBannerModel;
import com.netease.cc.solnenia.link.liveseat.model.WeddingPairModel;
import com.netease.cc.solnenia.link.liveseat.widget.DateLinkPlayLayout;
import com.netease.cc.solnenia.link.liveseat.widget.DateLinkPublishLayout;
import com.netease.cc.solnenia.link.liveseat.widget.DateLinkSeatView;
import com.netease.cc.solnenia.link.liveseat.widget.DateLinkWeddingLayout;
import com.netease.cc.solnenia.link.liveseat.widget.DatingLinkTopBarView;
import com.netease.cc.solnenia.link.liveseat.widget.MultiViewSwitcher;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42365SolneNiaDateLinkEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.dialog.CustomViewDialog;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import app.notify.Placeholder;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.state2.SolneNiaEvent;

import solnenia.seat.DatingStateChangedEvent;

import app.tcp.SeqTcpSender;

import app.util6.ResHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import seat.DateLinkLayout;

/**
 * Holds no stage of its own: the current stage lives in SolneNiaDataManager.INSTANCE, and this
 * class only mirrors it in currentLayout and the switcher child.
 */
public class SolneNiaDatingLinkController {

    /**
     * Stage names are compared case-sensitively against the server's "stage" field by switch and
     * equals, so any other spelling falls into the default branches.
     */
    public static class DatingState {
        public static final String STATE_WAITING = "WAITING";
        public static final String STATE_INTRODUCE = "INTRODUCE";
        public static final String STATE_CHOOSE = "CHOOSE";
        public static final String STATE_ANNOUNCE = "ANNOUNCE";
        public static final String STATE_SNATCH = "SNATCH";
        public static final String STATE_WEDDING = "WEDDING";
    }

    /**
     * Shared log tag for every Logger call in this class; the Log.d calls use the same literal
     * directly.
     */
    private static final String TAG = "语音厅相亲派对";

    private final DateLinkPlayLayout playLayout;      // 游戏阶段布局
    private final DateLinkPublishLayout publishLayout;  // 发布阶段布局
    private final DateLinkWeddingLayout weddingLayout;  // 婚礼阶段布局
    private final DatingLinkTopBarView topBarView;        // 顶部信息栏
    /**
     * changeDatingState uses child index 0 with playLayout, 1 with publishLayout and 2 with
     * weddingLayout, so the switcher's child order must keep that match.
     */
    private final MultiViewSwitcher viewSwitcher;
    /**
     * Bound to the main looper, so tasks posted here (the delayed banner) run on the UI thread
     * even when the caller is on another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Usage for custom toast
     */
    private CCustomTip toastTip;

    /**
     * Written by changeDatingState for WAITING, INTRODUCE, CHOOSE, ANNOUNCE and WEDDING; SNATCH
     * and unknown stages leave it unchanged.
     */
    private DateLinkLayout currentLayout;

    /**
     * Every layout is looked up under the passed container, so the container must already hold all
     * five ids or the listener calls below fail on a null view.
     */
    public SolneNiaDatingLinkController(SolneNiaDatingLinkingUserLayout container) {
        topBarView = container.findViewById(R.id.layout_dating_link_top_bar);
        viewSwitcher = container.findViewById(R.id.switcher_layout_date_link_seat);

        // 游戏阶段布局
        playLayout = container.findViewById(R.id.layout_date_link_play);
        // The play and publish layouts share onToNextStateClick and showInterruptConfirm, so the
        // host check and request live in one place for both stages.
        playLayout.setStartClickListener(this::onStartClick);
        playLayout.setToNextStateClickListener(this::onToNextStateClick);
        playLayout.setInterruptClickListener(SolneNiaDatingLinkController.this::showInterruptConfirm);

        // 发布阶段布局
        publishLayout = container.findViewById(R.id.layout_date_link_publish);
        publishLayout.setToNextStateClickListener(this::onToNextStateClick);
        publishLayout.setInterruptClickListener(SolneNiaDatingLinkController.this::showInterruptConfirm);

        // 婚礼阶段布局
        weddingLayout = container.findViewById(R.id.layout_date_link_wedding);
        weddingLayout.setNextRoundClickListener(this::onNextRoundClick);

        // Starts on the play layout to match WAITING, the stage that startListening forces right
        // after registration.
        currentLayout = playLayout;
    }

    /**
     * Parses a fixed JSON literal and runs it through the same handleBannerData path a 32776
     * broadcast uses; a parse failure is only logged.
     */
    private void showMockWeddingBanner() {

        try {
            String demo = "{\"top_text\":\"恭喜举办帝王婚礼\",\"give_candy\":true,\"wedding_text\":\"举办帝王婚礼\",\"effect_url_pc\":\"http:\\/\\/files.example\\/file\\/607ea4c65e60271af7d53ec7kIs6R1Gf03\",\"zipkin_trace_id\":\"\",\"show_title\":true,\"cp_info\":[{\"uid\":20802889,\"seq\":3,\"nick\":\"路人7556\",\"eid\":0,\"intimacy\":52000,\"purl\":\"http:\\/\\/res.example\\/portrait\\/nsep\\/47_v1\"},{\"uid\":20802938,\"seq\":4,\"nick\":\"路人7918\",\"eid\":0,\"intimacy\":0,\"purl\":\"http:\\/\\/res.example\\/portrait\\/nsep\\/57_v1\"}],\"record_id\":\"1620486155\",\"effect_url\":\"http:\\/\\/files.example\\/file\\/608516f76f049434b401f392Uigq7pVZ03\",\"cp_id\":\"20802889-20802938\"}";
            JSONObject object = new JSONObject(demo);

            handleBannerData(object);
        } catch (Exception e) {
            Logger.printError(e.getMessage());
        }
    }

    /**
     * Delivered on the main thread, so weddingLayout can be touched directly without the
     * Observable hop the background handler needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent protocol) {
        // Only SolneNiaEvent types 1 and 2 refresh the next-round button. Other types are
        // ignored.
        if (protocol.type == 1 || protocol.type == 2) {
            weddingLayout.updateNextRoundVisibility();
        }
    }

    /**
     * 上传婚礼CP组合
     */
    private void uploadWeddingPair(WeddingPairModel pair) {
        // The wedding-moment controller is found through RoomController at call time; when it is
        // not registered, the pair is silently dropped.
        SolneNiaDatingWeddingMomentController controller =
                RoomController.getController(SolneNiaDatingWeddingMomentController.class);
        if (controller != null) {
            controller.mixWeddingMoment(pair);
        }
    }

    /**
     * 通知婚礼CP数据变化
     */
    private void notifyWeddingPairUpdate(WeddingPairModel pair) {
        // Same lookup as uploadWeddingPair; a missing controller means no wedding effect is shown
        // and no error is raised.
        SolneNiaDatingWeddingMomentController controller =
                RoomController.getController(SolneNiaDatingWeddingMomentController.class);
        if (controller != null) {
            controller.showWeddingEffect(pair);
        }
    }


    /**
     * 显示中断确认对话框
     */
    public static void showInterruptDialog(Context context,
                                           final int rid, String toast) {
        // Static and tied only to the passed context, so it can be shown without a controller
        // instance; the confirm button sends the given rid through SeqTcpSender.sendCode.
        new AlertDialog2.AlertDialogBuilder(context)
                .setMessageText(toast)
                .setPositiveText(ResHelper.getFormattedString(R.string.confirm))
                .setPositiveClickListener((dialog, action) -> {
                    // The rid is the server's failure result passed in by the SID 42365 handler,
                    // so confirming echoes that code back.
                    SeqTcpSender.sendCode(rid);
                    return false;
                })
                .setNegativeText(ResHelper.getFormattedString(R.string.cancel))
                .build()
                .show();
    }

    /**
     * remainSeconds drives an optional countdown: a positive value shows a live countdown line and
     * dismisses the dialog when it ends, while zero or a negative value hides that line and the
     * dialog stays until the user acts.
     */
    public static void showReopenDialog(Context context, final String message, final int remainSeconds) {
        // Created before the builder so that both the custom-view callback, which starts it, and
        // the dismiss listener, which cancels it, share one instance; dismissing by any route
        // therefore stops the ticks.
        final SeatCountdown countdown = new SeatCountdown();
        ActionDialog dialog = new ActionDialog.ActionDialogBuilder(context)
                .setCustomViewId(R.layout.dialog_date_link_reopen)
                .setCustomViewAddedListener(new CustomViewDialog.CustomViewListener() {
                    @Override
                    public void onCustomViewSet(@NotNull CustomViewDialog dialog, @NotNull View contentView) {
                        TextView msgTv = contentView.findViewById(R.id.msgTv);
                        final TextView countdownMsgTv = contentView.findViewById(R.id.countdownMsgTv);

                        msgTv.setText(message);
                        // The 32774 handler passes optInt("remain"), which gives 0 when the key is
                        // missing, so such a payload shows no countdown.
                        if (remainSeconds > 0) {
                            countdownMsgTv.setVisibility(View.VISIBLE);
                            countdown.setListener(new SeatCountdown.CountdownListener() {
                                @Override
                                public void onTick(int remainMillis) {
                                    // Text is only updated while time remains; for example, a tick
                                    // at 45500 ms shows 45 seconds through integer division.
                                    if (remainMillis > 0) {
                                        countdownMsgTv.setText(ResHelper.getFormattedString(
                                                R.string.msg_date_link_reopen_countdown, remainMillis / 1000));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Ends the dialog when the countdown completes, which in turn
                                    // fires the dismiss listener and cancels the countdown.
                                    dialog.dismiss();
                                }
                            });
                            // Seconds are converted to milliseconds for SeatCountdown, e.g. 90
                            // seconds starts at 90000 ms; scheduleNext is called right after start
                            // to begin the ticking.
                            countdown.start(remainSeconds * 1000);
                            countdown.scheduleNext();
                        } else {
                            countdownMsgTv.setVisibility(View.GONE);
                        }
                    }
                })
                .setPositiveText(ResHelper.getFormattedString(R.string.dialog_date_link_reopen_positive))
                .setPositiveClickListener((dialog2, action) -> {
                    // The positive button sends a close request via SeqTcpSender.sendClose.
                    SeqTcpSender.sendClose();
                    return false;
                })
                .setNegativeText(ResHelper.getFormattedString(R.string.dialog_date_link_reopen_negative))
                .setOnDismissListener(dialogInterface -> countdown.cancel())
                .build();
        dialog.show();
    }

    /**
     * Applies the same title, link and rule-page updates that dispatchDateLinkData applies from a
     * stage payload; each view is null-checked first.
     */
    public void updateTitleInfo(String name, String rulePageUrl) {
        DatingLinkTopBarView topBar = topBarView;
        if (topBar != null) {
            topBar.setTitleAndLink(name, rulePageUrl);
        }
        DateLinkPlayLayout play = playLayout;
        if (play != null) {
            play.setStateInfo(rulePageUrl);
        }
    }

    /** 显示toast（外部可直接调用） */
    public void showToast(String toast) {
        // Empty or null text is ignored, so callers can pass optString results, which may be "",
        // without checking them.
        if (StringUtils.isNotEmpty(toast)) {
            ToastUtil.showToast(AppContext2.getContext(), toast, 0);
        }
    }

    /** 自定义时长toast */
    public void showCustomToast(final String coupleName) {
        // Only one custom tip is kept: the previous one is dismissed before a new one replaces the
        // field, so quick stage changes do not stack tips.
        if (toastTip != null) {
        toastTip.dismiss();
        }

        // Anchored to the top bar and dismissed 2000 ms after showing; bindCustomToastView fills
        // the text once the layout is inflated.
        toastTip = new CCustomTip.CustomTipBuilder()
                .anchorView(topBarView)
                .position(1)
                .delayDismiss(2000L)
                .showArrow(false)
                .outsideTouchable(false)
                .setLayoutId(R.layout.toast_date_link_customization)
                .setListener((tip, customView) -> bindCustomToastView(coupleName, tip, customView))
                .build();
        toastTip.show();
    }

    private static void bindCustomToastView(String coupleName, CCustomTip tip, View view) {
        TextView toastTv = view.findViewById(R.id.tv_toast_date_link_customization);
        toastTv.setText(coupleName);
    }


    /**
     * Runs showMockWeddingBanner 2000 ms later on the main looper; nothing removes this callback,
     * so it still fires after stopListening.
     */
    public void postMockWeddingBanner() {
        mainHandler.postDelayed(SolneNiaDatingLinkController.this::showMockWeddingBanner, 2000);
    }

    /**
     * Re-applies the stored stage to the layouts when the screen resumes, without sending any
     * request.
     */
    public void onResumeRefresh() {
        refreshLayoutForState();
    }

    /**
     * Counts below 10000 print as plain digits, e.g. 9999 gives "9999"; larger ones are divided by
     * 10000 in float and formatted with two decimals plus "W", e.g. 25000 gives "2.50W".
     */
    public static String formatCount(long count) {
        return count < 10000 ? String.valueOf(count) :
                StringUtils.format("%.2fW", count / 10000.0F);
    }

    /**
     * Called from the background event handler for cid 32775; both checks run off the main thread
     * and only the toast itself is posted to it.
     */
    private void handleCommonToast(SID42365SolneNiaDateLinkEvent event) {
        final JSONObject data = event.optSuccData();
        if (null == data) {
            Logger.error(TAG, "handleCommonToastBc, data is null");
            return;
        }

        String toast = data.optString("toast_message");
        if (StringUtils.isEmpty(toast)) {
            Logger.error(TAG, "handleCommonToastBc, toast_message is null");
            return;
        }
        // Moves the toast to the main thread, because the SID 42365 subscriber runs on a
        // background thread.
        Observable.just(toast)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String toast) {
                        ToastUtil.showToast(AppContext2.getContext(), toast, 0);
                    }
                });
    }


    /**
     * Must run on the main thread because it changes views; both dispatchDateLinkData and
     * startListening call it from there.
     */
    public void changeDatingState(final String state) {
        Log.d("语音厅相亲派对", "stateChange: " + state);
        // The manager's return value decides whether the stage-change tip and the EventBus posts
        // below happen, so a call that returns false only updates the views.
        boolean should_show_tip = SolneNiaDataManager.INSTANCE.setSolneNiaDatingState(state);
        topBarView.setState(state);
        // A null state would throw here, because a switch on a String dereferences it.
        switch (state) {
            // SNATCH only stops the publish heartbeat; it keeps the current switcher child and
            // currentLayout.
            case DatingState.STATE_SNATCH:
                publishLayout.stopHeartbeat();
                break;
            case DatingState.STATE_WAITING:
                viewSwitcher.setDisplayedChild(0);
                playLayout.showWaitingState();
                currentLayout = playLayout;
                break;
            case DatingState.STATE_INTRODUCE:
                viewSwitcher.setDisplayedChild(0);
                playLayout.enterIntroState();
                currentLayout = playLayout;
                if (should_show_tip) {
                    String couple_names = ResHelper.getString4(R.string.toast_date_link_to_intro);
                    showCustomToast(couple_names);
                }
                break;
            case DatingState.STATE_CHOOSE:
                viewSwitcher.setDisplayedChild(0);
                playLayout.enterDefaultState();
                currentLayout = playLayout;
                if (should_show_tip) {
                    String couple_names = ResHelper.getString4(R.string.toast_date_link_to_select);
                    showCustomToast(couple_names);
                }
                break;
            case DatingState.STATE_ANNOUNCE:
                viewSwitcher.setDisplayedChild(1);
                publishLayout.updateControls();
                currentLayout = publishLayout;
                if (should_show_tip) {
                    String couple_names = ResHelper.getString4(R.string.toast_date_link_to_publish);
                    showCustomToast(couple_names);
                }
                break;
            // The wedding layout gets no data here; its pair data comes from the stage payload's
            // extra or from cid 10.
            case DatingState.STATE_WEDDING:
                viewSwitcher.setDisplayedChild(2);
                publishLayout.stopHeartbeat();
                currentLayout = weddingLayout;
                break;
            // An empty stage, which optString returns for a missing "stage" key, lands here, but
            // the manager and the top bar have already been given that value above.
            default:
                Logger.warnFormat(TAG, "状态异常: %s", state);
                break;
        }
        // Both EventBus posts are gated by the same flag as the tips, so they are skipped when the
        // manager returns false.
        if(should_show_tip) {
            // The extra Placeholder event is posted only for WAITING, ANNOUNCE and WEDDING, before
            // the DatingStateChangedEvent.
            if (state.equals(DatingState.STATE_WAITING) || state.equals(DatingState.STATE_ANNOUNCE)
                    || state.equals(DatingState.STATE_WEDDING)) {
                EventBus.getDefault().post(new Placeholder());
            }
            EventBus.getDefault().post(new DatingStateChangedEvent(false));
        }
    }

    /**
     * Reads the manager's stored stage, not currentLayout, so it follows whatever
     * changeDatingState last stored.
     */
    public ViewGroup getActiveLayout() {
        SolneNiaDataManager manager = SolneNiaDataManager.INSTANCE;
        if (manager.isSolneNiaDatingState(DatingState.STATE_WAITING) || manager.isSolneNiaDatingState(DatingState.STATE_INTRODUCE) || manager.isSolneNiaDatingState(DatingState.STATE_CHOOSE)) {
            return playLayout;
        } else if (manager.isSolneNiaDatingState(DatingState.STATE_ANNOUNCE)) {
            return publishLayout;
        }
        // WEDDING, SNATCH and unknown stages fall back to the play layout.
        return playLayout;
    }

    public DatingLinkTopBarView getTopBar() {
        return topBarView;
    }

    /**
     * The host seat is always put first, followed by the seats of the layout for the stored stage;
     * for example, in ANNOUNCE the list is the host seat followed by the publish layout's seats.
     */
    public List<DateLinkSeatView> getUserSeatViews() {
        List<DateLinkSeatView> list = new ArrayList<>();
        // topBarView is used without a null check here, unlike in updateTitleInfo.
        list.add(topBarView.getHostSeatView());
        SolneNiaDataManager manager = SolneNiaDataManager.INSTANCE;
        if (manager.isSolneNiaDatingState(DatingState.STATE_WAITING) || manager.isSolneNiaDatingState(DatingState.STATE_INTRODUCE) || manager.isSolneNiaDatingState(DatingState.STATE_CHOOSE)) {
            list.addAll(playLayout.getUserItemViews());
            return list;
        } else if (manager.isSolneNiaDatingState(DatingState.STATE_ANNOUNCE)) {
            list.addAll(publishLayout.getUserItemViews());
            return list;
        } else if (manager.isSolneNiaDatingState(DatingState.STATE_WEDDING)) {
            list.addAll(weddingLayout.getUserItemViews());
            return list;
        }
        // For SNATCH or an unknown stage, a new empty list is returned, so even the host seat
        // added above is not included.
        return new ArrayList<>();
    }

    // ==================== 生命周期 ====================

    public void refreshLayoutForState() {
        // The stage string is first mapped to a number and then switched on; WEDDING has no
        // mapping, so it ends up as -1 and returns early.
        String dateLinkState = SolneNiaDataManager.INSTANCE.getSolneNiaDatingState();
        int state;
        switch (dateLinkState) {
            case SolneNiaDatingLinkController.DatingState.STATE_WAITING:
                state = 0;
                break;
            case SolneNiaDatingLinkController.DatingState.STATE_INTRODUCE:
                state = 1;
                break;
            case SolneNiaDatingLinkController.DatingState.STATE_CHOOSE:
                state = 2;
                break;
            case SolneNiaDatingLinkController.DatingState.STATE_ANNOUNCE:
                state = 3;
                break;
            case SolneNiaDatingLinkController.DatingState.STATE_SNATCH:
                state = 4;
                break;
            default:
                state = -1;
                break;
        }

        // An unknown stage, or WEDDING, refreshes nothing.
        if (state == -1) {
            return;
        }

        // SNATCH maps to 4 but has no case here, so it also refreshes nothing.
        switch (state) {
            case 1:
                // 介绍阶段
                playLayout.resetState();
                break;
            case 2:
                // 选择阶段
                playLayout.restoreSelectState();
                break;
            case 3:
                // 发布阶段
                publishLayout.refreshControls();
                break;
            case 0:
                // 等待模式
                playLayout.showWaitingLayout();
                break;
        }
    }

    /**
     * Registers first so that the events posted by the forced WAITING change can reach this
     * instance's subscribers as well.
     */
    public void startListening() {
        Log.d("语音厅相亲派对", "register");
        EventBusRegisterUtil.register(this);
        // Puts the views and the manager into the waiting stage before any server stage payload
        // arrives.
        changeDatingState(DatingState.STATE_WAITING);
    }

    /**
     * Only unregisters from EventBus; the current stage, the open tips and the posted handler
     * callbacks are left as they are.
     */
    public void stopListening() {
        Log.d("语音厅相亲派对", "release");
        EventBusRegisterUtil.unregister(this);
    }


    // ==================== 游戏控制 ====================

    /**
     * "开始游戏"按钮点击
     */
    public void onStartClick(View v) {
        // Non-hosts get no response at all; only the host can trigger the request.
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            // With 2 to 5 link users a confirmation dialog is shown first, e.g. 4 users asks
            // before sending, while 1 user, or 6 or more, sends at once through
            // SeqTcpSender.sendLogout.
            if (SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels().size() >= 2 && SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels().size() < 6) {
                new AlertDialog2.AlertDialogBuilder(topBarView.getContext())
                        .setMessageText(ResHelper.getString4(R.string.msg_date_link_people_insufficient_dialog))
                        .setPositiveText(ResHelper.getString4(R.string.confirm))
                        .setPositiveClickListener((dialog, action) -> {
                            SeqTcpSender.sendLogout();
                            return false;
                        })
                        .setNegativeText(ResHelper.getString4(R.string.cancel))
                        .build()
                        .show();
            } else {
                SeqTcpSender.sendLogout();
            }
        }
    }

    /**
     * "下一轮"按钮点击（婚礼阶段）
     */
    public void onNextRoundClick(View v) {
        // Only the host sends the next-round request; the wedding layout's button does nothing for
        // other users.
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            SeqTcpSender.sendLogout();
        }
    }

    /**
     * "下一阶段"按钮点击
     */
    public void onToNextStateClick(View v) {
        // The host sends the request and immediately shows the "going to next" tip, without
        // waiting for the server's reply.
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            SeqTcpSender.sendLogout();
            String toast = ResHelper.getString4(R.string.toast_date_link_will_to_next);
            showCustomToast(toast);
        }
    }

    /**
     * A non-cancelable dialog shown on the top activity; confirming calls SeqTcpSender.sendCode
     * with null from the positive dismiss listener.
     */
    private void showInterruptConfirm(View v){
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                    .setTitleText(ResHelper.getString4(R.string.text_audio_hall_interrupt_tips_title))
                    .setMessageRes(R.string.text_audio_hall_interrupt_tips_content)
                    .setPositiveTextRes(R.string.btn_confirm)
                    .setNegativeTextRes(R.string.text_cancel)
                    .setCancelable(false)
                    .setPositiveDismissListener((dialog, action) -> SeqTcpSender.sendCode(null))
                    .build()
                    .show();
        }
    }

    /**
     * Runs on an EventBus background thread, so every view update below is posted to the main
     * thread through Observable.observeOn, while parsing such as case 9, 10 and 2 is done here
     * first.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final SID42365SolneNiaDateLinkEvent event) {
        Logger.debug(TAG, String.format("dq-banner-gift SID42365SolneNiaDateLinkProtocol: %s", event));
        final JSONObject data = event.optSuccData();
        // A payload without success data is treated as a failure: result 999 shows only the reason
        // as a toast, and any other result opens the confirm dialog that sends that result back as
        // a code.
        if (data == null) {
            if (event.result != 999) {
                Observable.just(event.reason)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<String>() {
                            @Override
                            public void onNext(@NonNull String reason) {
                                showInterruptDialog(topBarView.getContext(), event.result, event.reason);
                            }
                        });
            } else {
                Observable.just(event.reason)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<String>() {
                            @Override
                            public void onNext(@NonNull String reason) {
                                showToast(reason);
                            }
                        });
            }
            return;
        }
        // The server reuses some handlers for pairs of command ids, such as 1 with 32770 and 3
        // with 32771; dispatchDateLinkData later tells 1 and 32770 apart through event.cid.
        switch (event.cid) {
            // A full stage payload: switches the stage and refreshes the title and the stage
            // layout on the main thread.
            case 1:
            case 32770:
                Observable.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(@NotNull JSONObject obj) {
                                dispatchDateLinkData(event, obj);
                            }
                        });
                break;
            // Updates the play layout's selection only when the payload has a "choice" object.
            case 6:
                Observable.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(@NotNull JSONObject obj) {
                                JSONObject choice = obj.optJSONObject("choice");
                                if (choice != null) {
                                    playLayout.setSelectInfo(choice);
                                }
                            }
                        });
                break;
            case 9:
                // Parsed on the background thread; a null parse result skips the UI update
                // entirely, and false is passed because this is not the 32770 path.
                final List<HeartPublicPairModel> data_list = HeartPublicPairModel.parseFromJSON(data);
                if (data_list != null) {
                    Observable.just(data_list)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NoErrorConsumer<List<HeartPublicPairModel>>() {
                                @Override
                                public void onNext(@NotNull List<HeartPublicPairModel> list) {
                                    publishLayout.updateSeats(list, false);
                                }
                            });
                }
                break;
            // Intimacy updates are ignored during ANNOUNCE. During WAITING they are stored as
            // pending on the play layout, and in any other stage they are applied at once.
            case 3:
            case 32771:
                Observable.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(@NotNull JSONObject obj) {
                                JSONObject uidToIntimacy = obj.optJSONObject("uid_to_intimacy");
                                SolneNiaDataManager manager = SolneNiaDataManager.INSTANCE;
                                // The stage is read on the main thread when the update runs, not
                                // when the event arrived, so a stage change queued earlier decides
                                // which branch is taken.
                                if (uidToIntimacy != null && !manager
                                        .isSolneNiaDatingState(SolneNiaDatingLinkController.DatingState.STATE_ANNOUNCE)) {
                                    if (manager
                                            .isSolneNiaDatingState(SolneNiaDatingLinkController.DatingState.STATE_WAITING)) {
                                        playLayout.setPendingIntimacyJson(uidToIntimacy);
                                    } else {
                                        playLayout.setUserIntimacy(uidToIntimacy);
                                    }
                                }
                            }
                        });

                break;
            case 10:
                // Parsed off the main thread; a failed parse logs and returns from the whole
                // handler, which is fine here because nothing follows the switch.
                final WeddingPairModel pair = JsonModel.parseObject(data, WeddingPairModel.class);
                if (pair == null) {
                    Logger.error(TAG, "WeddingPairModel parse error");
                    return;
                }
                Observable.just(pair)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<WeddingPairModel>() {
                            @Override
                            public void onNext(@NotNull WeddingPairModel model) {
                                weddingLayout.setData(model);
                                SolneNiaDatingWeddingMomentController controller = RoomController.getController(SolneNiaDatingWeddingMomentController.class);
                                if (controller != null) {
                                    controller.setCandyAllowed(model.giveCandy);
                                }
                            }
                        });
                break;
            // Resets every stage's seats and clears the wedding-moment controller after showing
            // the server's "reason" as a toast.
            case 32772:
                Observable.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(@NotNull JSONObject obj) {
                                showToast(obj.optString("reason"));
                                playLayout.clearSeats();
                                publishLayout.resetSeats();
                                weddingLayout.resetPairSeats();
                                SolneNiaDatingWeddingMomentController controller = RoomController.getController(SolneNiaDatingWeddingMomentController.class);
                                if (controller != null) {
                                    controller.clear();
                                }
                            }
                        });
                break;
            case 2:
                // MVP info is parsed in the background; a null result skips the top-bar update.
                final SolneNiaDatingMvpInfo mvpInfo = JsonModel.parseObject(data, SolneNiaDatingMvpInfo.class);
                if (mvpInfo != null) {
                    Observable.just(mvpInfo)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NoErrorConsumer<SolneNiaDatingMvpInfo>() {
                                @Override
                                public void onNext(@NotNull SolneNiaDatingMvpInfo info) {
                                    topBarView.setMvpInfo(info);
                                }
                            });
                }
                break;

            // handleCommonToast does its own checks and posts to the main thread, so no extra
            // Observable hop is needed here.
            case 32775:
                handleCommonToast(event);
                break;
            // Banner data goes through handleBannerData on the main thread, the same path the
            // fixed demo banner uses.
            case 32776:
                Observable.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(@NotNull JSONObject obj) {
                                handleBannerData(obj);
                            }
                        });
                break;
            // Reads "toast" and "remain" from the outer data; it is the same object the lambda
            // receives, and remain is treated as seconds by showReopenDialog.
            case 32774:
                Observable.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<JSONObject>() {
                            @Override
                            public void onNext(@NotNull JSONObject object) {
                                showReopenDialog(topBarView.getContext(),
                                        data.optString("toast"),
                                        data.optInt("remain"));
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 按阶段数据更新派对布局（主线程）
     */
    private void dispatchDateLinkData(SID42365SolneNiaDateLinkEvent event, @NotNull JSONObject data) {
        // A missing "stage" gives "", which changeDatingState logs as an unknown stage and which
        // matches none of the branches below.
        final String stage = data.optString("stage");
        // Date info is stored before the stage change, so anything reacting to the stage change
        // can already read it from the manager.
        SolneNiaDataManager.INSTANCE.setSolneNiaDateInfo(data.optJSONObject("date_info"));

        final JSONObject extra = data.optJSONObject("extra");
        // The stage must be switched before the per-stage data below, so the right switcher child
        // and currentLayout are in place when seats are filled.
        changeDatingState(stage);
        String rule_page_url = data.optString("rule_page_url");
        if (topBarView != null) {
            final String groupName = data.optString("name");
            topBarView.setTitleAndLink(groupName, rule_page_url);
        }

        // This local copy shadows the field; it and topBarView are null-checked even though the
        // constructor assigns them.
        DateLinkPlayLayout playLayout = this.playLayout;
        if (playLayout != null) {
            playLayout.setStateInfo(rule_page_url);
        }

        if (Objects.equals(stage, DatingState.STATE_CHOOSE)) {
            if (extra != null) {
                JSONObject choice = extra.optJSONObject("choice");
                if (choice != null) {
                    if (playLayout != null) {
                        playLayout.setSelectInfo(choice);
                    }
                }
            }
        } else if (Objects.equals(stage, DatingState.STATE_ANNOUNCE)) {
            if (extra != null) {
                final List<HeartPublicPairModel> dataList = HeartPublicPairModel.parseFromJSON(extra);
                if (dataList != null) {
                    // The second argument is true only for cid 32770, telling the publish layout
                    // which command delivered the seats.
                    publishLayout.updateSeats(dataList, Objects.equals(event.cid, 32770));
                }
            }
        } else if (Objects.equals(stage, DatingState.STATE_WEDDING)) {
            if (extra != null) {
                final WeddingPairModel pair = JsonModel.parseObject(extra, WeddingPairModel.class);
                if (pair != null) {
                    weddingLayout.setData(pair);
                    SolneNiaDatingWeddingMomentController controller = RoomController.getController(SolneNiaDatingWeddingMomentController.class);
                    if (controller != null) {
                        controller.setCandyAllowed(pair.giveCandy);
                    }
                }
                // Only cid 32770 also runs the banner path; it runs even when pair failed to
                // parse, in which case handleWeddingBanner logs and returns.
                if (event.cid == 32770) {
                    handleWeddingBanner(pair);
                }
            }
        }
        // Runs last, after the stage change, so intimacy stashed during WAITING by cid 3 or 32771
        // is handed back to the play layout once a stage payload has been handled.
        if (playLayout != null) {
            playLayout.restorePendingIntimacy();
        }
    }

    /**
     * Repeats the wedding data and candy setup, then shows the wedding effect. It also uploads the
     * pair, but only when the payload's upload flag is set and this user is the host, so viewers
     * never upload.
     */
    private void handleWeddingBanner(final WeddingPairModel pair) {
        if (pair == null) {
            Logger.error(TAG, "dq-banner-gift  WeddingPairModel parse error");
            return;
        }
        Logger.info(TAG, "dq-banner-gift WeddingPairModel =" + pair.toString());
        weddingLayout.setData(pair);
        SolneNiaDatingWeddingMomentController controller = RoomController.getController(SolneNiaDatingWeddingMomentController.class);
        if (controller != null) {
            controller.setCandyAllowed(pair.giveCandy);
        }
        notifyWeddingPairUpdate(pair);
        // Both conditions are needed: a host gets no upload for pairs without the flag, and a
        // viewer gets none for flagged pairs.
        if (pair.upload && SolneNiaDataManager.INSTANCE.isHost()) {
            uploadWeddingPair(pair);
        }
    }

    /**
     * Public, and expected on the main thread; a model that fails to parse, or a missing
     * wedding-moment controller, ends it without any effect.
     */
    public void handleBannerData(JSONObject json) {
        WeddingBannerModel model = JsonModel.parseObject(json, WeddingBannerModel.class);
        Logger.info(TAG, "dq-banner-gift Wedding FROM_BANNER" + model);

        if (model != null) {
            SolneNiaDatingWeddingMomentController controller = RoomController.getController(SolneNiaDatingWeddingMomentController.class);
            if (controller != null) {
                controller.setCandyAllowed(model.give_candy);
                controller.showWeddingBannerEffect(model);
            }
        }
    }



    /**
     * 超时处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts for SID 42365 are handled here; timeouts for other services are ignored by
        // this controller.
        if (event.sid == 42365) {
            Logger.warnFormat(TAG, "TCP超时: %s", event);
            ToastUtil.showToastRes(AppContext2.getContext(), R.string.text_btn_audio_hall_network_error, 0);
        }
    }

}
