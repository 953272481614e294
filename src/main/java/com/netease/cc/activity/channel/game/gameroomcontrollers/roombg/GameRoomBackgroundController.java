/*
 * Loads the game room background from the room status URL into the background ImageView, falling
 * back to the drawable resource from getBgType when there is no URL. recycle fetches roomInfo from
 * the service registry, and setBgVisible and onVisible both read it, treating a null roomInfo like
 * an empty URL. Theme changes, bitmap access and initBackground do nothing here.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.roombg;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.imageload.EmptyImageListener;

import app.component.ServiceRegistry;

import app.room2.RoomBackgroundManager;

import app.ui.common.StringUtils;

import sytavex.SytaVexRoomStatus;

/**
 * 游戏直播间背景的控制器
 */
public class GameRoomBackgroundController extends RoomBackgroundManager {
    
    /**
     * Null until recycle runs or a caller assigns it; the display methods then fall back as if no
     * URL were set.
     */
    public SytaVexRoomStatus roomInfo;
    
    public GameRoomBackgroundController(GameRoomFragment baseRoomFragment, View bgLayout) {
        super(baseRoomFragment , bgLayout);
    }
    
    @Override
    public void initBackground() {
    }
    
    @Override
    public int getBgType() {
        return R.drawable.bg_game_room ;
    }

    @Override
    public void setBgVisible(boolean isInMic) {
        // With no room info or an empty URL, the background view keeps whatever it already shows.
        String bgUrl = roomInfo != null ? roomInfo.getRoomBgUrl() : "";
        if (StringUtils.isNotEmpty(bgUrl)) {
            // The background view must be an ImageView here and in onVisible, or the cast throws.
            ImgLoadUtils.displayWithDefaultPlaceholder(bgUrl, (ImageView) view);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {

    }
    
    @Override
    public void recycle() {
        // Refreshes roomInfo from the registry instead of clearing it, so a later onVisible can
        // still use it.
        roomInfo = ServiceRegistry.getService(SytaVexRoomStatus.class);
    }
    
    @Override
    public Bitmap getBgBitmap() {
        return null;
    }
    
    @Override
    public void setBgBitmap(Bitmap bitmap) {
    
    }
    
    @Override
    public void onVisible() {
        String url = roomInfo != null ? roomInfo.getRoomBgUrl() : "";
        if (StringUtils.isNotEmpty(url)) {
            // The image loads asynchronously, so the root layout's background is cleared only
            // after the image has finished loading.
            ImgLoadUtils.displayWithDefaultsAndCallback(url, (ImageView) view, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedBitmap) {
                    // By the time the load completes, the fragment or its activity may be gone, so
                    // both are checked before findViewById.
                    if (fragment != null && fragment.getActivity() != null) {
                        fragment.getActivity().findViewById(R.id.layout_room_root).setBackground(null);
                    }
                }
            });
        } else {
            ((ImageView) view).setImageResource(getBgType());
            if (fragment != null && fragment.getActivity() != null){
                fragment.getActivity().findViewById(R.id.layout_room_root).setBackground(null);
            }
        }
    }

}
