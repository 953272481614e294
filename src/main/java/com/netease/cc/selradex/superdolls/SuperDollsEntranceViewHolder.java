/*
 * Binds this play's entrance item in the room's entrance list. It chooses a layout by entrance
 * type and looks up the views again on every bind. It loads the icon into the background image for
 * any model. Only when the model is a SuperDollsEntranceModel does it also set the red point, the
 * new badge, the red point count, the name and the countdown text, and attach the click handler.
 * The view fields are public and reassigned on each bind, so updateCountdownText acts on the views
 * of the item bound most recently.
 */
package com.netease.cc.selradex.superdolls;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import javax.inject.Inject;

import app.imageload.EmptyImageListener;

import app.selradex.entrance3.BaseEntranceItemProvider;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

import app.ui.common.AppContext2;

import room.playlog.GalteDexLogger;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

/**
 * @Desc 最强娃娃游戏入口提供者
 */
public class SuperDollsEntranceViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {
    @Inject
    public SuperDollsEntranceViewHolder() {
    }

    public ImageView bgImage;
    public ImageView newImage;
    public TextView nameText;

    public ImageView redPointImage;
    public TextView redPointNumText;
    public TextView leftTimeText;

    /**
     * The play click is reported only when entranceType is 3. The method then looks up the
     * registered game plugin service, casts it to SelraDexManager and calls hasPlugin with the
     * play id, returning early if no service is registered.
     */
    private static void onItemClick(int entranceType, SuperDollsEntranceModel model, View view) {
        if (entranceType == 3) {
            GalteDexLogger.reportPlayClick(model.playId, model.name);
        }

        SelraDexManager gamePluginManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (gamePluginManager == null) {
            return;
        }
        gamePluginManager.hasPlugin(model.playId);
    }

    private void loadIcon(BaseEntranceModel entranceModel) {
        // The same default icon resource is given for both drawable arguments; on success the
        // listener below replaces the background image.
        ImgLoadUtils.displayArgb8888(
                true,
                entranceModel.urlIcon,
                null,
                R.drawable.icon_game_room_app_default,
                R.drawable.icon_game_room_app_default,
                new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadComplete(imageUri, view, loadedImage);
                        // Marking the bitmap as xhdpi makes BitmapDrawable scale it to the screen
                        // density, e.g. a 144 px bitmap gets an intrinsic width of 144 × 480 / 320
                        // = 216 px on a 480 dpi screen.
                        loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                        BitmapDrawable bgDrawable = new BitmapDrawable(
                                AppContext2.getApplication().getResources(), loadedImage);
                        bgImage.setImageDrawable(bgDrawable);
                    }
                }
        );
    }

    @Override
    public int getLayoutResource(int type) {
        // Type 3 gets the main layout, and the "more" types get their own layout. Every other type
        // falls back to the 72x72 layout.
        if (type == 3) {
            return R.layout.layout_play_super_dolls;
        } else if (GalteDexView.isMoreType(type)) {
            return R.layout.layout_play_super_dolls_more_act;
        }
        return R.layout.layout_play_super_dolls_72x72;
    }

    @Override
    public void onBindItem(BaseEntranceModel baseEntranceModel, final int position) {
        View view = getViewHolder().itemView;

        bgImage = view.findViewById(R.id.iv_bg_game_draw_enter);
        redPointImage = view.findViewById(R.id.iv_game_draw_red_point);
        leftTimeText = view.findViewById(R.id.tv_game_draw_state);
        newImage = view.findViewById(R.id.image_new);
        nameText = view.findViewById(R.id.app_name);

        loadIcon(baseEntranceModel);

        // The icon above loads for any model, but the fields below exist only on
        // SuperDollsEntranceModel, so other models stop here.
        if (!(baseEntranceModel instanceof SuperDollsEntranceModel)) {
            return;
        }
        final SuperDollsEntranceModel model = (SuperDollsEntranceModel) baseEntranceModel;

        redPointImage.setVisibility(model.showRedPoint ? View.VISIBLE : View.GONE);
        newImage.setVisibility(model.showNewPlayImage() ? View.VISIBLE : View.GONE);

        // The count view is looked up only after the type check, so it keeps its previous value
        // for other models.
        redPointNumText = view.findViewById(R.id.tv_red_point_num);
        redPointNumText.setVisibility(model.showRedPointNum() ? View.VISIBLE : View.GONE);
        redPointNumText.setText(model.redPointText);

        // The name is set only when the inflated layout contains the name view.
        if (nameText != null) {
            nameText.setText(model.name);
        }

        updateCountdownText(model);

        // The adapter position is what onItemClick receives as its entranceType argument.
        bgImage.setOnClickListener(v -> onItemClick(position, model, v));
    }

    public void updateCountdownText(SuperDollsEntranceModel model) {
        // The text is shown only in the countdown state with time left, e.g. 125 seconds becomes 2
        // minutes and 5 seconds in the format string; otherwise it is hidden.
        if (model != null && model.isCountdownState() && model.remaining_sec > 0) {

            int minutes = model.remaining_sec / 60;
            int seconds = model.remaining_sec % 60;

            if (leftTimeText != null) {
                leftTimeText.setText(ResHelper.getString4(R.string.txt_game_lottery__left_time, minutes, seconds));
                leftTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            if (leftTimeText != null) {
                leftTimeText.setVisibility(View.GONE);
            }
        }
    }
}
