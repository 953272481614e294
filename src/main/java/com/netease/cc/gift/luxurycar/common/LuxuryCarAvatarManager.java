/*
 * Applies avatar textures to 3D car models. For headId 0, displayAvatar sets a hidden placeholder
 * at once. Otherwise it records the model view against its CarParamInfo and asks
 * LuxuryCarAvatarController to render the avatar. When the bitmap comes back, the recorded view
 * gets it as the material texture and the entry is removed. onAnimationDone drops entries whose
 * avatar never arrived, and the weak keys also let entries go once their CarParamInfo is
 * unreferenced.
 */
package com.netease.cc.gift.luxurycar.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.mp.sdk.support3d.CTexture;

import app.util6.ResHelper;

import app.ui.common.StringUtils;

import java.util.WeakHashMap;

public class LuxuryCarAvatarManager {
    private static final String LOG_TAG = "LuxuryCarAvatarManager";

    /**
     * Single shared instance, reached through getInstance.
     */
    private static final LuxuryCarAvatarManager INSTANCE = new LuxuryCarAvatarManager();

    @NonNull
    private final WeakHashMap<CarParamInfo, C3dTextureView> viewByInfo = new WeakHashMap<>();

    /**
     * One callback serves every request; the CarParamInfo it returns selects the matching view.
     */
    private final LuxuryCarAvatarController.AvatarCallback avatarCallback = (materialName, carParamInfo, avatarBitmap) -> {
        onAvatarBitmapReady(materialName, carParamInfo, avatarBitmap);
    };

    private LuxuryCarAvatarManager() {

    }

    public static LuxuryCarAvatarManager getInstance() {
        return INSTANCE;
    }

    /**
     * The texture is applied only if the view is still pending, the bitmap is non-null and the
     * material name is non-empty. The entry is removed in every case, so a bitmap arriving after
     * onAnimationDone is dropped.
     */
    private void onAvatarBitmapReady(String materialImage, CarParamInfo carParamInfo, Bitmap avatarBitmap) {
        C3dTextureView modelView = viewByInfo.get(carParamInfo);
        if (modelView != null && avatarBitmap != null && StringUtils.isNotEmpty(materialImage)) {
            modelView.getModelController().setMaterialImage(materialImage, new CTexture(avatarBitmap), null);
            Logger.infoFormat(LOG_TAG, "setMaterialImage:%s, carParamInfo:%s", materialImage, carParamInfo);
        }
        viewByInfo.remove(carParamInfo);
    }

    public void displayAvatar(@NonNull String materialImage, @NonNull CarParamInfo carParamInfo, @NonNull C3dTextureView modelView) {
        // headId 0: the car shows no avatar, use the hidden placeholder texture
        if (carParamInfo.headId == 0) {
            Logger.info(LOG_TAG, "displayAvatar HEAD_ID_NONE");
            Bitmap bitmap = ResHelper.getBitmap2(R.drawable.ccgroomsdk__luxury_car_headpic_hide);
            if (bitmap != null) {
                modelView.getModelController().setMaterialImage(materialImage, new CTexture(bitmap), null);
            }
            return;
        }
        LuxuryCarAvatarController controller = RoomController.getController(LuxuryCarAvatarController.class);
        // Without a registered controller, nothing is recorded and no texture is set.
        if (controller == null) {
            Logger.warnFormat(LOG_TAG, "displayAvatar:%s but controller is null!", carParamInfo);
            return;
        }
        // The view is recorded before loadAvatar, so a callback that arrives during that call
        // still finds it.
        viewByInfo.put(carParamInfo, modelView);
        controller.loadAvatar(materialImage, carParamInfo, avatarCallback);
    }

    /**
     * Removes the pending entry, so a later avatar bitmap for this car is not applied.
     */
    public void onAnimationDone(@NonNull CarParamInfo carParamInfo) {
        Logger.infoFormat(LOG_TAG, "onLuxuryCarAnimationDone:%s", carParamInfo);
        viewByInfo.remove(carParamInfo);
    }
}
