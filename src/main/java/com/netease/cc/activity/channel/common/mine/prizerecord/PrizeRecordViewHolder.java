/*
 * Binds the prize-record entrance row and handles its tap. Binding shows the icon, name and new
 * badge, and on the first row fills a tips line with the model's newPrizeNum. When there were new
 * prizes, a tap posts a MineEvent with code 0, clears the room controller's new-prize count and
 * asks MinePlayManager to refresh. A tap also marks a new entry read, reports it when a uid
 * exists, and finally sends a click statistic.
 */
package com.netease.cc.activity.channel.common.mine.prizerecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.utils.DeviceInfo;

import app.common.RoomManager;
import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBus;

import room.mine.play.MinePlayViewHolder;
import room.ui.RoomUiCallback;

import user.session.UserDataManager;

public class PrizeRecordViewHolder extends MinePlayViewHolder {

    public PrizeRecordViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final BaseMinePlayModel baseModel, final int position) {
        super.bind(baseModel, position);
        // This cast requires that the holder is bound only to a PrizeRecordMinePlayModel; any
        // other model throws ClassCastException.
        final PrizeRecordMinePlayModel model = (PrizeRecordMinePlayModel)baseModel;
        ImageView icon = itemView.findViewById(R.id.iv_mine_play_icon);
        ImageView newIcon = itemView.findViewById(R.id.image_new);
        ImageView redBoxTip = itemView.findViewById(R.id.iv_red_box_tip);
        UiTools.setViewVisibility(redBoxTip, View.GONE);
        newIcon.setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        BaseImgUtils.loadWithError(icon, model.icon, R.drawable.icon_game_room_app_default);
        playName.setText(model.name);

        //列头的状态栏
        if (position == 0) {
            TextView textView = itemView.findViewById(R.id.tv_prize_record_tips);
            String string = ResHelper.getString4(R.string.text_game_mine_prize_record_tips, model.newPrizeNum);
            textView.setText(string);
        }

        itemView.setOnClickListener(new DebouncedOnClickListener() {
            
            @Override
            public void onViewClick(View view) {
                EventBus.getDefault().post(new MineEvent(0, model));
                // Here the controller is found through room.getController, while the model goes
                // through the room fragment; both use the controller's class name as the key.
                // refreshModels runs only after the count has been cleared.
                if (model.newPrizeNum > 0) {
                    RoomUiCallback room = RoomManager.getInstance().getCurrentRoom();
                    if (room != null) {
                        RoomMineController roomMine = (RoomMineController)room.getController(RoomMineController.class.getName());
                        if (roomMine != null) {
                            roomMine.clearNewNum();
                        }
                    }
                    MinePlayManager.getInstance().refreshModels();
                }

                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    String uid = UserDataManager.getUidStr();
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
                // Sent on every tap, whatever the branches above did; status is "2" in landscape
                // and "1" otherwise.
                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_19_6")
                        .addEventClassify("移动端直播间", "个人信息区", "点击")
                        .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())? "2" : "1")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
            }
        });
    }
}
