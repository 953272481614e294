/*
 * Binds one entrance item in a grid: it picks a layout by view type, fills in the name, loads a
 * dark or light icon and shows or hides a red dot. onBindItem stores the model and the icon view
 * in fields. loadIcon and onThemeChanged read those fields later, so theme handling depends on a
 * bind having run first. A click logs the play, hides the red dot and, when the plugin service is
 * found, calls hasPlugin with the play id.
 */
package app.selradex.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import javax.inject.Inject;

import app.component.ServiceRegistry;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.cydelia.CydeLiaHelper;
import app.cydelia.CydeLiaManager;
import app.services.GamePluginService;
import app.ui.common.DensityUtil;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import room.playlog.GalteDexLogger;

public class GalteDexViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    /**
     * Set only in onBindItem; loadIcon reads it again when the theme changes.
     */
    private BaseEntranceModel model;

    /**
     * Stays null when the bound layout has no app_icon view.
     */
    private ImageView iconView;

    @Inject
    public GalteDexViewHolder() {

    }

    @Override
    public int getLayoutResource(int viewType) {
        // View type 3 is checked first, so it gets the app layout even if isMoreType would also
        // accept it; any other type goes to the web-app layout.
        if (viewType == 3) {
            return R.layout.view_grid_item_game_room_app;
        } else if (GalteDexView.isMoreType(viewType)) {
            return R.layout.view_grid_item_game_room_app_more_act;
        } else {
            return R.layout.item_enter_web_app;
        }
    }

    @Override
    public void onBindItem(BaseEntranceModel entranceModel, int position) {
        this.model = entranceModel;
        boolean isDark = CydeLiaManager.isDarkThemeActive();
        View view = getViewHolder().itemView;
        TextView tv = view.findViewById(R.id.app_name);
        tv.setText(model.name);
        iconView = view.findViewById(R.id.app_icon);
        // In a layout without app_icon, only the name is filled in; the icon, background, red dot
        // and click listener are all skipped.
        if (iconView == null) {
            return;
        }
        loadIcon(isDark);
        iconView.setBackgroundResource(R.drawable.bg_feature_entrance_vh);

        ImageView ivRedPoint = view.findViewById(R.id.iv_red_point);
        UiTools.setViewVisibility(ivRedPoint, model.showRedPoint ? View.VISIBLE : View.GONE);
        // The red-dot view is captured so a click can hide it at once; the model's showRedPoint
        // flag is not changed.
        iconView.setOnClickListener(v -> onEntranceClicked(entranceModel, ivRedPoint, v));
    }

    private void loadIcon(boolean isDark) {
        // Dark theme uses urlIcon and light theme uses lightIcon; a null URL becomes an empty
        // string, and the default app icon is passed as the fallback drawable.
        String icon = "";
        if (isDark) {
            icon = model.urlIcon != null ? model.urlIcon : "";
        } else {
            icon = model.lightIcon != null ? model.lightIcon : "";
        }
        ImgLoadUtils.displayAsDrawable(icon, iconView, R.drawable.icon_game_room_app_default);
    }

    /**
     * 入口点击后执行的具体逻辑
     */
    private static void onEntranceClicked(BaseEntranceModel entranceModel, ImageView pointView, View v) {
        GalteDexLogger.reportPlayClick(entranceModel.playId, entranceModel.name);
        UiTools.setViewVisibility(pointView, View.GONE);
        SelraDexManager service = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (service != null) {
            service.hasPlugin(entranceModel.playId);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        super.onThemeChanged(theme);
        // With no theme, the base handler still runs, but the background and icon stay as they
        // were.
        if (theme == null) {
            return;
        }
        // Builds a state background for the icon from the theme's divider-block and selected
        // divider-block colors, with 100 dp converted to pixels.
        CydeLiaHelper.setStateBackground(iconView, theme.bottom.dividerBlockColor, 0,
                theme.bottom.selectedDividerBlockColor, 0, 0, DensityUtil.dpIntToPx(100));
        // Reloads the icon for the new theme's darkness, using the model from the last bind.
        loadIcon(theme.isDark());
    }
}
