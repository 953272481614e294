/*
 * Drives the gift badge on one voice-room seat through up to three stages: an optional entry
 * animation, an optional begin animation, then a water-level countdown redrawn on each tick. The
 * running gift lives in linkUser.seqVoiceGiftModel, whose duration tickCountDown lowers by one per
 * tick outside the entry stages. Models that must wait are queued in pendingModels and promoted
 * from its head as their delay reaches zero. viewState records the stage, and visibility changes
 * go out to registered ChangeListeners. showGiftView and hideGiftView flip both holders' alternate
 * setting and redraw the countdown.
 */
package com.netease.cc.solnenia.controller.voicegift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.SolneNiaVoiceGiftModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.services.global.GlobalService;

import app.component.ServiceRegistry;

import holder.DualViewHolder;

import callbacks3.ChangeListener;

import svga.SvgaCallback;

import user.session.UserDataManager;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:语音厅坐席位置上的 语音礼物小视图ui处理类
 */
public class SolneNiaVoiceGiftSeatUIHelper {
    public static final String TAG = "SolneNiaVoiceGiftSeatUIHelper";

    public int seatIndex;
    /**
     * Built in initViews over the voice_gift_layout and voice_gift_layout_dance ids; every drawing
     * step goes through getCurrent.
     */
    public DualViewHolder<SolneNiaVoiceGiftView> voiceGiftHolder;
    public DualViewHolder<TextView> countDownHolder;
    public View rootView;

    public SolneNiaLinkListUserModel linkUser;
    /**
     * Listeners hear each change of visible, plus the current value once when added.
     */
    private List<ChangeListener> changeListeners = new ArrayList<>();
    /**
     * Last visibility sent to listeners, so that setVisibleState reports only real changes.
     */
    private boolean visible = false;
    /**
     * While this is BEGIN_ENTRY or COUNT_DOWN_ENTRY, tickCountDown leaves duration alone and does
     * not promote queued models.
     */
    private VoiceGiftViewState viewState = VoiceGiftViewState.HIDE;
    /**
     * Holds only models with show_begin 0 and a positive begin_plugin_remain_time, in arrival
     * order; their delays drop by one per tick.
     */
    private List<SolneNiaVoiceGiftModel> pendingModels = new ArrayList<>();


    public SolneNiaVoiceGiftSeatUIHelper(View view) {
        this.rootView = view;
        initViews(rootView);
    }

    public void setLinkUser(SolneNiaLinkListUserModel user) {
        // When the same uid comes back in a new user object, the running gift model carries over,
        // so the countdown is not reset.
        if (user != null && linkUser != null && StringUtils.toInt(linkUser.uid) == StringUtils.toInt(user.uid)) {
            user.seqVoiceGiftModel = linkUser.seqVoiceGiftModel;
        }
        this.linkUser = user;
        // A valid uid redraws the countdown only if one was already running; an empty seat is
        // hidden and its queue dropped.
        if (user != null && StringUtils.toInt(user.uid) > 0) {
            resumeWaterCountDown();
        } else {
            hideAll();
            pendingModels.clear();
        }
    }


