/*
 * Single LivePlayerService implementation that forwards calls to gift-effect controllers and to an
 * EffectLayerManager. Controllers are handed in through setters, and each forwarding method checks
 * its target for null, so a call made before the matching setter is silently ignored. Six entry
 * points return at once while the global gift shield is enabled. Container methods give views to
 * controllers, factory methods build DropGiftEffect and Gift2020Effect views from a GiftModel, and
 * layer methods add, remove and pause effects in the dispatcher.
 */
package com.netease.cc.effects;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.ViewGroup;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.effect.DropGiftEffect;
import com.netease.cc.activity.channel.effect.Gift2020Effect;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.effects.velnero.AudioImageGiftController;
import com.netease.cc.effects.velnero.AudioMp4GiftController;
import com.netease.cc.effects.giftdiy.DiyGiftEffectController;
import com.netease.cc.effects.msgeffect.MsgEffectController;
import com.netease.cc.effects.soundeffect.GiftSoundEffectController;
import com.netease.cc.svga.model.SVGAEffect;

import animation.effect.EffectAnimation;
import app.services.LivePlayerService;
import svgaview.SvgaContainer;

import javax.inject.Inject;
import javax.inject.Singleton;

import live.LiveVideoManager;

@Singleton
public class EffectsManager implements LivePlayerService {

    /**
     * Each controller stays null until its setter runs. While null, the calls routed to it do
     * nothing.
     */
    private Game3DGiftController roomEffect = null;
    private GameGLTF3DGiftController queueEffect = null;
    private GameSVGAGiftEffect svgaEffect = null;
    private SolneNiaCrossPkEffect bannerEffect = null;
    private MsgEffectController msgEffect = null;
    private DiyGiftEffectController giftDiy = null;
    private GiftSoundEffectController soundEffect = null;
    private AudioMp4GiftController velneRo;
    private AudioImageGiftController velneRoPanel;
    /**
     * Receives addEffect, removeEffect and pauseEffect from configurePlayer, setPlayerState and
     * setVolume.
     */
    private EffectLayerManager dispatcher = new EffectLayerManager();

    /**
     * Takes no arguments. The DoubleCheck provider in DaggerEffectsComponent keeps one instance
     * per component.
     */
    @Inject
    public EffectsManager() {
    }

    public void setBannerEffect(SolneNiaCrossPkEffect bannerEffect) {
        this.bannerEffect = bannerEffect;
    }

    public void setVelneRoPanel(AudioImageGiftController effect) {
        this.velneRoPanel = effect;
    }

    public void setVelneRo(AudioMp4GiftController effect) {
        this.velneRo = effect;
    }

    public void setRoomEffect(Game3DGiftController effect) {
        roomEffect = effect;
    }

    public void setQueueEffect(GameGLTF3DGiftController effect) {
        queueEffect = effect;
    }

    public void setSvgaEffect(GameSVGAGiftEffect svgaEffect) {
        this.svgaEffect = svgaEffect;
    }

    public void setGiftDiy(DiyGiftEffectController giftDiy) {
        this.giftDiy = giftDiy;
    }

    public void setSoundEffect(GiftSoundEffectController effect) {
        this.soundEffect = effect;
    }

    public void setMsgEffect(MsgEffectController msgEffect) {
        this.msgEffect = msgEffect;
    }

    @Override
    public boolean isPlayerReady() {
        // True if any of the three set controllers reports a paused queue. False when none is set.
        return (roomEffect != null && roomEffect.isQueueBusy())
                || (svgaEffect != null && svgaEffect.isQueueBusy())
                || (giftDiy != null && giftDiy.isQueueBusy());
    }

    @Override
    public void onCreateView(Object appendix) {
        // While the shield is on, the payload never reaches the DIY controller.
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            return;
        }

