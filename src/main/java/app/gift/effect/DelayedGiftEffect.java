/*
 * Plays a gift effect on top of the base 3D gift playback, adds an audio stage and reports stages
 * 1, 2 and 3 through AudioEffectUtil. It finishes only when two flags are set: finishEffectOnMain
 * sets isStarted, the audio path sets isAudioFinished, and tryFinish calls the base
 * onEffectComplete once both are true. playWithAudio picks delayMillis from the gift's audio type,
 * and startEffectDelayed resets the flags before a run.
 */
package app.gift.effect;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.effects.game3dgift.Game3DGiftMgr;

import app.component.ServiceRegistry;
import audioeffect.AudioEffectUtil;
import telmevia.SolneNiaView;
import effect.EffectCallback;
import app.util8.ReplyGiftHelper;

public class DelayedGiftEffect extends Game3DGiftMgr {

    private long delayMillis = 1500;
    private boolean isStarted = false;
    private boolean isAudioFinished = false;
    private boolean hasTriggered = false;

    public DelayedGiftEffect(@NonNull EffectCallback host) {
        super(host);
    }

    /**
     * Calls the base onEffectComplete directly because this class's own override only notifies
     * ReplyGiftHelper.
     */
    private void tryFinish() {
        if (isStarted && isAudioFinished) {
            super.onEffectComplete();
        }
    }

    private void restoreView() {
        host.onEffectStart(effectType, giftInfo);
        handler.removeCallbacks(progressRunnable);
        if (giftInfo != null) {
            handler.post(progressRunnable);
        }
    }

    private void onAudioFinished() {
        isAudioFinished = true;
        tryFinish();
    }

    @Override
    public void onProgressUpdate(int total, int current) {
        if(delayMillis < 0){
            return;
        }
        // 当前时间距离结束只剩 delayMillis 毫秒时触发一次
        long remaining = total - current;
        // Example: total 5000 and current 3600 leave 1400, which is at most 1500, so the notice
        // fires. hasTriggered blocks repeats until startEffectDelayed clears it.
        if (remaining <= delayMillis && !hasTriggered) {
            hasTriggered = true;
            AudioEffectUtil.notifyEffectStage(2);
        }
    }

    @Override
    public void startEffectDelayed(int effectType) {
        // restoreView is queued on handler, so it runs after the flag resets below.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DelayedGiftEffect.this.restoreView();
            }
        });
        isStarted = false;
        // When playWithAudio chose -1 it already set isAudioFinished, and skipping the reset keeps
        // that value.
        if (delayMillis >= 0) {
            isAudioFinished = false; // 有延迟特效才等待音频回调
        }
        hasTriggered = false; // 重置触发状态
        AudioEffectUtil.notifyEffectStage(1);
    }

    @Override
    public void finishEffectOnMain() {
        isStarted = true;
        AudioEffectUtil.notifyEffectStage(3);
        tryFinish();
    }

    @Override
    public void onEffectComplete() {
        ReplyGiftHelper.notifyGiftEffectDone(giftInfo);
    }

    public void playWithAudio(@NonNull GiftInfo giftInfo) {
        // 启动音频
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            GiftModel giftModel = giftInfo.giftModel;
            // Only type 6 waits for the audio callback. Other types mark audio finished at once
            // and set delayMillis to -1, which also turns off the progress notice.
            if (giftModel.audioEffectType == 6) {
                delayMillis = 1500;
                solneNiaView.playGiftAudio(giftModel, () -> onAudioFinished());
            } else {
                delayMillis = -1;
                onAudioFinished();
            }
        }
    }

    @Override
    public boolean play(@NonNull GiftInfo giftInfo) {
        return super.play(giftInfo);
    }

}