    /**
     * 礼物入场特效 -> 水滴倒计时开始
     */
    public void playEntryAnimation() {
        // A missing view, user or model, or a duration of zero or less, means there is nothing to
        // play.
        if (voiceGiftHolder == null || voiceGiftHolder.getCurrent() == null || linkUser == null || StringUtils.toInt(linkUser.uid) <= 0 || linkUser.seqVoiceGiftModel == null || linkUser.seqVoiceGiftModel.duration <= 0) {
            hideAll();
        } else {
            // BEGIN_ENTRY keeps ticks from consuming duration while the entry animation plays.
            viewState = VoiceGiftViewState.BEGIN_ENTRY;
            showVoiceGiftView();
            if (StringUtils.isEmpty(linkUser.seqVoiceGiftModel.entry_url_mobile)) {
                startCountDownEntry();
            } else {
                Logger.info(TAG, "展示送礼特效");
                // Frame and count text are hidden so that only the entry animation shows.
                voiceGiftHolder.getCurrent().hideVoiceFrame();
                hideCountDownText();
                // The entry view plays one loop, so this callback marks the end of the entry
                // stage.
                voiceGiftHolder.getCurrent().showEntry(linkUser.seqVoiceGiftModel.entry_url_mobile, new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        Logger.info(TAG, "展示送礼特效完毕");
                        startCountDownEntry();
                    }
                });
            }
        }
    }

    /**
     * 3s 倒计时入场特效完毕 -> 倒计时刷新文字 -> 开始1min水滴
     */
    private void startCountDownEntry() {
        // Set before the guard, so ticks skip the decrement until the begin animation ends.
        viewState = VoiceGiftViewState.COUNT_DOWN_ENTRY;
        if (voiceGiftHolder == null || voiceGiftHolder.getCurrent() == null || linkUser == null || StringUtils.toInt(linkUser.uid) <= 0 || linkUser.seqVoiceGiftModel == null || linkUser.seqVoiceGiftModel.duration <= 0) {
            hideAll();
        } else {
            // The begin animation is skipped when it has no URL or show_begin is 0.
            if (StringUtils.isEmpty(linkUser.seqVoiceGiftModel.begin_url_mobile) || linkUser.seqVoiceGiftModel.show_begin == 0) {
                Logger.info(TAG, "跳过3秒倒计时特效 开始展示60s水波");
                notifyGiftSale();
                // showCountDown returns early while already animating, so stopping here makes it
                // load this model's voice URL.
                voiceGiftHolder.getCurrent().pauseCountDown();
                startWaterCountDown();
            } else {
                Logger.info(TAG, "展示3s倒计时特效");
                voiceGiftHolder.getCurrent().loadFrame(linkUser.seqVoiceGiftModel.header_url_mobile);
                voiceGiftHolder.getCurrent().showEntry(linkUser.seqVoiceGiftModel.begin_url_mobile, new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        Logger.info(TAG, "开始展示60s水波");
                        notifyGiftSale();
                        startWaterCountDown();
                    }
                });
            }
        }
    }

    /**
     * Acts only when the seat belongs to the logged-in user, passing the model's saleid to
     * GlobalService.setBottomMargin.
     */
    private void notifyGiftSale() {
        if (linkUser != null && StringUtils.toInt(linkUser.uid) > 0 && linkUser.seqVoiceGiftModel != null && linkUser.uid.equals(UserDataManager.getUidStr())) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.setBottomMargin(linkUser.seqVoiceGiftModel.saleid);
            }
        }
    }

    /**
     * 礼物水滴倒计时
     */
    private void startWaterCountDown() {
        viewState = VoiceGiftViewState.WATER_COUNT_DOWN;
        if (voiceGiftHolder == null || voiceGiftHolder.getCurrent() == null || linkUser == null || StringUtils.toInt(linkUser.uid) <= 0 || linkUser.seqVoiceGiftModel == null || linkUser.seqVoiceGiftModel.duration <= 0) {
            hideAll();
        } else {
            showVoiceGiftView();
            voiceGiftHolder.getCurrent().hideEntry();
            voiceGiftHolder.getCurrent().loadFrame(linkUser.seqVoiceGiftModel.header_url_mobile);
            // Example: gift_duration 60 and duration 130 give restTime 10 and sendGiftNum 2 + 1 =
            // 3, so the text shows 2 and the water is at 10/60. Duration 120 gives restTime 0 and
            // sendGiftNum 2, so the text shows 1 and the water is full.
            int perCountDown = linkUser.seqVoiceGiftModel.gift_duration <= 0 ? 60 : linkUser.seqVoiceGiftModel.gift_duration;
            int restTime = linkUser.seqVoiceGiftModel.duration % perCountDown;
            int sendGiftNum = linkUser.seqVoiceGiftModel.duration / perCountDown + (restTime > 0 ? 1 : 0);
            Logger.debugFormat(TAG, "rest time = %s, sendGiftNum = %s, countDownInSed = %s", linkUser.seqVoiceGiftModel.duration, sendGiftNum, restTime);
            UiTools.setViewVisibility(voiceGiftHolder.getCurrent(), View.VISIBLE);
            // The cycle now running is not counted; one cycle or fewer hides the text.
            updateCountText(sendGiftNum - 1);
            // restTime 0 means a whole cycle remains, so the water is drawn full for this tick.
            voiceGiftHolder.getCurrent().setProgress(restTime == 0 ? perCountDown : restTime, perCountDown);
            // Called again on each tick, but the animation is not restarted, since showCountDown
            // returns while animating.
            voiceGiftHolder.getCurrent().showCountDown(linkUser.seqVoiceGiftModel.voice_url_mobile);
        }
    }


    /**
     * Visibility is reported only when there is a current view.
     */
    public void showVoiceGiftView() {
        if (voiceGiftHolder != null && voiceGiftHolder.getCurrent() != null) {
            UiTools.setViewVisibility(voiceGiftHolder.getCurrent(), View.VISIBLE);
            setVisibleState(true);
        }
    }

    /**
     * Clears the old current view and its text before switching, so it does not stay on screen,
     * then redraws on the new current view.
     */
    public void showGiftView() {
        if (voiceGiftHolder == null) {
            return;
        }
        if (voiceGiftHolder.getCurrent() != null) {
            voiceGiftHolder.getCurrent().hideCountDown();
        }
        hideCountDownText();
        voiceGiftHolder.setAlternate(true);
        // The text holder is switched only when its current view exists.
        if (countDownHolder != null && countDownHolder.getCurrent() != null) {
            countDownHolder.setAlternate(true);
        }
        startWaterCountDown();
    }

    public void hideGiftView() {
        if (voiceGiftHolder == null) {
            return;
        }
        if (voiceGiftHolder.getCurrent() != null) {
            voiceGiftHolder.getCurrent().hideCountDown();
        }
        hideCountDownText();
        voiceGiftHolder.setAlternate(false);
        if (countDownHolder != null && countDownHolder.getCurrent() != null) {
            countDownHolder.setAlternate(false);
        }
        startWaterCountDown();
    }

    /**
     * Does nothing, not even resetting viewState, when there is no current view.
     */
    public void hideAll() {
        if (voiceGiftHolder != null && voiceGiftHolder.getCurrent() != null) {
            viewState = VoiceGiftViewState.HIDE;
            setVisibleState(false);
            voiceGiftHolder.getCurrent().hideCountDown();
            hideCountDownText();
        }
    }

    /**
     * 更新倒计时文字
     */
    private void updateCountText(int count) {
        // Example: 0 hides the text, 5 shows "5", 150 shows "99+".
        if (countDownHolder != null && countDownHolder.getCurrent() != null) {
            if (count <= 0) {
                UiTools.setViewVisibility(countDownHolder.getCurrent(), View.GONE);
            } else {
                if (count > 99) {
                    countDownHolder.getCurrent().setText("99+");
                } else {
                    countDownHolder.getCurrent().setText(String.valueOf(count));
                }
                UiTools.setViewVisibility(countDownHolder.getCurrent(), View.VISIBLE);
            }
        }
    }

    /**
     * 倒计时结束 展示下一个
     */
    private void showNextPendingModel() {
        // Removes every model at the head whose delay has reached zero, stopping at the first that
        // still waits; only the last one removed is kept, and earlier ones are dropped.
        if (linkUser == null || StringUtils.toInt(linkUser.uid) <= 0) {
            hideAll();
            return;
        }
        if (pendingModels.size() > 0) {
            int linkUserId = StringUtils.toInt(linkUser.uid);
            SolneNiaVoiceGiftModel targetModel = null;
            Iterator<SolneNiaVoiceGiftModel> it = pendingModels.iterator();
            while (it.hasNext()) {
                SolneNiaVoiceGiftModel model = it.next();
                Logger.infoFormat(TAG, "notifyNextVoiceModel begin_plugin_remain_time = %s", model.begin_plugin_remain_time);
                if (model.begin_plugin_remain_time > 0) {
                    Logger.info(TAG, "notifyNextVoiceModel break");
                    break;
                } else {
                    it.remove();
                    targetModel = model;
                    Logger.info(TAG, "notifyNextVoiceModel remove Top model");
                }
            }
            // The promoted model is played only if it is for this seat's uid.
            if (targetModel != null && targetModel.uid == linkUserId) {
                Logger.info(TAG, "显示在队列中的数据");
                linkUser.seqVoiceGiftModel = targetModel;
                playEntryAnimation();
            }
        }
    }


    /**
     * Looks only at the first non-null model for this seat's uid. If it must wait it is queued and
     * null is returned; otherwise it becomes the current model and is returned.
     */
    public SolneNiaVoiceGiftModel pickCurrentModel(List<SolneNiaVoiceGiftModel> linkVoiceModels) {
        if (linkUser == null || StringUtils.toInt(linkUser.uid) <= 0) {
            hideAll();
            return null;
        }
        if (linkVoiceModels == null || linkVoiceModels.size() == 0) {
            return null;
        }
        int linkUserId = StringUtils.toInt(linkUser.uid);
        SolneNiaVoiceGiftModel newModel = null;
        for (SolneNiaVoiceGiftModel model : linkVoiceModels) {
            if (model == null || model.uid != linkUserId) {
                continue;
            }
            // A delay counts only when show_begin is 0.
            if (model.show_begin == 0 && model.begin_plugin_remain_time > 0) {
                Logger.debugFormat(TAG, "当前数据需要延迟%s秒后才显示，加入等待队列中", model.begin_plugin_remain_time);
                pendingModels.add(model);
            } else {
                Logger.debug(TAG, "当前数据无需延迟， 直接更新");
                linkUser.seqVoiceGiftModel = model;
                newModel = linkUser.seqVoiceGiftModel;
            }
            break;
        }
        return newModel;
    }

    private void initViews(View rootView) {
        // The root must be a ViewGroup, or this cast throws.
        ViewGroup group = (ViewGroup) rootView;
        voiceGiftHolder = new DualViewHolder<>(group, R.id.voice_gift_layout, R.id.voice_gift_layout_dance);
        countDownHolder = new DualViewHolder<>(group, R.id.count_down_num_tv, R.id.count_down_num_tv_dance);
    }

    private void setVisibleState(boolean visible) {
        // Compared before assigning, so repeated calls with the same value send nothing.
        if (this.visible != visible) {
            notifyListeners(visible);
        }
        this.visible = visible;
    }

    private boolean isEntryState() {
        return viewState == VoiceGiftViewState.BEGIN_ENTRY || viewState == VoiceGiftViewState.COUNT_DOWN_ENTRY;
    }

    private void notifyListeners(boolean visible) {
        if (changeListeners.size() <= 0) {
            return;
        }
        for (ChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onChanged(visible);
            }
        }
    }

    /**
     * The same listener added twice is notified twice.
     */
    public void addChangeListener(ChangeListener listener) {
        if (listener != null) {
            changeListeners.add(listener);
            listener.onChanged(visible);
        }
    }

    /**
     * 两个礼物视图切换为大尺寸
     */
    public void showDancing() {
        // Both views are resized, not just the current one.
        if (voiceGiftHolder == null) {
            return;
        }
        if (voiceGiftHolder.getSecond() != null) {
            voiceGiftHolder.getSecond().setLargeSize();
        }
        if (voiceGiftHolder.getFirst() != null) {
            voiceGiftHolder.getFirst().setLargeSize();
        }
    }

    /**
     * 两个礼物视图切换为小尺寸
     */
    public void showStandard() {
        if (voiceGiftHolder == null) {
            return;
        }
        if (voiceGiftHolder.getSecond() != null) {
            voiceGiftHolder.getSecond().setSmallSize();
        }
        if (voiceGiftHolder.getFirst() != null) {
            voiceGiftHolder.getFirst().setSmallSize();
        }
    }

    public enum VoiceGiftViewState {
        HIDE,
        BEGIN_ENTRY,
        COUNT_DOWN_ENTRY,
        WATER_COUNT_DOWN,
    }

    /**
     * Returns true while there is still work, and false only when there is no seat user. With no
     * running gift it hides, advances the queue, and keeps ticking if models are queued or one was
     * just promoted.
     */
    public boolean tickCountDown() {
        if (linkUser == null) {
            hideAll();
            return false;
        }
        if (linkUser.seqVoiceGiftModel == null || linkUser.seqVoiceGiftModel.duration <= 0) {
            hideAll();
            tickPendingModels();
            return pendingModels.size() > 0 || (linkUser.seqVoiceGiftModel != null && linkUser.seqVoiceGiftModel.duration > 0);
        }
        // The queue advances before the entry check, so delays keep counting during an entry.
        tickPendingModels();
        if (isEntryState()) {
            return true;
        }
        // One unit is taken, then the water and count text are redrawn from the new duration.
        linkUser.seqVoiceGiftModel.duration--;
        startWaterCountDown();
        return true;
    }

    private void tickPendingModels() {
        if (pendingModels.size() <= 0) {
            return;
        }
        SolneNiaVoiceGiftModel model = pendingModels.get(0);
        // The head is promoted only outside the entry stages, so it does not cut into a running
        // entry.
        if (!isEntryState() && model.begin_plugin_remain_time <= 0) {
            showNextPendingModel();
        }
        for (SolneNiaVoiceGiftModel m : pendingModels) {
            // The delays of all remaining queued models are lowered, including models now at the
            // head.
            if (m.show_begin == 0 && m.begin_plugin_remain_time > 0) {
                Logger.infoFormat(TAG, "队列中的数据 延迟%s秒开始水滴特效", m.begin_plugin_remain_time);
                m.begin_plugin_remain_time--;
            }
        }
    }

    public void setTranslation(float translation) {
        // Moves the first gift view and the current count text by the same amount.
        voiceGiftHolder.getFirst().setTranslationY(translation);
        if (countDownHolder != null && countDownHolder.getCurrent() != null) {
            countDownHolder.getCurrent().setTranslationY(translation);
        }
    }

    /**
     * 恢复水滴倒计时，仅在当前处于水滴倒计时状态时生效
     */
    private void resumeWaterCountDown() {
        // Only a water countdown already under way is redrawn; other stages are left alone.
        if (viewState != VoiceGiftViewState.WATER_COUNT_DOWN) {
            return;
        }
        startWaterCountDown();
    }

    private void hideCountDownText() {
        if (countDownHolder == null) {
            return;
        }
        UiTools.setViewVisibility(countDownHolder.getCurrent(), View.GONE);
    }

}
