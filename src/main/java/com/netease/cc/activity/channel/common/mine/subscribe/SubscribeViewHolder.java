/*
 * Binds the subscription entrance row and opens the reservation list screen when it is tapped.
 * Binding shows the icon with a default fallback, the name and the new badge, hides the red-box
 * tip, and adds a tips line on the first row built from subscribeEntranceInfo.value. A tap does
 * its work only when RoomInteractionHolder holds an interaction with an activity. In that case it
 * sends a click statistic, routes to the screen by class name, and clears the new flag.
 */
package com.netease.cc.activity.channel.common.mine.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;

import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import interaction.RoomInteractionHolder;

import login.tcp2.Router;

import room.mine.play.MinePlayViewHolder;

import user.session.UserDataManager;

public class SubscribeViewHolder extends MinePlayViewHolder {

    public SubscribeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final BaseMinePlayModel model, final int position) {
        super.bind(model, position);
        ImageView icon = itemView.findViewById(R.id.iv_mine_play_icon);
        ImageView newIcon = itemView.findViewById(R.id.image_new);
        ImageView redBoxTip = itemView.findViewById(R.id.iv_red_box_tip);
        UiTools.setViewVisibility(redBoxTip, View.GONE);
        newIcon.setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        BaseImgUtils.loadWithError(icon, model.icon, R.drawable.icon_game_room_app_default);
        playName.setText(model.name);

        if (position == 0) {
            TextView tvTips = itemView.findViewById(R.id.tv_subscribe_tips);
            // With no subscription info the tips text is not touched.
            if (model.subscribeEntranceInfo != null) {
                String string = ResHelper.getString4(R.string.text_game_mine_subscribe, model.subscribeEntranceInfo.value);
                tvTips.setText(string);
            }
        }

        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                IRoomInteraction iRoomInteraction = RoomInteractionHolder.getInstance().getInteraction();
                // With no activity to start from, the whole tap is ignored, including the
                // statistic and the read mark.
                if (iRoomInteraction != null && iRoomInteraction.getActivity() != null) {
                    ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_19_8")
                            .addEventClassify("移动端直播间", "个人信息区", "点击")
                            .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())? "2" : "1")
                            .addLogFrom(TrackingIds.join("N22117", "280027"))
                            .send();
                    // Opens the target by class name with an empty ID, type 0 and an empty
                    // gametype.
                    Router.createForClassName(iRoomInteraction.getActivity(), "LiveProgramReservatgionListActivity")
                            .putString("ID", "")
                            .putInt("type", 0)
                            .putString("gametype", "")
                            .navigate();

                    // Read marking happens after navigation is started; the server call also needs
                    // a non-empty uid.
                    if (model.isNew) {
                        MinePlayManager.getInstance().markModelRead(model.id);
                        String uid = UserDataManager.getUidStr();
                        if (StringUtils.isNotEmpty(uid)) {
                            ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                        }
                    }
                }
            }
        });
    }
}
