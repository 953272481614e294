/*
 * Entrance item for broadcast rooms: each bind shows the model's name and icon, and a tap on the
 * icon logs the click and asks the plugin service about the model's playId.
 */
package com.netease.cc.roomplay.solnenia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import javax.inject.Inject;

import app.selradex.entrance3.BaseEntranceItemProvider;
import app.ui.common.AppContext2;
import app.component.ServiceRegistry;
import app.imageload.EmptyImageListener;
import room.playlog.GalteDexLogger;
import app.services.GamePluginService;

/**
 * 广播房入口adapter
 */
public class SolneNiaEntranceAdapter extends BaseEntranceItemProvider<BaseEntranceModel> {

    /**
     * No-argument constructor used by dependency injection; the provider keeps no state of its
     * own.
     */
    @Inject
    public SolneNiaEntranceAdapter() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.view_audio_hall_entrance;
    }

    @Override
    public void onBindItem(BaseEntranceModel model, int position) {
        // Views are looked up again on every bind from the current view holder's item view.
        View view = getViewHolder().itemView;
        TextView name = view.findViewById(R.id.app_name);
        name.setText(model.name);
        ImageView appIcon = view.findViewById(R.id.app_icon);
        // Only the icon takes clicks, not the name.
        appIcon.setOnClickListener((v) -> onEntranceClick(model, v));
        // The default icon serves both while loading and on failure, and no target size is given.
        ImgLoadUtils.displayWithSizeAndCallback(model.urlIcon, null,
                R.drawable.icon_game_room_app_default, R.drawable.icon_game_room_app_default,
                new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadComplete(imageUri, view, loadedImage);
                        // Marking the bitmap as xhdpi makes BitmapDrawable scale it to the screen;
                        // a 96 px icon on a 480 dpi screen gets an intrinsic size of 96 × 480 /
                        // 320 = 144 px.
                        loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                        BitmapDrawable drawable = new BitmapDrawable(AppContext2.getApplication().getResources(),
                                loadedImage);
                        appIcon.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * The click is reported before the service lookup, so it is logged even when no plugin service
     * is registered.
     */
    private static void onEntranceClick(BaseEntranceModel model, View view) {
        GalteDexLogger.reportPlayClick(model.playId, model.name);
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            selraDexManager.hasPlugin(model.playId);
        }
    }

}
