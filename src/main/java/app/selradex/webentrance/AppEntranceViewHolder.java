/*
 * Binds one entrance model to a grid cell. getLayoutResource picks the layout from the view type,
 * and onBindItem looks up the cell's views, fills in the name and badges from the model, and sets
 * a click handler on the icon. The bound model is kept in a field so that updateIcon can choose
 * between a local drawable and an image loaded by URL. A click reports the play, hides the badges
 * in the views, and passes the play id to the plugin service taken from ServiceRegistry.
 */
package app.selradex.webentrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.common.tcp.helper.FeatureHelper;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.features.FeatureEntranceModel;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.selradex.entrance3.BaseEntranceItemProvider;
import app.cydelia.CydeLiaManager;
import app.services.GamePluginService;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import room.playlog.GalteDexLogger;

import javax.inject.Inject;

public class AppEntranceViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    public ImageView appIconView;
    public ImageView newPlayImageView;
    public ImageView redPointView;
    public TextView redPointNumView;
    public TextView appNameView;
    /**
     * Assigned at the start of each bind and read by updateIcon. Inside onBindItem, a local
     * variable of the same name (the FeatureEntranceModel cast) hides it.
     */
    private BaseEntranceModel entranceModel;

    @Inject
    public AppEntranceViewHolder() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Type 3 is checked before GalteDexView.isMoreType is asked, so it always gets
        // view_grid_item_game_room_app. Any other type gets the more_act layout when isMoreType is
        // true, and item_enter_web_app otherwise.
        if (viewType == 3) {
            return R.layout.view_grid_item_game_room_app;
        }
        return GalteDexView.isMoreType(viewType) ?
                R.layout.view_grid_item_game_room_app_more_act :
                R.layout.item_enter_web_app;
    }

    @Override
    public void onBindItem(BaseEntranceModel model, int position) {
        entranceModel = model;
        View convertView = getViewHolder().itemView;
        // The model must be a FeatureEntranceModel, or this cast throws ClassCastException. The
        // badge values below are read through this local, not through the field.
        FeatureEntranceModel entranceModel = (FeatureEntranceModel) model;
        appNameView = convertView.findViewById(R.id.app_name);
        // Only app_name is null-checked. Every view looked up below must exist in each layout that
        // getLayoutResource can return, or the calls on it throw NullPointerException.
        if (appNameView != null) {
            appNameView.setTextAppearance(AppContext2.getContext(), ChannelDataController.getInstance().isModeEleven() ? R.style.SytaVexMorePlayItemNameText : R.style.MorePlayItemNameText);
            appNameView.setText(model.name);
        }

        // Views are looked up again on every bind and stored in fields, so onAppClicked acts on
        // the views from this holder's latest bind.
        redPointView = convertView.findViewById(R.id.iv_red_point);
        redPointView.setVisibility(entranceModel.showRedPoint ? View.VISIBLE : View.GONE);
        redPointNumView = convertView.findViewById(R.id.tv_red_point_num);
        redPointNumView.setVisibility(entranceModel.showRedPointNum() ? View.VISIBLE : View.GONE);
        redPointNumView.setText(entranceModel.redPointText);
        newPlayImageView = convertView.findViewById(R.id.image_new);
        newPlayImageView.setVisibility(!model.showNewPlayImage() ? View.GONE : View.VISIBLE);
        appIconView = convertView.findViewById(R.id.app_icon);
        appIconView.setBackgroundResource(R.drawable.bg_feature_entrance_vh);
        ((ImageView) convertView.findViewById(R.id.app_icon_bg)).setVisibility(View.GONE);
        ((ImageView) convertView.findViewById(R.id.app_icon_txt)).setVisibility(View.GONE);

        // The lambda captures this bind's model, so a click reports the play id and name that were
        // current at bind time.
        appIconView.setOnClickListener(v -> onAppClicked(model, v));
        // The icon follows the theme as it was at this bind. onThemeChanged does nothing, so a
        // theme switch reaches the icon only through a later rebind.
        updateIcon(CydeLiaManager.isDarkThemeActive());
    }

    /**
     * A resIcon other than icon_game_room_app_default is set directly. Otherwise an image is
     * loaded with that default as placeholder. Example: a light theme with a non-empty lightIcon
     * loads lightIcon, while a dark theme or an empty lightIcon loads urlIcon.
     */
    private void updateIcon(boolean isDark) {
        if (entranceModel != null) {
            if (entranceModel.resIcon != R.drawable.icon_game_room_app_default) {
                appIconView.setImageResource(entranceModel.resIcon);
            } else {
                ImgLoadUtils.displayAsDrawable((!isDark && StringUtils.isNotEmpty(entranceModel.lightIcon)) ?
                        entranceModel.lightIcon :
                        entranceModel.urlIcon, appIconView, R.drawable.icon_game_room_app_default);
            }
        }
    }

    /**
     * Badges are hidden only in the views. The model's showRedPoint and new-play state are left
     * unchanged here.
     */
    private void onAppClicked(BaseEntranceModel model, View v) {
        GalteDexLogger.reportPlayClick(model.playId, model.name);
        if (newPlayImageView.getVisibility() == View.VISIBLE) {
            newPlayImageView.setVisibility(View.GONE);
        }
        if (redPointView.getVisibility() == View.VISIBLE) {
            redPointView.setVisibility(View.GONE);
        }
        if (redPointNumView.getVisibility() == View.VISIBLE) {
            redPointNumView.setVisibility(View.GONE);
        }
        // A null service skips both plugin calls. hidePlugin runs only when the model's link
        // equals FeatureHelper.CHAT_ID.
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.hasPlugin(model.playId);
            if (FeatureHelper.CHAT_ID.contentEquals(((FeatureEntranceModel) model).link)) {
                manager.hidePlugin();
            }
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
    }


}
