/*
 * Dresses a 3D car model in a C3dTextureView from a resource model and a car's parameters, and
 * plays the car's sound. Callers chain create, withSequence, the apply methods (color hue shift,
 * sign text, picture texture, avatar) and startAudio. Each apply method looks up the material
 * names for one property from either the animation or the repack model, picked by type. A texture
 * load runs as an Rx task held in disposable, and the sound plays through audioPlayer. release and
 * unbind both cancel the texture task, free the player and unregister from EventBus; unbind also
 * reports the finished animation to the avatar manager.
 */
package com.netease.cc.gift.luxurycar;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarManager;
import com.netease.cc.gift.luxurycar.model.LuxuryCarResModel;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.mp.sdk.common.TextInfo;
import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.mp.sdk.support3d.CTexture;
import com.netease.cc.rx2.RxUtils;

import luxurycar.LuxuryCarSoundController;

import app.ui.common.StringUtils;

import luxurycar2.LuxuryCarStateEvent;

import app.common.ColorUtil;
import app.common.DownloadPlayer;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuxuryCarResBuilder {

    private static final String TAG = "LuxuryCarResBuilder";

    public static final int TYPE_ANIM = 0;
    public static final int TYPE_REPACK = 1;

    private final int type;                         // 区分动画、重铸

    /**
     * Read by the mute check and sent in play events; set it with withSequence before startAudio,
     * which reads it when deciding mute.
     */
    private short sequenceNo;                       // 序号

    @NonNull
    private final C3dTextureView textureView;       // 3D纹理渲染控件

    @NonNull
    private final LuxuryCarResModel resModel;       // 资源数据

    @NonNull
    private final CarParamInfo paramInfo;           // 座驾属性数据

    @Nullable
    private io.reactivex.disposables.Disposable disposable;                     // 纹理加载任务
    @Nullable
    private DownloadPlayer audioPlayer;             // 音频播放器


    private LuxuryCarResBuilder(@NonNull C3dTextureView textureView, @NonNull LuxuryCarResModel resModel,
                                @NonNull CarParamInfo paramInfo, int type) {
        this.textureView = textureView;
        this.resModel = resModel;
        this.paramInfo = paramInfo;
        this.type = type;
    }

    public static LuxuryCarResBuilder create(@NonNull C3dTextureView textureView, @NonNull LuxuryCarResModel resModel,
                                             @NonNull CarParamInfo paramInfo, int type) {
        return new LuxuryCarResBuilder(textureView, resModel, paramInfo, type);
    }

    /**
     * Returns the first HSV component of the chosen model's colour, or 0 when that model has no
     * colour or type matches neither constant.
     */
    private float getBaseHue() {
        float hue = 0.0f;

        if (type == TYPE_ANIM) {
            if (resModel.animModel.hsvColor != null) {
                hue = resModel.animModel.hsvColor[0];
            }
        } else if (type == TYPE_REPACK) {
            if (resModel.repackModel.hsvColor != null) {
                hue = resModel.repackModel.hsvColor[0];
            }
        }

        return hue;
    }

    /**
     * Null for an unknown type or when the model returns null; every caller checks for null.
     */
    private String[] getMaterialNames(String property) {
        String[] materialNames = null;

        if (type == TYPE_ANIM) {
            materialNames = resModel.animModel.getMaterialName(property);

        } else if (type == TYPE_REPACK) {
            materialNames = resModel.repackModel.getMaterialName(property);
        }

        return materialNames;
    }

    private void postPlayEvent(int state) {
        // The event's flag is true only when the player state is 11.
        new LuxuryCarStateEvent(state == 11, sequenceNo).post();
    }

    private Bitmap loadTexture() throws Exception {
        return BaseImgUtils.loadBitmap(paramInfo.picUrl);
    }

    /**
     * The loop sits inside one try, so a failure on one material is logged and the remaining
     * materials are skipped. Each material gets its own CTexture wrapping the same bitmap.
     */
    private void applyTextureBitmap(String[] materialNames, Bitmap bitmap) throws Exception {
        try {
            for (String materialName : materialNames) {
                if (StringUtils.isNotEmpty(materialName)) {
                    textureView.getModelController()
                            .setMaterialImage(materialName, new CTexture(bitmap), null);
                }
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "set texture failed", e);
        }
    }

    private static void onTextureLoadError(Throwable error) throws Exception {
        Logger.warn(TAG, "load texture failure", error);
    }

    private boolean isAudioAllowed() {
        LuxuryCarSoundController soundController = RoomController.getController(LuxuryCarSoundController.class);
        // True when a sound controller exists and canPlaySound refuses this sequence. The result
        // goes to setMuted, so true mutes the player; with no controller the player stays unmuted.
        return soundController != null && !soundController.canPlaySound(sequenceNo);
    }

    private void releaseAudio() {
        // Reset, then release, then clear the field so startAudio builds a fresh player next time.
        if (audioPlayer != null) {
            audioPlayer.reset();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public LuxuryCarResBuilder applyColor() {
        // A missing or unparseable colour falls back to TRANSPARENT (0), which the next step
        // treats as having no colour.
        int color = ColorUtil.parseColor(paramInfo.color, Color.TRANSPARENT);

        float[] hsv = new float[3];
        // colorToHSV gives the hue in degrees; dividing by 360 maps it to 0..1 before the base hue
        // is subtracted. Example: a green at hue 120 with a base hue of 0.1 gives 0.333 - 0.1 =
        // 0.233.
        Color.colorToHSV(color, hsv);

        // 判断座驾是否有颜色，若颜色值为0，则认为无颜色，不做色调偏移
        final float hueOffset = color == Color.TRANSPARENT ? 0.0f : hsv[0] / 360.0f - getBaseHue();

        String[] materialNames = getMaterialNames("color");
        if (materialNames != null) {
            for (String materialName : materialNames) {
                if (StringUtils.isNotEmpty(materialName)) {
                    textureView.getModelController()
                            .setMaterialColorHueOffset(materialName, hueOffset);
                }
            }
        }

        return this;
    }

    public LuxuryCarResBuilder applySign() {
        String[] materialNames = getMaterialNames("sign");
        if (materialNames != null) {
            for (String materialName : materialNames) {
                // A null sign leaves the material unchanged, while a blank sign is drawn as the
                // default text.
                if (StringUtils.isNotEmpty(materialName) && paramInfo.sign != null) {
                    String sign = paramInfo.sign.trim().length() > 0 ? paramInfo.sign : "888888";
                    // Drawn as a 512x512 text texture, black on yellow, with fixed padding and the
                    // heaviest bold.
                    textureView.getModelController()
                            .setMaterialText(materialName, new TextInfo.Builder()
                                    .text(sign).width(512).height(512)
                                    .textColor(0xFF000000).backgroundColor(0xFFF4D200)
                                    .padding(20, 190).bold(TextInfo.Bold.EXTREME)
                                    .build());
                }
            }
        }

        return this;
    }

    public LuxuryCarResBuilder applyTextures() {
        // Cancels any earlier load so an older bitmap cannot be applied after this call.
        RxUtils.disposeAll(disposable);

        String[] materialNames = getMaterialNames("texture");
        if (materialNames != null && materialNames.length > 0) {
            // 无图片时用1x1的透明空白文字替换材质纹理
            if (paramInfo.picId == 0) {
                for (String materialName : materialNames) {
                    if (StringUtils.isNotEmpty(materialName)) {
                        textureView.getModelController()
                                .setMaterialText(materialName, new TextInfo.Builder()
                                        .text(" ").width(1).height(1)
                                        .backgroundColor(Color.TRANSPARENT).build());
                    }
                }
            } else {
                // With a non-zero picId but an empty picUrl, the materials are left unchanged.
                if (StringUtils.isNotEmpty(paramInfo.picUrl)) {
                    // loadBitmap runs through singleOnIo. A load error is only logged and leaves
                    // the material's current texture in place.
                    disposable = RxUtils.singleOnIo(this::loadTexture)
                            .subscribe(bitmap -> applyTextureBitmap(materialNames, bitmap),
                                    LuxuryCarResBuilder::onTextureLoadError);
                }
            }
        }

        return this;
    }

    public LuxuryCarResBuilder startAudio() {
        // An existing player is reset and reused, so a repeated call does not stack a second
        // player.
        if (audioPlayer != null) {
            audioPlayer.reset();
        } else {
            audioPlayer = new DownloadPlayer();
        }
        if (StringUtils.isNotEmpty(paramInfo.audioUrl)) {
            // Registered only with a player to mute; release and unbind unregister it.
            EventBusRegisterUtil.register(this);
            // Each player state is forwarded as a LuxuryCarStateEvent carrying this builder's
            // sequence number.
            audioPlayer.setListener(state -> postPlayEvent(state));
            // Mute is decided here at start and updated later by onEvent.
            audioPlayer.setMuted(isAudioAllowed());
            audioPlayer.play(paramInfo.audioUrl);
        }

        return this;
    }

    /**
     * Unlike unbind, leaves the avatar manager untouched.
     */
    public void release() {
        releaseAudio();
        RxUtils.disposeAll(disposable);
        EventBusRegisterUtil.unregister(this);
    }

    public void unbind() {
        RxUtils.disposeAll(disposable);
        releaseAudio();
        // Tells the avatar manager that this car's animation has ended, which release does not do.
        LuxuryCarAvatarManager.getInstance().onAnimationDone(paramInfo);
        EventBusRegisterUtil.unregister(this);
    }

    public LuxuryCarResBuilder applyAvatar() {
        // Each name goes to displayAvatar together with the car info and the texture view; unlike
        // the other apply methods, empty names are not filtered out here.
        String[] materialNames = getMaterialNames("avatar");
        if (materialNames != null) {
            for (String materialName : materialNames) {
                LuxuryCarAvatarManager.getInstance().displayAvatar(materialName, paramInfo, textureView);
            }
        }

        return this;
    }

    public LuxuryCarResBuilder withSequence(short sequenceNo) {
        this.sequenceNo = sequenceNo;
        return this;
    }

    /**
     * Runs on the main thread. It acts only on events whose flag is set and whose state exceeds
     * this builder's sequence number, and then re-applies the mute decision if a player exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuxuryCarStateEvent event) {
        if (event.flag && sequenceNo < event.state) {
            if (audioPlayer != null) {
                audioPlayer.setMuted(isAudioAllowed());
            }
        }
    }
}
