/*
 * Binds one income entry in the room's personal play list and handles its click. bind sets the
 * icon with a default image on load error, the name and the new badge, hides the red tip, and
 * gives only the row at position 0 a tips text. A click clears the new state, sends a click
 * statistic and opens the income route. For position 0 it also sets the wallet flag that
 * MyIncomeMinePlayModel.isNeedExpand checks, then refreshes the models so the list reflects the
 * change.
 */
package com.netease.cc.activity.channel.common.mine.myincome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

import login.tcp2.Router;

import room.mine.play.MinePlayViewHolder;

import user.session.UserDataManager;

public class IncomeMinePlayViewHolder extends MinePlayViewHolder {

    public IncomeMinePlayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final BaseMinePlayModel model, final int position) {
        super.bind(model, position);
        final ImageView iconView = itemView.findViewById(R.id.iv_mine_play_icon);
        final ImageView imageNew = itemView.findViewById(R.id.image_new);
        View redTipView = itemView.findViewById(R.id.iv_red_box_tip);
        // The red tip is hidden on every bind, so this entry never shows it.
        UiTools.setViewVisibility(redTipView, View.GONE);
        BaseImgUtils.loadWithError(iconView, model.icon, R.drawable.icon_game_room_app_default);
        playName.setText(model.name);
        imageNew.setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        if (position == 0) {
            TextView tvTips = itemView.findViewById(R.id.tv_subscribe_tips);
            tvTips.setText(ResHelper.getString4(R.string.text_game_mine_new_income));
        }
        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Read marking and the server notice happen only for a new model, and the server
                // call is skipped when no user id string is available.
                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    String uid = UserDataManager.getUidStr();
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
                boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
                // status is 2 in landscape and 1 in portrait, taken from the application context
                // at click time.
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_19_9")
                        .addEventClassify("移动端直播间", "个人信息区", "点击")
                        .addMainInfoPairs("status", isLandscape ? "2" : "1")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
                Router.createForClassName(view.getContext(), "income").navigate();
                // position is captured from bind, so this step applies to whichever model was
                // bound at row 0.
                if (position == 0) {
                    GiftConfig.setCCWalletNewFunctionHasShow(true);
                    MinePlayManager.getInstance().refreshModels();
                }
            }
        });
    }

}
