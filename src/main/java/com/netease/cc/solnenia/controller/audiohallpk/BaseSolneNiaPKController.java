/*
 * Runs a two-team (blue versus red) voting PK overlay for a voice room. Broadcasts for protocol
 * 41878 arrive on a background EventBus thread, cid 3 payloads are parsed into VoiceLinkPKInfo,
 * and the UI work is posted to the main thread. A status 1 broadcast shows the running phase with
 * a countdown, progress bar, intro animation and chest. Status 2 shows the result animations and a
 * punishment countdown, and status 3 tears everything down. The accepted info is kept in
 * voiceLinkPKInfo, and getPkStatus reads it to compare the previous stage with the incoming one.
 * View fields are set only after inflatePkLayout has inflated the layout and bindViews has looked
 * them up.
 */
package com.netease.cc.solnenia.controller.audiohallpk;

import io.reactivex.disposables.Disposable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.TimeUtils;
import app.model.flags.IntHolder;
import app.audio.event.ModeEvent;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.AccountManager;
import app.services.GamePluginService;
import app.tcp.SolneNiaRequests;
import app.component.ServiceRegistry;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import room.controller.RoomPanelController;
import webbrowser.WebBrowserUtil;
import svga.SvgaCallback;

import com.netease.cc.activity.pk.PK_CHEST_STATUS;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.audiohallpk.view.VoicePKChestInfoPopWin;
import com.netease.cc.solnenia.model.VoiceLinkChestInfo;
import dsq.DsqEffectController;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41878Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.BaseChestInfoPopWin;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses decide where the inflated pkLayout goes (setupPkView) and how it is cleared
 * (resetPkLayoutState), and report through isInVoiceLink whether this controller should inflate
 * its own layout at all.
 */
public abstract class BaseSolneNiaPKController extends RxRoomController implements View.OnClickListener {

    private static final String TAG = "BaseSolneNiaPKController";
    /**
     * Clamps the blue share of the bar to the range 0.2 to 0.8, so neither side's bar ever shrinks
     * below a fifth of the width.
     */
    private static final double MIN_PROGRESS_RATIO = 0.2;
    /**
     * Added to PK_BAR_MARGIN to form the single offset that updateBottomOffset passes to
     * GamePluginService.
     */
    public static final int PK_BAR_HEIGHT = ResHelper.getDimensionPixelOffset2(R.dimen.voice_live_pk_bar_height);
    public static final int PK_BAR_MARGIN = DensityUtil.dpIntToPx(6);

    @Inject
    public DsqEffectController presenter;


    /**
     * contentView is the root view captured in onRegister. pkLayout is non-null only between
     * inflatePkLayout and removePkLayout, and several methods use null as the "no PK layout"
     * guard.
     */
    public ViewGroup contentView, pkLayout;

    private CCSVGAImageView blueResultSvga, redResultSvga, startAnimSvga;
    private ImageView blueProgressView;
    private TextView blueScoreText, redScoreText;
    private TextView timeText;
    private CCSVGAImageView progressSvga;
    private ImageView vsImage;


    private View chestLayout;
    private ImageButton pkBoxButton;
    private ImageButton pkOpenBoxButton;
    private ImageView blueBuffImage, redBuffImage;
    private View blueBuffEffect, redBuffEffect;
    /**
     * refreshPkInfo starts a countdown only while countdownDisposable is null, so disposeCountdown
     * must null it for a later update to restart the timer.
     */
    private Disposable countdownDisposable;
    private Disposable punishDisposable;
    private BaseChestInfoPopWin chestInfoPopWin;
    /**
     * Latest accepted PK info. Null means no PK, which makes getPkStatus return -1.
     */
    public VoiceLinkPKInfo voiceLinkPKInfo;


    /**
     * Last chest state applied by updateChest. CLOSE makes the next "opened" status pop the chest
     * popup with animation. Null (set by hideChest) makes updateChest ignore chest data until
     * onPkEnd resets it to CLOSE.
     */
    private PK_CHEST_STATUS chestStatus = PK_CHEST_STATUS.CLOSE;


    public BaseSolneNiaPKController(ControllerRegistry services) {
        super(services);
    }

    public abstract boolean isInVoiceLink();

    public abstract void resetPkLayoutState();

    public abstract void setupPkView();


    public void setupPkLayout() {
        setupPkView();
    }

    /**
     * The reference is dropped before the subclass reset runs, then the plugin service is told the
     * PK bar is gone.
     */
    public void removePkLayout() {
        pkLayout = null;
        resetPkLayoutState();
        updateBottomOffset(false);
        Logger.info(TAG, "移除PK布局 重置相关布局");
    }

    /**
     * Silently does nothing when GamePluginService is not registered. The offset passed is always
     * bar height plus margin, whichever way the flag points.
     */
    public void updateBottomOffset(boolean isPk) {
        GamePluginService gamePluginService = ServiceRegistry.getService(GamePluginService.class);
        if (gamePluginService != null) {
            gamePluginService.updateLoadingState(isPk, PK_BAR_HEIGHT + PK_BAR_MARGIN);
        }
    }


