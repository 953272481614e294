/*
 * Renders the entrance item that switches between dark and light mode. onBindItem reads the active
 * theme, stores the model and looks up the name, icon and red-point views, then binds the icon and
 * label through bindModeStyle. onThemeChanged rebinds with the new theme's colors and dark flag. A
 * click reports the play, hides the red point and asks the game plugin service about the entry's
 * playId. All of these share the stored views and model, so onThemeChanged only affects what the
 * last onBindItem set up.
 */
package galtedex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.selradex.entrance3.BaseEntranceItemProvider;
import room.playlog.GalteDexLogger;
import app.services.GamePluginService;
import app.cydelia.CydeLiaHelper;
import app.cydelia.CydeLiaManager;

import javax.inject.Inject;

/**
 * 切换深色/浅色模式的入口viewholder
 *
 */

public class PlayEntryViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    private ImageView iconView;
    private TextView nameView;

    private BaseEntranceModel entranceModel;

    @Inject
    public PlayEntryViewHolder() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        // viewType 3 uses the game room grid item, more-type views use their own layout, and every
        // other type uses the web app item.
        if(viewType == 3) {
            return R.layout.view_grid_item_game_room_app;
        } else if(GalteDexView.isMoreType(viewType)) {
            return R.layout.view_grid_item_game_room_app_more_act;
        }
        return R.layout.item_enter_web_app;
    }

    @Override
    public void onBindItem(BaseEntranceModel galteDex, int position) {
        boolean darkMode = CydeLiaManager.isDarkThemeActive();
        entranceModel = galteDex;

        View layout = getViewHolder().itemView;
        nameView = (TextView) layout.findViewById(R.id.app_name);
        iconView = (ImageView) layout.findViewById(R.id.app_icon);
        // Without an app_icon view nothing is bound, not even the name, and no click listener is
        // set.
        if (iconView != null) {
            bindModeStyle(darkMode);
            iconView.setBackgroundResource(R.drawable.bg_feature_entrance_vh);

            final ImageView redPointView = (ImageView) layout.findViewById(R.id.iv_red_point);
            UiTools.setViewVisibility(redPointView, galteDex.showRedPoint ? View.VISIBLE : View.GONE);
            // The lambda captures this bind's model and red-point view, so binding another model
            // installs a new listener.
            iconView.setOnClickListener(v -> onItemClick(galteDex, redPointView, v));
        }
    }

    private static void onItemClick(BaseEntranceModel galteDexModel, ImageView iv_new_play, View view) {
        GalteDexLogger.reportPlayClick(galteDexModel.playId, galteDexModel.name);
        UiTools.setViewVisibility(iv_new_play, View.GONE);

        // Proceeds only when the registered GamePluginService is a SelraDexManager; a null service
        // skips the step.
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            selraDexManager.hasPlugin(galteDexModel.playId);

        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        super.onThemeChanged(theme);
        // A null theme gets only the parent's handling; the icon and label stay as they are.
        if (theme != null) {
            // Colors come from the theme's bottom section, and 100dp is converted to pixels before
            // being passed.
            CydeLiaHelper.setStateBackground(iconView, theme.bottom.dividerBlockColor, 0, theme.bottom.selectedDividerBlockColor, 0, 0, DensityUtil.dpIntToPx(100));
            bindModeStyle(theme.isDark());
        }
    }

    private void bindModeStyle(boolean darkMode) {
        if (entranceModel != null) {
            // Dark mode, or a missing lightIcon, selects urlIcon; light mode with a lightIcon
            // selects lightIcon. For example, darkMode false with an empty lightIcon gives
            // urlIcon.
            String url = darkMode || !StringUtils.isNotEmpty(entranceModel.lightIcon) ? entranceModel.urlIcon : entranceModel.lightIcon;
            ImgLoadUtils.displayAsDrawable(url, iconView, R.drawable.icon_game_room_app_default);
            if (nameView != null) {
                // The label names the mode the item switches to: in dark mode it shows
                // text_light_mode.
                nameView.setText(darkMode ? R.string.text_light_mode : R.string.text_dark_mode);
            }
        }
    }
}
