/*
 * Binds a point-mall entry in the mine-play list: the icon with a default fallback, the new badge,
 * the name and the user's point total, with the red-box tip always hidden. Tapping the row logs a
 * click and rewrites the model's link through BannerActivity.appendNoTitleBar. It then posts a
 * MineEvent with code 0 that carries the model on the EventBus. For an entry still flagged new,
 * the tap also marks it read locally and reports the click to the server when a uid is known.
 */
package com.netease.cc.activity.channel.common.mine.pointmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.util.ApiRequests;

import app.log3.TrackingIds;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import mall.PointMallInfo;

import org.greenrobot.eventbus.EventBus;

import room.mine.play.MinePlayViewHolder;

import user.session.UserDataManager;

public class PointMallViewHolder extends MinePlayViewHolder {
    
    public PointMallViewHolder(View itemView) {
        super(itemView);
    }
    
    @Override
    public void bind(BaseMinePlayModel model, int position) {
        super.bind(model, position);
        
        ImageView icon = itemView.findViewById(R.id.iv_mine_play_icon);
        ImageView newIcon = itemView.findViewById(R.id.image_new);
        ImageView redBoxTip = itemView.findViewById(R.id.iv_red_box_tip);
        UiTools.setViewVisibility(newIcon, model.isNew ? View.VISIBLE : View.GONE);
        UiTools.setViewVisibility(redBoxTip, View.GONE);
        
        BaseImgUtils.loadWithError(icon, model.icon, R.drawable.icon_game_room_app_default);
        // An empty name leaves playName's current text unchanged.
        if (StringUtils.isNotEmpty(model.name)) {
            playName.setText(model.name);
        }
        
        TextView pointAmountView = itemView.findViewById(R.id.item_message);
        PointMallInfo info = model.pointMallInfo;
        // Without point-mall data the point line is hidden; with a totalPoint of 120 it reads
        // "120积分".
        if (info != null) {
            pointAmountView.setText(StringUtils.format("%d积分", info.totalPoint));
            UiTools.setViewVisibility(pointAmountView, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(pointAmountView, View.GONE);
        }
        
        itemView.setOnClickListener(new DebouncedOnClickListener(){
            @Override
            public void onViewClick(View v) {
                BusinessUtil.trackEvent(AppContext2.getApplication(), "clk_mob_52_63", "-2", TrackingIds.join("G10321", "185369"));
                // The rewritten link is stored back on the model before the event is posted, so
                // event receivers see the new value.
                model.link = BannerActivity.appendNoTitleBar(model.link);
                EventBus.getDefault().post(new MineEvent(0, model));
                
                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    String uid = UserDataManager.getUidStr();
                    // Without a uid the server is not told, but the local read mark still applies.
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
            }
        });
    }
}