    /**
     * Acts only when the last stage was 1 or 2. Because voiceLinkPKInfo is nulled here, a second
     * call (for example a status 3 broadcast followed by onDestroy) finds status -1 and does
     * nothing.
     */
    public void onPkEnd() {
        int lastStage = getPkStatus();
        if (lastStage == 1 || lastStage == 2) {
            resetPk();
            removePkLayout();
            voiceLinkPKInfo = null;
            chestStatus = PK_CHEST_STATUS.CLOSE;
            EventBus.getDefault().post(new IntHolder(1));
        }
    }


    public boolean isPkRunning() {
        // Any held info has a positive status in practice, since only stage 1 and stage 2 infos
        // are ever stored. With no info the status is -1.
        return getPkStatus() > 0;
    }


    public int getPkStatus() {
        // Assumes pkInfo is non-null, which handlePkStatusEvent checks before any info can be
        // stored.
        return voiceLinkPKInfo != null ? voiceLinkPKInfo.pkInfo.status : -1;
    }


    public VoiceLinkPKInfo getPkInfo() {
        return voiceLinkPKInfo;
    }


    /**
     * Linear scan of hatInfo for the first entry with a matching uid, skipping null entries.
     * Returns null when there is no info, no list, or no match.
     */
    public VoiceLinkPKInfo.VoicePKHatInfo getHatInfo(int uid) {
        VoiceLinkPKInfo info = voiceLinkPKInfo;
        if (info != null) {
            List<VoiceLinkPKInfo.VoicePKHatInfo> hatInfoList = info.hatInfo;
            if (hatInfoList != null) {
                for (VoiceLinkPKInfo.VoicePKHatInfo hatInfo : hatInfoList) {
                    if (hatInfo != null && hatInfo.uid == uid) {
                        return hatInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs on a background thread, so UI work is posted. A timed-out cid 6 request re-enables the
     * open-chest button that onOpenChestClicked disabled.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41878) {
            Logger.error(TAG, "语音房间PK玩法协议41878-%d 获取房间PK信息超时", event.cid);
            if (event.cid == 6) {
                postRunnable(this::enableOpenButton);
            }
        }
    }

    /**
     * onPkEnd runs first so animations, countdowns and the popup are stopped while still
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onPkEnd();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * @param blueScore 蓝方票数
     * @param redScore  红方票数
     * @return 最终进度条宽度
     */
    public int updateProgress(int blueScore, int redScore) {
        if (blueProgressView == null) {
            return -1;
        }
        // Worked cases: blue 30 and red 70 give 0.3. Blue 10 and red 90 give 0.1, which is clamped
        // to 0.2. Both zero give 0.5, which also avoids dividing by zero.
        int total = blueScore + redScore;
        double progress = total == 0 ? 0.5d : ((double) blueScore / total);
        if (progress < MIN_PROGRESS_RATIO) {
            progress = MIN_PROGRESS_RATIO;
        } else if (progress > 1 - MIN_PROGRESS_RATIO) {
            progress = 1 - MIN_PROGRESS_RATIO;
        }
        final int CONTENT_PADDING = DensityUtil.dpIntToPx(14);
        // Width is the ratio times the screen width minus 14dp. For example, 0.2 on a 1080px
        // screen where 14dp is 42px gives round(0.2 × 1038) = 208. A return of -1 (views not
        // bound) makes startProgressSvga log and skip.
        final int leftProgressWidth = DensityUtil.roundDouble(progress * (DeviceInfo.getScreenWidth() - CONTENT_PADDING));
        ViewGroup.LayoutParams params = blueProgressView.getLayoutParams();
        params.width = leftProgressWidth;
        blueProgressView.setLayoutParams(params);
        return leftProgressWidth;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Captures the root view before registering, so events never arrive before contentView is
        // set.
        contentView = (ViewGroup) getRootView();
        EventBusRegisterUtil.register(this);
    }

    /**
     * 结算动画
     */
    private void playResultSvga() {
        int blueScore, redScore;
        // Returns silently before the layout is bound.
        if (blueResultSvga == null || redScoreText == null) {
            return;
        }
        blueScore = voiceLinkPKInfo.pkInfo.teamBlueScore;
        redScore = voiceLinkPKInfo.pkInfo.teamRedScore;
        // With clears-after-stop off, the last frame of each result animation stays on screen
        // after it finishes.
        blueResultSvga.setClearsAfterStop(false);
        redResultSvga.setClearsAfterStop(false);
        // Blue below red means red wins, equal scores mean a draw with the same animation on both
        // sides, and anything else means blue wins.
        if (blueScore < redScore) {
            //红方赢
            blueResultSvga.setSvgaUrl("http://static.example/file/svga_result_1");
            redResultSvga.setSvgaUrl("http://static.example/file/svga_result_2");
        } else if (blueScore == redScore) {
            //平局
            blueResultSvga.setSvgaUrl("http://static.example/file/svga_result_3");
            redResultSvga.setSvgaUrl("http://static.example/file/svga_result_3");
        } else {
            //蓝方赢
            blueResultSvga.setSvgaUrl("http://static.example/file/svga_result_2");
            redResultSvga.setSvgaUrl("http://static.example/file/svga_result_1");
        }
        blueResultSvga.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                blueResultSvga.stopAnimation(false);
            }
        });
        blueResultSvga.startAnimation();
        UiTools.setViewVisibility(blueResultSvga, View.VISIBLE);
        redResultSvga.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                redResultSvga.stopAnimation(false);

            }
        });
        redResultSvga.startAnimation();
        UiTools.setViewVisibility(redResultSvga, View.VISIBLE);
    }

    /**
     * Stops only the animations whose views are currently visible. Visibility itself is left
     * unchanged.
     */
    private void stopResultSvga() {
        if (UiTools.isVisibility(blueResultSvga, View.VISIBLE)) {
            blueResultSvga.stopAnimation();
        }
        if (UiTools.isVisibility(redResultSvga, View.VISIBLE)) {
            redResultSvga.stopAnimation();
        }
    }

    /**
     * 开始动画
     */
    private void playStartAnim() {
        // Skips when the intro is already playing, so it is not restarted mid-play.
        if (startAnimSvga == null || startAnimSvga.isAnimating()) {
            return;
        }
        startAnimSvga.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                startAnimSvga.stopAnimation();
                UiTools.setViewVisibility(startAnimSvga, View.GONE);
            }

        });
        startAnimSvga.setSvgaUrl(voiceLinkPKInfo.getPKStartUrl());
        startAnimSvga.startAnimation();
        UiTools.setViewVisibility(startAnimSvga, View.VISIBLE);
    }

    private void stopStartAnim() {
        if (UiTools.isVisibility(startAnimSvga, View.VISIBLE)) {
            startAnimSvga.stopAnimation();
            UiTools.setViewVisibility(startAnimSvga, View.GONE);
        }
    }

    /**
     * A non-null buffUrl switches to the buff animation at 61×20dp. Otherwise the bundled fire
     * asset is used at 32.5×30dp. Any exception is logged, not rethrown.
     */
    private void startProgressSvga(int leftProgressWidth, @Nullable String buffUrl) {
        try {
            if (progressSvga == null || leftProgressWidth <= 0) {
                Logger.error(TAG, "startPkProgressSVGA error leftProgressWidth: %d", leftProgressWidth);
                return;
            }
            progressSvga.setLoops(-1);
            progressSvga.setClearsAfterStop(true);
            if (buffUrl != null) {
                progressSvga.setSvgaUrl(buffUrl);
                ViewUtils.setSize(progressSvga, DensityUtil.dpIntToPx(61), DensityUtil.dpIntToPx(20));
            } else {
                progressSvga.setAssetsName("room_pk_fire_anim_svga.svga");
                ViewUtils.setSize(progressSvga, DensityUtil.dpToPxScreen(32.5f), DensityUtil.dpIntToPx(30));
            }
            progressSvga.startAnimation();
            progressSvga.setVisibility(View.VISIBLE);
            // Positioning is posted so it runs after layout, when getMeasuredWidth reflects the
            // new size.
            progressSvga.post(new Runnable() {
                @Override
                public void run() {

                    updateProgressSvgaPosition(leftProgressWidth);
                }

            });
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    private void updateProgressSvgaPosition(int leftProgressWidth) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressSvga.getLayoutParams();
        // Centres the animation on the blue/red boundary. For example, a width of 208 with a
        // measured width of 90 gives a start margin of 163.
        params.setMarginStart(leftProgressWidth - progressSvga.getMeasuredWidth() / 2);
        progressSvga.setLayoutParams(params);
    }

    private void stopProgressSvga() {
        if (progressSvga != null) {
            progressSvga.stopAnimation();
            progressSvga.setVisibility(View.GONE);
        }
    }

    /**
     * Non-positive input returns early and leaves any running countdown alive.
     */
    private void startCountdown(final int countdownSecond) {
        if (countdownSecond <= 0) {
            return;
        }
        disposeCountdown();
        // Emits once immediately and then every second. take(n + 1) with mapping n − counter
        // yields n, n−1, …, 0. For n = 3 that is 3, 2, 1, 0. bindToEnd2 ties the subscription to
        // the controller's lifetime.
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdownSecond + 1L)
                .map(counter -> countdownSecond - counter)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(leftSeconds -> updateCountdownText(leftSeconds));
    }

    private void updateCountdownText(Long leftSeconds) throws Exception {

        timeText.setText(TimeUtils.formatMinSec(leftSeconds.intValue()));
        // Switches colour at the 30-second mark: 31 shows white, and 30 or less shows
        // color_f97d15.
        if (leftSeconds > 30L) {
            timeText.setTextColor(ResHelper.getColor2(R.color.white));
        } else {
            timeText.setTextColor(ResHelper.getColor2(R.color.color_f97d15));
        }
    }

    private void disposeCountdown() {
        if (countdownDisposable != null) {
            RxUtils.disposeAll(countdownDisposable);
            countdownDisposable = null;
        }
    }

    private void disposePunishCountdown() {
        if (punishDisposable != null) {
            RxUtils.disposeAll(punishDisposable);
        }
    }

    /**
     * Same emission sequence as startCountdown, but it writes the punishment tip into the same
     * timeText.
     */
    private void startPunishCountdown(final int countdownSecond) {
        if (countdownSecond <= 0) {
            return;
        }
        disposePunishCountdown();
        punishDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdownSecond + 1L)
                .map(counter -> countdownSecond - counter)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(leftSeconds -> updatePunishText(leftSeconds));
    }

    private void updatePunishText(Long leftSeconds) throws Exception {
        SpannableStringBuilder tip = new SpannableStringBuilder();
        String punishTimeLeft = ResHelper.getFormattedString(R.string.voice_link_pk_punish_tips);
        tip.append(punishTimeLeft);
        tip.append(TimeUtils.formatMinSec(leftSeconds.intValue()));
        // The span split at the prefix length keeps the tip text white and colours only the
        // appended mm:ss time.
        tip.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.white)), 0, punishTimeLeft.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tip.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_f97d15)), punishTimeLeft.length(), tip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timeText.setText(tip);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The chest icon opens the popup without animation. The open button sends the chest
        // request.
        if (id == R.id.btn_pk_box) {
            showChestPopupDelayed(false);
        } else if (id == R.id.btn_pk_open_box) {
            onOpenChestClicked();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41878Event event) {
        // Failed responses (no success data) are dropped. Only cid 3 (PK status) and cid 6 (tips)
        // are handled.
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        Logger.debug(TAG, "收到语音房间PK玩法 cid:%d,  data:%s", event.cid, data.toString());
        if (event.cid == 3) {
            handlePkStatusEvent(data);
        } else if (event.cid == 6) {
            handleTipsEvent(data);
        }
    }

    private void handleTipsEvent(JSONObject data) {
        postRunnable(() -> showTipsDialog(data));
    }

    private void handlePkStatusEvent(JSONObject data) {
        final VoiceLinkPKInfo voiceLinkPKInfo = JsonModel.parseObject(data, VoiceLinkPKInfo.class);
        if (voiceLinkPKInfo == null || voiceLinkPKInfo.pkInfo == null) {
            return;
        }
        // Read on the background thread before any posting, so the value reflects the stage before
        // this broadcast is applied.
        final int lastStage = getPkStatus();
        Logger.debug(TAG, "语音房间PK玩法: 之前阶段%d, 当前广播阶段%d", lastStage, voiceLinkPKInfo.pkInfo.status);
        switch (voiceLinkPKInfo.pkInfo.status) {
            case 1:
                // ModeEvent is posted even when the update below is then discarded.
                EventBus.getDefault().post(new ModeEvent(1));
                // A settled PK (stage 2) is never moved back to running by a late status 1
                // broadcast.
                if (lastStage == 2) {
                    return;
                }
                // Stale status 1 updates, judged against the stored info, are dropped here.
                if (!isNewerPkInfo(this.voiceLinkPKInfo, voiceLinkPKInfo)) {
                    return;
                }
                postRunnable(() -> BaseSolneNiaPKController.this.onPkInfoUpdated(voiceLinkPKInfo, lastStage));
                break;
            // Status 2 is always applied. applyPkInfo decides whether it is a repeat.
            case 2:
                EventBus.getDefault().post(new ModeEvent(2));
                postRunnable(() -> BaseSolneNiaPKController.this.onPkStarted(voiceLinkPKInfo, lastStage));
                break;
            case 3:
                EventBus.getDefault().post(new ModeEvent(3));
                postRunnable(BaseSolneNiaPKController.this::onPkEnd);
                break;
        }
    }


    /**
     * The chest is hidden even when tips is empty. After any cid 6 reply, chest updates stay
     * blocked until onPkEnd.
     */
    private void showTipsDialog(JSONObject data) {
        final String tips = data.optString("tips");
        if (StringUtils.isNotEmpty(tips)) {
            showConfirmDialog(tips, ResHelper.getString4(R.string.text_confirm));
        }
        hideChest();
    }

    private void showConfirmDialog(String content, String confirmText) {
        // Requires a live activity. The dialog has no title and a single confirm button, and back
        // press or an outside touch also cancels it.
        if (getActivity3() != null) {
            new AlertDialog2.AlertDialogBuilder(getActivity3())
                    .setTitleText(null)
                    .setMessageText(content)
                    .hideNegativeButton()
                    .setPositiveText(confirmText)
                    .setPositiveDismissListener((dialog, button) -> dialog.dismiss())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .build()
                    .show();
        }
    }

    private void onPkInfoUpdated(VoiceLinkPKInfo voiceLinkPKInfo, final int lastStage) {
        refreshPkInfo(voiceLinkPKInfo, lastStage);
    }

    private void onPkStarted(VoiceLinkPKInfo voiceLinkPKInfo, int lastStage) {
        applyPkInfo(voiceLinkPKInfo, lastStage);
    }

    private void applyPkInfo(VoiceLinkPKInfo voiceLinkPKInfo, int lastStage) {
        // The info is stored before the stage check, so repeated stage 2 broadcasts refresh the
        // data without replaying the settlement effects.
        this.voiceLinkPKInfo = voiceLinkPKInfo;
        if (lastStage == 2) {
            return;
        }
        // The layout is inflated only when not in voice link mode. postStateChange does nothing
        // without pkLayout.
        if (!isInVoiceLink()) {
            inflatePkLayout();
        }
        disposeCountdown();
        stopStartAnim();
        postStateChange(true);
    }

    private void refreshPkInfo(VoiceLinkPKInfo voiceLinkPKInfo, int lastStage) {
        if (this.voiceLinkPKInfo != null) {
            // Keeps the previous dsqInitConfig, overriding whatever the new payload parsed, so
            // playBuffCarton keeps using the config already held.
            voiceLinkPKInfo.dsqInitConfig = this.voiceLinkPKInfo.dsqInitConfig;
        }
        this.voiceLinkPKInfo = voiceLinkPKInfo;
        // Inflation and the intro state change happen only on the first entry into stage 1, not on
        // every stage 1 update.
        if (lastStage != 1 && !isInVoiceLink()) {
            inflatePkLayout();
            postStateChange(false);
        }
        if (pkLayout != null) {
            // Later updates keep the running timer. For overtime updates, isNewerPkInfo queues
            // disposeCountdown before this call is posted, which lets the countdown restart here
            // with the new time left.
            if (countdownDisposable == null) {
                startCountdown(this.voiceLinkPKInfo.pkInfo.stateTimeLeft);
            }
            refreshPkViews();
        }
    }

    /**
     * Stage 2 path: the progress animation is stopped and the bar is only resized, unlike
     * refreshPkViews.
     */
    private void refreshScoreAndChest() {
        EventBus.getDefault().post(new IntHolder(1));
        updateScoreText();
        resetProgress();

        updateChest(voiceLinkPKInfo.boxInfo);
    }

    private void refreshPkViews() {
        EventBus.getDefault().post(new IntHolder(1));
        updateScoreText();
        if (voiceLinkPKInfo != null) {
            VoiceLinkPKInfo.VoicePKInfo pkInfo = voiceLinkPKInfo.pkInfo;
            // The bar width from updateProgress and the buff URL from refreshDsqBuff together
            // choose the position and kind of the progress animation.
            startProgressSvga(updateProgress(pkInfo.teamBlueScore, pkInfo.teamRedScore), refreshDsqBuff());
            updateChest(voiceLinkPKInfo.boxInfo);
        }
    }

    private void updateScoreText() {
        if (blueScoreText == null || redScoreText == null) {
            return;
        }
        // Expects voiceLinkPKInfo to be set, and both callers reach here only after it is stored.
        blueScoreText.setText(String.valueOf(StringUtils.formatInt(voiceLinkPKInfo.pkInfo.teamBlueScore)));
        redScoreText.setText(String.valueOf(StringUtils.formatInt(voiceLinkPKInfo.pkInfo.teamRedScore)));
    }

    private void resetProgress() {
        stopProgressSvga();
        VoiceLinkPKInfo.VoicePKInfo pkInfo = voiceLinkPKInfo.pkInfo;
        updateProgress(pkInfo.teamBlueScore, pkInfo.teamRedScore);
    }

    private void inflatePkLayout() {
        // Does nothing for a destroyed activity or when a layout already exists, so repeated calls
        // inflate at most once per PK.
        if (DeviceInfo.isActivityDestroyed(getActivity3())) {
            return;
        }
        if (pkLayout != null) {
            return;
        }
        try {
            // Inflated without a parent. Attaching it is left to the subclass's setupPkView,
            // reached through setupPkLayout.
            pkLayout = (ViewGroup) LayoutInflater.from(getActivity3()).inflate(R.layout.layout_voice_live_pk, null);
            bindViews();
            setupPkLayout();
            Logger.info(TAG, "添加PK布局，下移web插件 改变语音主播布局-成功");
        } catch (Exception e) {
            Logger.warn(TAG, "添加PK布局-失败");
        }
    }

    private void bindViews() {
        blueResultSvga = pkLayout.findViewById(R.id.iv_voice_pk_result_blue);
        redResultSvga = pkLayout.findViewById(R.id.iv_voice_pk_result_red);
        startAnimSvga = pkLayout.findViewById(R.id.iv_voice_pk_start_anim);
        // These views are looked up inside the control bar container rather than the whole layout.
        ViewGroup controlBar = pkLayout.findViewById(R.id.container_voice_live_pk_bar);
        blueProgressView = controlBar.findViewById(R.id.progress_pk_blue);
        blueScoreText = controlBar.findViewById(R.id.tv_blue_team_score);
        redScoreText = controlBar.findViewById(R.id.tv_red_team_score);
        timeText = controlBar.findViewById(R.id.tv_pk_time);
        progressSvga = controlBar.findViewById(R.id.svga_img_pk_progress);
        vsImage = controlBar.findViewById(R.id.img_pk_vs);
        chestLayout = pkLayout.findViewById(R.id.layout_star_video_link_box);
        pkBoxButton = pkLayout.findViewById(R.id.btn_pk_box);
        pkOpenBoxButton = pkLayout.findViewById(R.id.btn_pk_open_box);
        pkBoxButton.setOnClickListener(this);
        pkOpenBoxButton.setOnClickListener(this);

        blueBuffImage = pkLayout.findViewById(R.id.dsq_buff_blue);
        redBuffImage = pkLayout.findViewById(R.id.dsq_buff_red);
        blueBuffEffect = pkLayout.findViewById(R.id.dsq_buff_effect_blue);
        redBuffEffect = pkLayout.findViewById(R.id.dsq_buff_effect_red);

        // Both buff icons share one debounced handler, so rapid taps trigger it once.
        blueBuffImage.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onMountClicked();
            }

        });
        redBuffImage.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onMountClicked();
            }

        });
    }

    /**
     * The first tap per user opens the tip page full-size and records a per-uid flag. An empty tip
     * URL leaves the flag unset, so later taps check again. Otherwise the room panel is updated
     * and a mount-swap hint toast follows 200ms later.
     */
    private void onMountClicked() {
        if (voiceLinkPKInfo == null) {
            return;
        }
        if (!AudioPKConfigImpl.getDsqMountClicked(UserConfig.getUserUID())) {
            final String tipUrl = voiceLinkPKInfo.getTipUrl();
            if (StringUtils.isNotEmpty(tipUrl)) {
                AudioPKConfigImpl.setDsqMountClicked(UserConfig.getUserUID(), true);
                WebBrowserBundle bundle = new WebBrowserBundle();
                bundle.setLink(tipUrl).setHalfSize(false);
                WebBrowserUtil.showDialog(getActivity3(), bundle);
                return;
            }
        }
        RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
        if (roomPanelController != null) {
            roomPanelController.updateCount(-1, 0x54EC, 1);
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {

                    showMountSwapTip();
                }

            }, 200L);
        }
    }

    private void showMountSwapTip() {
        ToastUtil.show(getActivity3(), "对队伍中嘉宾送出召唤卡可以更换坐骑哦", Toast.LENGTH_SHORT);
    }

    /**
     * Undoes the disabled "opening" state set by onOpenChestClicked.
     */
    private void enableOpenButton() {
        if (pkOpenBoxButton != null) {
            pkOpenBoxButton.setBackgroundResource(R.drawable.btn_star_video_link_pk_box_open);
            pkOpenBoxButton.setEnabled(true);
        }
    }

    /**
     * Logged-in users with chest data send the request with the chest's pkId, and the button stays
     * disabled until a cid 6 timeout re-enables it. Users who are not logged in get the room login
     * screen instead.
     */
    private void onOpenChestClicked() {
        if (UserConfig.isTcpLogin()) {
            if (voiceLinkPKInfo != null && voiceLinkPKInfo.boxInfo != null) {
                SolneNiaRequests.quitVoicePk(voiceLinkPKInfo.boxInfo.pkId);
                if (pkOpenBoxButton != null) {
                    pkOpenBoxButton.setEnabled(false);
                    pkOpenBoxButton.setBackgroundResource(R.drawable.btn_star_video_link_pk_box_opening);
                }
            }
        } else {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null && getActivity3() != null) {
                accountManager.showRoomLoginFragment(getActivity3(), "请登录后领取宝箱~", "");
            }
        }
    }

    private void updateChest(VoiceLinkChestInfo voiceLinkChestInfo) {
        // A null chestStatus means hideChest ran, and chest data is ignored until onPkEnd resets
        // it.
        if (chestStatus == null) {
            return;
        }
        if (voiceLinkChestInfo != null && chestLayout != null) {
            Logger.debug(TAG, "当前宝箱信息：%s", voiceLinkChestInfo.toString());
            // Ignored chest records leave the current chest UI untouched.
            if (voiceLinkChestInfo.isIgnore()) {
                return;
            }
            switch (voiceLinkChestInfo.status) {
                case 0:
                    //宝箱关闭
                    voiceLinkChestInfo.pkStatus = PK_CHEST_STATUS.CLOSE;
                    pkBoxButton.setBackgroundResource(R.drawable.icon_star_video_link_pk_box);
                    UiTools.setViewVisibility(pkOpenBoxButton, View.GONE);
                    break;
                case 1:
                    //宝箱已开启
                    voiceLinkChestInfo.pkStatus = PK_CHEST_STATUS.OPENED;
                    pkBoxButton.setBackgroundResource(R.drawable.icon_star_video_link_pk_box_opened);
                    UiTools.setViewVisibility(pkOpenBoxButton, View.GONE);
                    // Only the transition from closed to opened pops the popup with animation.
                    // Later "opened" updates just refresh a popup that is already showing.
                    if (chestStatus == PK_CHEST_STATUS.CLOSE) {
                        showChestPopupDelayed(true);
                    } else {
                        updateChestPopup(voiceLinkChestInfo);
                    }
                    break;
                case 2:
                    //宝箱可领取
                    voiceLinkChestInfo.pkStatus = PK_CHEST_STATUS.CAN_TAKE;
                    pkBoxButton.setBackgroundResource(R.drawable.icon_star_video_link_pk_box_opened);
                    UiTools.setViewVisibility(pkOpenBoxButton, View.VISIBLE);
                    updateChestPopup(voiceLinkChestInfo);
                    break;
                default:
                    break;
            }
            // The record's pkStatus is copied for every non-ignored record, including unknown
            // statuses, which keep whatever pkStatus they carried.
            chestStatus = voiceLinkChestInfo.pkStatus;
            UiTools.setViewVisibility(chestLayout, View.VISIBLE);
            return;
        }
        hideChest();
    }

    private void showChestPopupDelayed(boolean animation) {
        // The old popup is dismissed first so at most one is ever held. Showing is posted so the
        // anchor button is laid out.
        dismissChestPopup();
        if (pkBoxButton != null) {
            pkBoxButton.post(new Runnable() {
                @Override
                public void run() {

                    showChestPopup(animation);
                }

            });
        }
    }

    private void showChestPopup(boolean animation) {
        // Needs the fragment because the popup follows its lifecycle. Without chest info nothing
        // is shown.
        if (getFragment3() != null && voiceLinkPKInfo != null && voiceLinkPKInfo.boxInfo != null) {
            chestInfoPopWin = new VoicePKChestInfoPopWin(voiceLinkPKInfo.boxInfo, pkBoxButton, animation);
            chestInfoPopWin.observeLifecycle(getFragment3().getLifecycle());
            chestInfoPopWin.showBackgroundBox();
        }
    }

    private void dismissChestPopup() {
        if (chestInfoPopWin != null) {
            chestInfoPopWin.dismiss();
            chestInfoPopWin = null;
        }
    }

    private void updateChestPopup(VoiceLinkChestInfo voiceLinkChestInfo) {
        // Refreshes only a popup that is currently showing.
        if (chestInfoPopWin != null && chestInfoPopWin.isShowing()) {
            chestInfoPopWin.fillContent(voiceLinkChestInfo);
        }
    }

    private void hideChest() {
        // Nulling chestStatus is what blocks later updateChest calls.
        chestStatus = null;
        UiTools.setViewVisibility(chestLayout, View.GONE);

        dismissChestPopup();
    }

    private void postStateChange(final boolean pkStarted) {
        // Posted on pkLayout so the phase change runs after the queued layout work. With no
        // layout, for example in voice link mode, the phase visuals are skipped.
        if (pkLayout != null) {
            pkLayout.post(new Runnable() {
                @Override
                public void run() {

                    onPkStateChanged(pkStarted);
                }

            });
        }
    }

    private void onPkStateChanged(boolean started) {
        if (voiceLinkPKInfo == null) {
            return;
        }
        setVsImage(started);
        setBuffVisible(started);
        // true (stage 2): KO image, buffs hidden, result animations, punishment countdown from
        // stateTimeLeft, and buff effects disabled in presenter. false (first stage 1): VS image,
        // buff icons shown, and the intro animation.
        if (started) {
            playResultSvga();
            startPunishCountdown(voiceLinkPKInfo.pkInfo.stateTimeLeft);
            refreshScoreAndChest();
            presenter.setBuffEnabled(false);
        } else {
            playStartAnim();
        }
    }

    private void setVsImage(boolean pkStarted) {
        if (vsImage != null) {
            if (pkStarted) {
                vsImage.setImageResource(R.drawable.icon_start_video_link_pk_ko);
            } else {
                vsImage.setImageResource(R.drawable.icon_start_video_link_pk_vs);
            }
        }
    }

    private void setBuffVisible(boolean pkStarted) {
        // Applies only to PKs where isDSQ() is true. The buff views are assumed bound once
        // pkLayout exists.
        if (!voiceLinkPKInfo.isDSQ() || pkLayout == null) {
            return;
        }
        if (!pkStarted) {
            blueBuffImage.setVisibility(View.VISIBLE);
            redBuffImage.setVisibility(View.VISIBLE);
        } else {
            blueBuffEffect.setVisibility(View.GONE);
            redBuffEffect.setVisibility(View.GONE);
            blueBuffImage.setVisibility(View.GONE);
            redBuffImage.setVisibility(View.GONE);
        }
    }

    /**
     * A side's buff counts only when its type is positive and its icon URL is non-empty. The
     * return value is the progress animation URL, or null to use the fire asset.
     */
    private String refreshDsqBuff() {
        if (pkLayout == null || !voiceLinkPKInfo.isDSQ()) {
            return null;
        }
        final VoiceLinkPKInfo.DSQInfo dsq = voiceLinkPKInfo.dsqInfo;
        if (dsq == null) {
            return null;
        }
        int buffBlueType = 0, buffRedType = 0;
        if (dsq.buffBlueType > 0 && StringUtils.isNotEmpty(dsq.buffBlueIcon)) {
            buffBlueType = dsq.buffBlueType;
            ImgLoadUtils.displayWithDefaultPlaceholder(dsq.buffBlueIcon, blueBuffImage);
        }
        if (dsq.buffRedType > 0 && StringUtils.isNotEmpty(dsq.buffRedIcon)) {
            buffRedType = dsq.buffRedType;
            ImgLoadUtils.displayWithDefaultPlaceholder(dsq.buffRedIcon, redBuffImage);
        }
        playBuffCarton(dsq);
        return updateBuffVisibility(buffBlueType, buffRedType);
    }

    private String updateBuffVisibility(int buffBlueType, int buffRedType) {
        Boolean blue = null;
        // Only one side buffed means that side shows the effect. Types 1 and 5 form a special pair
        // in which the side with 5 wins. Otherwise the lower type wins: blue 2 against red 4 shows
        // blue, and equal types such as 3 and 3 show red.
        if (buffBlueType > 0 || buffRedType > 0) {
            if (buffBlueType == 0) {
                blue = false;
            } else if (buffRedType == 0) {
                blue = true;
            } else if (buffBlueType == 1 && buffRedType == 5) {
                blue = false;
            } else if (buffBlueType == 5 && buffRedType == 1) {
                blue = true;
            } else {
                blue = buffBlueType < buffRedType;
            }
        }
        if (blue == null) {
            blueBuffEffect.setVisibility(View.GONE);
            redBuffEffect.setVisibility(View.GONE);
        } else if (blue) {
            blueBuffEffect.setVisibility(View.VISIBLE);
            redBuffEffect.setVisibility(View.GONE);
        } else {
            blueBuffEffect.setVisibility(View.GONE);
            redBuffEffect.setVisibility(View.VISIBLE);
        }
        // Null when neither side is buffed, which sends startProgressSvga to the fire asset.
        return blue == null ? null : voiceLinkPKInfo.getSuppressEffectUrl(blue);
    }

    /**
     * Needs both an effect icon and the carried-over init config. init == 1 picks call_carton, and
     * any other value picks change_carton. An empty choice plays nothing.
     */
    private void playBuffCarton(VoiceLinkPKInfo.DSQInfo dsq) {
        if (StringUtils.isEmpty(dsq.effectIcon)) {
            return;
        }
        final VoiceLinkPKInfo.InitConfig initConfig = voiceLinkPKInfo.dsqInitConfig;
        if (initConfig == null) {
            return;
        }
        String cartons = null;
        if (dsq.init == 1) {
            cartons = initConfig.call_carton;
        } else {
            cartons = initConfig.change_carton;
        }
        if (StringUtils.isNotEmpty(cartons)) {
            presenter.playCarton(dsq.effectIcon, cartons);
        }
    }

    /**
     * The first info is always accepted. Overtime updates are accepted and queue a countdown reset
     * plus a toast. Otherwise a rise in time left (old 120, new 125) or a drop in either score
     * (blue 50 to 48) rejects the update.
     */
    private boolean isNewerPkInfo(VoiceLinkPKInfo oldPKInfo, VoiceLinkPKInfo newPKInfo) {
        if (oldPKInfo == null) {
            return true;
        }
        if (newPKInfo.pkInfo.overTime > 0) {
            postRunnable(new Runnable() {
                @Override
                public void run() {

                    disposeCountdown();
                    showOvertimeToast(newPKInfo);
                }

            });
            return true;
        } else if (newPKInfo.pkInfo.stateTimeLeft > oldPKInfo.pkInfo.stateTimeLeft) {
            Logger.warn(TAG, "语音房间PK玩法: 当前倒计时比上一次PK倒计时还大");
            return false;
        } else if (newPKInfo.pkInfo.teamBlueScore < oldPKInfo.pkInfo.teamBlueScore) {
            Logger.warn(TAG, "语音房间PK玩法: 当前票数比上一次PK票数少");
            return false;
        } else if (newPKInfo.pkInfo.teamRedScore < oldPKInfo.pkInfo.teamRedScore) {
            return false;
        }
        return true;
    }

    private void showOvertimeToast(VoiceLinkPKInfo pkInfo) {
        // Integer division turns seconds into whole minutes: 180 gives 3 and 90 gives 1.
        String tip = ResHelper.getFormattedString(R.string.voice_pk_overtime, pkInfo.pkInfo.overTime / 60);
        ToastUtil.show(getActivity3(), tip, Toast.LENGTH_SHORT);
    }

    /**
     * Stops every animation, both countdowns and the popup. Layout removal is left to onPkEnd's
     * next step.
     */
    private void resetPk() {
        stopProgressSvga();
        stopStartAnim();
        stopResultSvga();
        disposeCountdown();
        disposePunishCountdown();
        dismissChestPopup();
    }
}
