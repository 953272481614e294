/*
 * Binds the nameplate entry in the room's personal play list and handles its click. bind fills the
 * icon, name and new badge and hides the red tip. A click clears the new state, opens
 * NameplateManagerActivity from the current room interaction's activity and sends a click
 * statistic. Unlike IncomeMinePlayViewHolder, no row gets a tips text, and the click sets no
 * config flag and triggers no model refresh.
 */
package com.netease.cc.activity.channel.common.mine.nameplate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

import interaction.RoomInteractionHolder;

import room.mine.play.MinePlayViewHolder;

import user.session.UserDataManager;

public class NameplateMinePlayViewHolder extends MinePlayViewHolder {

    public NameplateMinePlayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final BaseMinePlayModel model, int position) {
        super.bind(model, position);
        final ImageView iconView = itemView.findViewById(R.id.iv_mine_play_icon);
        final ImageView imageNew = itemView.findViewById(R.id.image_new);
        View redTipView = itemView.findViewById(R.id.iv_red_box_tip);
        // The red tip is hidden on every bind, so this entry never shows it.
        UiTools.setViewVisibility(redTipView, View.GONE);
        BaseImgUtils.loadWithError(iconView, model.icon, R.drawable.icon_game_room_app_default);
        playName.setText(model.name);
        imageNew.setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only a new model is marked read, and the server is notified only when a user id
                // string is present.
                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    String uid = UserDataManager.getUidStr();
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
                // The activity starts only when an interaction with a FragmentActivity exists;
                // otherwise nothing opens, but the statistic below is still sent.
                IRoomInteraction target = RoomInteractionHolder.getInstance().getInteraction();
                if (target != null && target.getFragmentActivity() != null) {
                    Context context = target.getFragmentActivity();
                    Intent intent = new Intent(context, NameplateManagerActivity.class);
                    context.startActivity(intent);
                }
                // status is 2 in landscape and 1 in portrait, read from the application context at
                // click time.
                boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_19_11")
                        .addEventClassify("移动端直播间", "个人信息区", "点击")
                        .addMainInfoPairs("status", isLandscape ? "2" : "1")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
            }
        });
    }
}
