/*
 * Binds one list entry to its row view, showing the entry's icon, name, a "new" badge and, for
 * entries whose entranceType is 4, a red tip that mirrors the red-point state held by
 * MinePlayManager. Clicking the row first posts a MineEvent on the default EventBus. If the entry
 * is new, it then clears the new mark. If the red tip was showing, it hides the tip and sends a
 * uid request. Last, it sends a click tracking event.
 */
package com.netease.cc.activity.channel.common.mine.web;

import android.view.View;
import android.widget.ImageView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.util.ApiRequests;

import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import room.mine.play.MinePlayViewHolder;
import app.log3.TrackingIds;
import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBus;

public class WebMinePlayViewHolder extends MinePlayViewHolder {

    public WebMinePlayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final BaseMinePlayModel model, int pos){
        super.bind(model,pos);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_mine_play_icon);
        ImageView newIcon = (ImageView) itemView.findViewById(R.id.image_new);
        final ImageView redBoxTip = (ImageView) itemView.findViewById(R.id.iv_red_box_tip);
        // Rows are reused, so the tip is hidden first. Only entranceType 4 can turn it back on, so
        // no other entry keeps a tip left over from an earlier bind.
        UiTools.setViewVisibility(redBoxTip, View.GONE);
        if (model.entranceType == 4) {
            if (MinePlayManager.getInstance().hasRedPoint()) {
                redBoxTip.setVisibility(View.VISIBLE);
            } else {
                redBoxTip.setVisibility(View.GONE);
            }
        }
        // Shows the default app drawable when the icon URL fails to load.
        BaseImgUtils.loadWithError(iconView, model.icon, R.drawable.icon_game_room_app_default);
        playName.setText(model.name);
        newIcon.setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so the closure always holds this bind's model and
        // tip view.
        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                EventBus.getDefault().post(new MineEvent(0, model));
                String uid = UserDataManager.getUidStr();
                // The local read mark is set even when no user is logged in, but the server is
                // told only when the uid string is non-empty.
                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
                // Checking the tip's visibility means the uid request goes out only on the first
                // click after a red point was shown. Once the tip is hidden, later clicks skip
                // this block.
                if (model.entranceType == 4 && redBoxTip.getVisibility() == View.VISIBLE) {
                    redBoxTip.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(uid)) {
                        MinePlayManager.getInstance().sendUidRequest(StringUtils.parseInt(uid));
                    }
                }

                // 埋点
                ClickEventJsonBuilder.newBuilder()
                        .setEventId("clk_new_1_19_10")
                        .addEventClassify("移动端直播间", "个人信息区", "点击")
                        .addMainInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ?  "2" : "1")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
            }
        });

    }
}
