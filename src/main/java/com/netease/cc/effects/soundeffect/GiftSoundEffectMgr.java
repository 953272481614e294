/*
 * Plays one gift's MP3 sound effect at a time through a SoundPlayer that is created lazily and
 * then reused. The playing flag is the idle state reported to the controller; play sets it and
 * stop clears it. The player listener calls stop on its finish and error states, and stop reports
 * the player as free through EffectCallback so the owner can move on. The view, scale and listener
 * members are empty or fixed because a sound has nothing to draw.
 */
package com.netease.cc.effects.soundeffect;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSoundEffectModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.effects.R;

import app.sound.SoundPlayer;

import app.ui.common.StringUtils;

import playback.PlayerCallback;

import effect.EffectCallback;
import effect.GiftEffect;

public class GiftSoundEffectMgr implements GiftEffect  {

    public static final String TAG = "GiftSoundEffectMgr";

    private SoundPlayer player;
    /**
     * A plain boolean with no synchronization; it is read through isIdle.
     */
    private boolean playing =false;
    private final EffectCallback callback;

    public GiftSoundEffectMgr(EffectCallback callback) {
        this.callback = callback;
    }

    /**
     * Relies on giftModel having been attached before play; any missing link in the chain gives
     * null.
     */
    private String getMp3EffectUrl(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return null;
        }
        GiftModel giftModel = giftInfo.giftModel;
        if (giftModel == null) {
            return null;
        }
        GiftSoundEffectModel effectModel = giftModel.soundEffects;
        if (effectModel == null) {
            return null;
        }
        return effectModel.getMp3Effect(giftInfo.num);
    }



    @Override
    public boolean isIdle() {
        return !playing;
    }


    @Override
    public boolean play(@NonNull GiftInfo giftInfo) {
        Logger.info("GiftSoundEffectMgr","play3DGiftEffect");
        playing = true;
        //有声音地址时才播放
        final String url = getMp3EffectUrl(giftInfo);
        if(StringUtils.isEmpty(url)) {
            playing =false;
            return false;
        }
        if (player == null) {
            player = new SoundPlayer();
            player.setListener(playerListener);
        }
        player.setSourceAsync(url);
        callback.onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT,giftInfo);
        return playing;
    }

    /**
     * Both end states go through stop, so the owner is freed after either a finished or a failed
     * sound.
     */
    private final PlayerCallback playerListener = new PlayerCallback() {

        @Override
        public void onStateChanged(int state) {
            // 13: 播放完成, 14: 播放出错
            if (state == 13) {
                Logger.info(TAG, "play finish");
                stop();
            } else if (state == 14) {
                Logger.info(TAG, "play error");
                stop();
            } else {
                Logger.infoFormat(TAG, "play status:%s", state);
            }
        }
    };


    @Override
    public TextureView getView() {
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void stop() {
        Logger.info("GiftSoundEffectMgr", "stopGiftEffectOnMain");
        playing = false;
        callback.notifyFree(this);
    }

    /**
     * A sound effect has no view to place, so the listener is not kept.
     */
    @Override
    public void setListener(GiftEffect.Listener listener) {
    }

    @Override
    public Object getTag() {
        return R.id.tag_gift_sound_effect;
    }

    @Override
    public void addView(View targetView, int width, int height) {
    }

    @Override
    public float getScale() {
        return 1;
    }


}
