/*
 * Binds a web-app entrance grid item. It picks a layout by item type and fills the name, red
 * point, "new" image, red point count and icon from the model. A click on the icon hides those
 * badges, blocks landscape with a toast, then fetches the game plugin service and calls hasPlugin
 * with the entry's play id. The badge fields keep the views found in the most recent onBindItem,
 * and onIconClicked reads those fields.
 */
package com.netease.cc.selradex.star7daysclockin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.web.WebEntranceModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import javax.inject.Inject;

import app.util6.ResHelper;

import app.imageload.EmptyImageListener;

import app.selradex.entrance3.BaseEntranceItemProvider;

import app.ui.common.AppContext2;

import app.component.ServiceRegistry;

import app.services.GamePluginService;

public class WebAppEntranceHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    /**
     * This field is reassigned on every bind, so it refers to the last bound item's count view.
     */
    public TextView redPointNumView; //红点数字

    private ImageView newImageView;
    private ImageView redPointView;

    @Inject
    public WebAppEntranceHolder() {
    }

    @Override
    public int getLayoutResource(int itemType) {
        // Item type 3 uses the grid app layout, types accepted by GalteDexView.isMoreType use the
        // "more" layout, and every other type uses item_enter_web_app.
        int realLayoutRes;
        if (itemType == 3) {
            realLayoutRes = R.layout.view_grid_item_game_room_app;
        } else if (GalteDexView.isMoreType(itemType)) {
            realLayoutRes = R.layout.view_grid_item_game_room_app_more_act;
        } else {
            realLayoutRes = R.layout.item_enter_web_app;
        }
        return realLayoutRes;
    }
    
    @Override
    public void onBindItem(final BaseEntranceModel entranceModel, int position) {
        final View itemView = getViewHolder().itemView;
        // The cast requires a WebEntranceModel. Any other BaseEntranceModel subtype throws
        // ClassCastException here.
        final WebEntranceModel model = (WebEntranceModel) entranceModel;
        final TextView appNameTxt = itemView.findViewById(R.id.app_name);
        // Only the name view is null-checked. The badge and icon lookups below assume those ids
        // exist in the chosen layout.
        if (appNameTxt != null) {
            appNameTxt.setText(entranceModel.name);
        }
        redPointView = itemView.findViewById(R.id.iv_red_point);
        redPointView.setVisibility(entranceModel.showRedPoint ? View.VISIBLE : View.GONE);

        newImageView = itemView.findViewById(R.id.image_new);
        newImageView.setVisibility(entranceModel.showNewPlayImage() ? View.VISIBLE : View.GONE);

        redPointNumView = itemView.findViewById(R.id.tv_red_point_num);
        redPointNumView.setVisibility(entranceModel.showRedPointNum() ? View.VISIBLE : View.GONE);
        redPointNumView.setText(entranceModel.redPointText);

        ImageView bgImg = itemView.findViewById(R.id.app_icon_bg);
        // The icon background and text-icon views are hidden so that only the loaded app icon
        // shows.
        bgImg.setVisibility(View.GONE);
        ImageView appTxt = itemView.findViewById(R.id.app_icon_txt);
        appTxt.setVisibility(View.GONE);
        final ImageView appIcon = itemView.findViewById(R.id.app_icon);
        // The default game icon is used both while loading and when loading fails.
        ImgLoadUtils.displayArgb8888(true, model.urlIcon, null, R.drawable.icon_game_room_app_default,
                R.drawable.icon_game_room_app_default, new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUrl, View view, Bitmap bitmap) {
                        super.onLoadComplete(imageUrl, view, bitmap);
                        // 固定按 xhdpi 密度解析图标
                        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                        // The drawable takes the target density from the app resources, so the
                        // image is scaled from xhdpi. For example, a 96 px bitmap draws at 144 px
                        // on a 480 dpi screen.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(AppContext2.getApplication().getResources(), bitmap);
                        appIcon.setImageDrawable(bitmapDrawable);
                    }
                });
        appIcon.setOnClickListener(v -> {
            onIconClicked(entranceModel, v);
        });
    }

    /**
     * 图标被点击
     */
    private void onIconClicked(BaseEntranceModel entranceModel, View view) {
        // The badges are hidden at click time, before the landscape check, so they disappear even
        // when the click is then blocked.
        if (newImageView.getVisibility() == View.VISIBLE) {
            newImageView.setVisibility(View.GONE);
        }
        if (redPointView.getVisibility() == View.VISIBLE) {
            redPointView.setVisibility(View.GONE);
        }

        if (redPointNumView.getVisibility() == View.VISIBLE) {
            redPointNumView.setVisibility(View.GONE);
        }

        if (DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity())) { //横屏拦截
            // Returning here skips the plugin lookup entirely.
            ToastUtil.showToast(AppContext2.getContext(), ResHelper.getString4(R.string.text_please_click_in_portrait), Toast.LENGTH_SHORT);
            return;
        }

        // The service registered for GamePluginService is cast to SelraDexManager, and a missing
        // service skips the call.
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            selraDexManager.hasPlugin(entranceModel.playId);
        }
    }

}
