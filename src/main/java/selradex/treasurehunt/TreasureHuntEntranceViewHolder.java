/*
 * Binds a treasure hunt play entrance. It picks a layout by view type, looks up the item's views
 * on each bind, and shows the red point, its number, the new badge and the name from the model.
 * When the model is in its countdown state, it swaps the icon and the remaining-time text. A tap
 * on the background reports a play click when from is 3, then queries the game plugin service with
 * the play id.
 */
package selradex.treasurehunt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.treasurehunt.TreasureHuntEntranceModel;

import app.component.ServiceRegistry;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.services.GamePluginService;
import app.util6.ResHelper;
import room.playlog.GalteDexLogger;

import javax.inject.Inject;

public class TreasureHuntEntranceViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    @Inject
    public TreasureHuntEntranceViewHolder() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        // View type 3 is tested before the more-type check, so it always gets the full layout; any
        // other type outside the more group gets the 72x72 layout.
        if (viewType == 3) {
            return R.layout.layout_play_treasure_hunt;
        } else if (GalteDexView.isMoreType(viewType)) {
            return R.layout.layout_play_treasure_hunt_more_act;
        } else {
            return R.layout.layout_play_treasure_hunt_72x72;
        }
    }

    public ImageView bgImage;

    public ImageView redPointImage;

    public TextView redPointNumText;

    public TextView stateText;

    public ImageView newImage;

    public TextView appNameText;

    @Override
    public void onBindItem(BaseEntranceModel model, final int from) {
        // Models that are not a TreasureHuntEntranceModel are ignored, leaving the views with
        // their previous binding.
        if (!(model instanceof TreasureHuntEntranceModel)) {
            return;
        }

        final View itemView = getViewHolder().itemView;

        // Views are looked up on every bind and stored in the fields, so after a bind the fields
        // refer to the item view just bound.
        bgImage = itemView.findViewById(R.id.iv_bg_game_draw_enter);
        redPointImage = itemView.findViewById(R.id.iv_game_draw_red_point);
        stateText = itemView.findViewById(R.id.tv_game_draw_state);
        newImage = itemView.findViewById(R.id.image_new);
        appNameText = itemView.findViewById(R.id.app_name);

        final TreasureHuntEntranceModel entranceModel = (TreasureHuntEntranceModel) model;

        int visibility = entranceModel.showRedPoint ? View.VISIBLE : View.GONE;
        redPointImage.setVisibility(visibility);

        redPointNumText = itemView.findViewById(R.id.tv_red_point_num);
        redPointNumText.setVisibility(entranceModel.showRedPointNum() ? View.VISIBLE : View.GONE);
        redPointNumText.setText(entranceModel.redPointText);

        visibility = entranceModel.showNewPlayImage() ? View.VISIBLE : View.GONE;
        newImage.setVisibility(visibility);
        // findViewById returns null when the layout has no app_name view, and this check lets such
        // layouts bind.
        if (appNameText != null)
            appNameText.setText(entranceModel.name);

        bindIcon(entranceModel);
        bindCountdown(entranceModel);

        // A new listener is set on each bind, capturing this bind's from value and model.
        bgImage.setOnClickListener(v -> onEntranceClicked(from, entranceModel, v));
    }

    private void bindIcon(TreasureHuntEntranceModel model) {
        // A null model or one not counting down gets the normal icon.
        if (model == null || !model.isCountdownState()) {
            if (bgImage != null) {
                bgImage.setImageResource(R.drawable.icon_treasure_hunt_normal);
            }
        } else if (bgImage != null) {
            bgImage.setImageResource(R.drawable.icon_treasure_hunt_countdown);
        }
    }

    private void bindCountdown(TreasureHuntEntranceModel model) {
        if (model == null || !model.isCountdownState()) {
            if (stateText != null) {
                stateText.setText("");
            }
        } else {
            // room_state_time is split into whole minutes and remaining seconds; for example, 125
            // gives 2 and 5 for the format string.
            int total = model.room_state_time;
            int minute = total / 60;
            int second = total % 60;
            if (stateText != null) {
                stateText.setText(ResHelper.getString4(R.string.txt_game_lottery__left_time, minute, second));
            }
        }
    }

    private static void onEntranceClicked(int from, TreasureHuntEntranceModel entranceModel, View v) {
        if (from == 3) {
            GalteDexLogger.reportPlayClick(entranceModel.playId, entranceModel.name);
        }

        // The plugin lookup runs on every click whatever the from value, and it is skipped when
        // the service is not registered.
        SelraDexManager plugin = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (plugin != null) {
            plugin.hasPlugin(entranceModel.playId);
        }
    }

}
