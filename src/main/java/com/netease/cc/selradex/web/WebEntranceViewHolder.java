/*
 * Binds web-type entrance models to grid or list item views: it sets the name, badges and icon and
 * attaches a click handler to the icon. Any other model type is logged and reported as an error
 * instead of being bound. The view fields are looked up again on every bind, so they always refer
 * to the most recently bound item.
 */
package com.netease.cc.selradex.web;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.imageload.EmptyImageListener;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.services.GamePluginService;
import app.component.ServiceRegistry;
import room.playlog.GalteDexLogger;

import java.util.Map;

import javax.inject.Inject;

public class WebEntranceViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    public TextView appNameView;
    public ImageView newImageView;
    public ImageView iconBgView;
    public ImageView iconTxtView;
    public ImageView iconView;
    public ImageView redPointView;
    public TextView redPointNumView;

    @Inject
    public WebEntranceViewHolder() {

    }

    /**
     * Item type 3 uses the grid layout and any type that GalteDexView counts as a "more" type uses
     * the more-activity layout. Every other type falls back to the default web app layout.
     */
    @Override
    public int getLayoutResource(int itemType) {
        if (itemType == 3) {
            return R.layout.view_grid_item_game_room_app;
        }
        if (GalteDexView.isMoreType(itemType)) {
            return R.layout.view_grid_item_game_room_app_more_act;
        }
        return R.layout.item_enter_web_app;
    }

    @Override
    public void onBindItem(final BaseEntranceModel entranceModel, final int itemType) {
        boolean isWebModel = entranceModel instanceof WebEntranceModel;
        if (isWebModel) {
            final WebEntranceModel webModel = (WebEntranceModel) entranceModel;
            View rootView = getViewHolder().itemView;
            appNameView = rootView.findViewById(R.id.app_name);
            // Only the name view is null-checked. The other views are assumed to exist in every
            // layout used here.
            if (appNameView != null) {
                appNameView.setTextAppearance(AppContext.getContext(),
                        ChannelDataController.getInstance().isModeEleven() ? R.style.SytaVexMorePlayItemNameText
                                : R.style.MorePlayItemNameText);
                appNameView.setText(entranceModel.name);
            }
            redPointView = rootView.findViewById(R.id.iv_red_point);
            redPointView.setVisibility(webModel.showRedPoint ? View.VISIBLE : View.GONE);
            newImageView = rootView.findViewById(R.id.image_new);
            newImageView.setVisibility(entranceModel.showNewPlayImage() ? View.VISIBLE : View.GONE);
            redPointNumView = rootView.findViewById(R.id.tv_red_point_num);
            redPointNumView.setVisibility(entranceModel.showRedPointNum() ? View.VISIBLE : View.GONE);
            redPointNumView.setText(entranceModel.redPointText);
            iconBgView = rootView.findViewById(R.id.app_icon_bg);
            iconBgView.setVisibility(View.GONE);
            iconTxtView = rootView.findViewById(R.id.app_icon_txt);
            iconTxtView.setVisibility(View.GONE);
            iconView = rootView.findViewById(R.id.app_icon);
            // These final copies tie the listener to the views found in this bind, so later binds
            // that reassign the fields don't change which views a tap hides.
            final ImageView boundNewImageView = newImageView;
            final ImageView boundRedPointView = redPointView;
            final TextView boundRedPointNumView = redPointNumView;
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item types 1 and 2 are not reported here
                    if (itemType != 1
                            && itemType != 2) {
                        GalteDexLogger.reportPlayClick(entranceModel.playId, entranceModel.name);
                    }
                    // Only the views are hidden. The model flags are not changed here.
                    if (boundNewImageView.getVisibility() == View.VISIBLE) {
                        boundNewImageView.setVisibility(View.GONE);
                    }
                    if (boundRedPointView.getVisibility() == View.VISIBLE) {
                        boundRedPointView.setVisibility(View.GONE);
                    }
                    if (boundRedPointNumView.getVisibility() == View.VISIBLE) {
                        boundRedPointNumView.setVisibility(View.GONE);
                    }
                    // This cast throws if the registered GamePluginService is not a
                    // SelraDexManager.
                    SelraDexManager plugin = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
                    if (plugin != null) {
                        plugin.hasPlugin(entranceModel.playId);
                    }
                }
            });
            loadIcon(webModel);
        } else {
            String errMsg = String.format("WebEntranceVH bindData error model: %s  type: %s", entranceModel, itemType);
            Logger.error(errMsg);
            Map<String, Object> map = new ArrayMap<>(1);
            map.put("errMsg", errMsg);
            ReportUtil.reportMapEvent("cast_WebEntranceModel_error", map);
        }
    }

    /**
     * Does nothing before the first bind, when the view is still null.
     */
    public void setRedPointVisible(boolean visible) {
        if (redPointView == null) {
            return;
        }
        if (visible) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty URL falls back to the bundled resource icon. Otherwise the image is loaded in
     * ARGB_8888 with the default icon used as both placeholder and error image.
     */
    private void loadIcon(WebEntranceModel entranceModel) {
        if (StringUtils.isEmpty(entranceModel.urlIcon)) {
            iconView.setImageResource(entranceModel.resIcon);
        } else {
            final String url = entranceModel.urlIcon;
            final ImageView targetIconView = iconView;
            ImgLoadUtils.displayArgb8888(true, url, iconView, R.drawable.icon_game_room_app_default,
                    R.drawable.icon_game_room_app_default, new EmptyImageListener() {
                        @Override
                        public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadComplete(imageUri, view, loadedImage);
                            // Marks the bitmap as 320 dpi (xhdpi), so the BitmapDrawable scales it
                            // against that density rather than the bitmap's own.
                            loadedImage.setDensity(320);
                            BitmapDrawable scaledDrawable = new BitmapDrawable(AppContext.getApplication().getResources(), loadedImage);
                            targetIconView.setImageDrawable(scaledDrawable);
                        }
                    });
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {

    }
}
