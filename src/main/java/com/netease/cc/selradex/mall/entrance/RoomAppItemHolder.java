/*
 * Binds one room entrance entry from a BaseEntranceModel into a recycled item view and picks the
 * item layout by view type. onBindItem fills the name, the new-play badge and the red-point count,
 * starts the icon load, and installs a click listener. With a TCP login that listener opens
 * MallDialogFragment; without one it asks AccountManager for the room login fragment. Each click
 * can also report the play, clears any visible badge or count, and posts RoomAppDataRcvEvent
 * events. The appIcon field is shared: onBindItem sets it and the icon load callback draws into
 * it, while entrancePresenter comes from injection.
 */
package com.netease.cc.selradex.mall.entrance;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.mall.MallDialogFragment;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.util.room.IRoomInteraction;

import javax.inject.Inject;

import app.selradex.entrance3.BaseEntranceItemProvider;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.imageload.EmptyImageListener;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import interaction.RoomInteractionHolder;
import dialog.DialogHelper;
import room.playlog.GalteDexLogger;

public class RoomAppItemHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    /**
     * Reassigned on every onBindItem; loadAppIcon's callback draws into whichever view this field
     * holds when the load completes.
     */
    public ImageView appIcon;
    @Inject
    public GalteDexController2 entrancePresenter;

    @Inject
    public RoomAppItemHolder() {}

    @Override
    public void onBindItem(final BaseEntranceModel model, final int viewType) {
        final View itemView = this.getViewHolder().itemView;

        // Looked up with a null check, and the same null result later decides whether the click is
        // forwarded to entrancePresenter.onEntranceClick.
        final TextView appNameView = itemView.findViewById(R.id.app_name);
        if (appNameView != null) {
            appNameView.setText(model.name);
        }

        final ImageView newPlayImage = itemView.findViewById(R.id.image_new);
        newPlayImage.setVisibility(model.showNewPlayImage() ? View.VISIBLE : View.GONE);

        final TextView redPointView = itemView.findViewById(R.id.tv_red_point_num);
        redPointView.setVisibility(model.showRedPointNum() ? View.VISIBLE : View.GONE);
        redPointView.setText(model.redPointText);

        appIcon = itemView.findViewById(R.id.app_icon);

        loadAppIcon(model);

        // Clearing first means hasOnClickListeners() below is always false, so every bind installs
        // a new listener that captures this call's model, viewType and views.
        itemView.setOnClickListener(null);
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    IRoomInteraction interaction = RoomInteractionHolder.getInstance().getRoomInteraction();
                    if (UserConfig.isTcpLogin()) {
                        MallDialogFragment mallDf = new MallDialogFragment();
                        if (interaction != null) {
                            DialogHelper.showDialogFragment(interaction.getFragmentActivity(),
                                    interaction.getChildFragmentManager(), mallDf, MallDialogFragment.class.getSimpleName());
                        }
                        if (appNameView != null) {
                            entrancePresenter.onEntranceClick(model.playId);
                        }
                    } else {
                        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                        if (accountManager != null && interaction != null) {
                            accountManager.showRoomLoginFragment(interaction.getFragmentActivity(), "mob_room_restriction_mall");
                        }
                    }
                    // Play clicks are reported only for view types other than 1 and 2.
                    if ((viewType != 1) && (viewType != 2)) {
                        GalteDexLogger.reportPlayClick(model.playId, model.name);
                    }
                    // The visibility check makes the badge dismissal, setNewPlayIconClick and the
                    // event with code 5 happen only while the badge is showing; a later click sees
                    // it already gone and skips them.
                    if (newPlayImage.getVisibility() == View.VISIBLE) {
                        newPlayImage.setVisibility(View.GONE);
                        model.setNewPlayIconClick();
                        RoomAppDataRcvEvent.post(5, model.playId);
                    }
                    if (redPointView.getVisibility() == View.VISIBLE) {
                        redPointView.setVisibility(View.GONE);
                    }
                    // Posted on every click, whatever the login state, with the whole model as
                    // payload.
                    RoomAppDataRcvEvent.post(7, model);
                }
            });
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        // viewType 3 is tested before isMoreType, so it keeps the game room layout even if
        // isMoreType would accept it; any other type falls back to the web app layout.
        int r = R.layout.item_enter_web_app;
        if (viewType == 3) {
            r = R.layout.view_grid_item_game_room_app;
        } else if (GalteDexView.isMoreType(viewType)) {
            r = R.layout.view_grid_item_game_room_app_more_act;
        }
        return r;
    }

    private void loadAppIcon(BaseEntranceModel entranceModel) {
        ImgLoadUtils.displayArgb8888(true, entranceModel.urlIcon,
                null,
                R.drawable.icon_game_room_app_default,
                R.drawable.icon_game_room_app_default,
                new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUrl, View view, Bitmap bitmap) {
                        super.onLoadComplete(imageUrl, view, bitmap);
                        // Marking the bitmap as xhdpi makes BitmapDrawable scale its intrinsic
                        // size to the screen density, e.g. a 96 px wide icon reports 96 * 160 /
                        // 320 = 48 px on a 160 dpi screen.
                        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                        BitmapDrawable drawable = new BitmapDrawable(AppContext2.getApplication().getResources(), bitmap);
                        appIcon.setImageDrawable(drawable);
                    }
                });
    }
}