        if (giftDiy != null) {
            giftDiy.onStateChanged(appendix);
        }
    }

    @Override
    public void onPlayerResume(Object content) {
        if (msgEffect != null) {
            // content must be a GiftInfo or the cast throws. Nothing is cast while msgEffect is
            // unset.
            msgEffect.addGift((GiftInfo) content);
        }
    }

    @Override
    public int getPlayerState() {
        // Returns the constant DropGiftEffect.DROP_COUNT whatever state the effects are in.
        return DropGiftEffect.DROP_COUNT;
    }

    @Override
    public void setPlayerState(int type) {
        if (dispatcher != null) {
            // The int is forwarded as the layer to remove.
            dispatcher.removeEffect(type);
        }
    }

    @Override
    public EffectAnimation createPlayerView(Context context, Object content) {
        // Builds a new drop effect on each call. content must be a GiftModel.
        return new DropGiftEffect(context, (GiftModel) content);
    }

    @Override
    public void hidePlayerOverlay() {
        if (msgEffect != null) {
            msgEffect.clearEffect();
        }
    }

    @Override
    public void configurePlayer(int playerId, ViewGroup owner, boolean track, int level, EffectAnimation animation) {
        if (dispatcher != null) {
            // All five arguments pass through unchanged.
            dispatcher.addEffect(playerId, owner, track, level, animation);
        }
    }

    @Override
    public void unbindPlayerContainer(ViewGroup container) {
        // One container goes to three controllers, each set only if present.
        if (roomEffect != null) {
            roomEffect.setGiftContainer(container);
        }

        if (velneRoPanel != null) {
            velneRoPanel.setGiftContainer(container);
        }

        if (velneRo != null) {
            velneRo.setGiftContainer(container);
        }
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Null until roomEffect is set. Otherwise it is whatever roomEffect's getActiveContainer
        // returns.
        return (roomEffect == null) ? null : roomEffect.getActiveContainer();
    }

    @Override
    public EffectAnimation createOverlayView(Context context, int type, Object data) {
        // type and data go straight into a new Gift2020Effect. data must be a GiftModel.
        return new Gift2020Effect(context, type, (GiftModel) data);
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        if (queueEffect != null) {
            queueEffect.setGiftContainer(container);
        }
    }

    @Override
    public void detachFromContainer(ViewGroup delegate) {

    }

    @Override
    public void bindPlayerContainer(ViewGroup container) {
        if (giftDiy != null) {
            giftDiy.setGiftContainer(container);
        }
    }

    @Override
    public void showPlayerOverlay(ViewGroup container) {
        if (svgaEffect != null) {
            svgaEffect.setContainer(container);
        }
    }

    @Override
    public void startPlayer() {
        if (bannerEffect != null) {
            bannerEffect.showCountdown();
        }
    }

    @Override
    public void resetContainer(ViewGroup container) {
        if (msgEffect != null) {
            msgEffect.setContainer(container);
        }
    }

    @Override
    public void setRoomTitle(String content) {
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            return;
        }

        if (svgaEffect != null) {
            // The same string is passed as both of the first two arguments, followed by an empty
            // string, the value 1 and the PK gift type.
            svgaEffect.playEffect(content, content, "", 1, GameSvgaPlayQueue.Signal.Type.PK_GIFT_EFFECT);
        }
    }

    @Override
    public void setVolume(int level) {
        if (dispatcher != null) {
            // level is forwarded to pauseEffect as is.
            dispatcher.pauseEffect(level);
        }
    }

    @Override
    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture) {
        // Unlike most calls, this depends on neither a controller nor the shield.
        LiveVideoManager.INSTANCE.setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void setCoverUrl(String url) {
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            return;
        }

        // While the shield is on, the url never reaches roomEffect.
        if (roomEffect != null) {
            roomEffect.addGiftByName(url);
        }
    }

    @Override
    public void setVideoQuality(String url, int quality) {
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            return;
        }

        // Shield-gated like setCoverUrl. url and quality are passed on together.
        if (roomEffect != null) {
            roomEffect.addGift(url, quality);
        }
    }

    @Override
    public void setStreamUrl(String content) {
        // Not shield-gated. content goes to the banner effect's download.
        if (bannerEffect != null) {
            bannerEffect.downloadStartVideo(content);
        }
    }

    @Override
    public void loadStreamInfo(String url, SvgaContainer container) {
        SVGAEffect effect = null;
        if (svgaEffect != null) {
            // Built only when svgaEffect is set. The same url serves portrait and landscape, with
            // an empty sound url, one loop and the caller's container.
            effect = new SVGAEffect();
            effect.svgaPortrait = url;
            effect.svgaLandscape = url;
            effect.soundUrl = "";
            effect.loops = 1;
            effect.setSvgaContainer(container);

            svgaEffect.enqueueEffect(
                    effect,
                    GameSvgaPlayQueue.Signal.Type.GANG_CALL_UP_RESULT_EFFECT
            );
        }
    }

    @Override
    public void onPlayerEvent(Object content) {
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            return;
        }

        // Shield-gated. content passes to queueEffect unchanged.
        if (queueEffect != null) {
            queueEffect.onGiftReceived(content);
        }
    }

    @Override
    public void onPlayerError(Object data) {
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            return;
        }

        // Shield-gated. data passes to roomEffect as an untyped object.
        if (roomEffect != null) {
            roomEffect.addGiftObject(data);
        }
    }
}
