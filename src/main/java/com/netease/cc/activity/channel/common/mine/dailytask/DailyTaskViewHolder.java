/*
 * Binds a daily task entry into a list row. It shows the new badge and a red point taken from the
 * user service. On the first row it adds a flipping list of unfinished task descriptions, then
 * sets the icon, name and a click handler. The user service is read on every bind, and its URL
 * overwrites model.link, so the link carried by the click event matches the user at bind time.
 */
package com.netease.cc.activity.channel.common.mine.dailytask;

import android.view.View;
import android.widget.ImageView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.activity.user.view.TextLoopReserverContainer;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.widget.AutoStopViewFlipper;

import app.event3.Token;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.CollectionUtils;

import app.component.ServiceRegistry;

import app.services.UserInfoNavigator;

import org.greenrobot.eventbus.EventBus;

import room.mine.play.MinePlayViewHolder;

import java.util.List;

import user.session.UserDataManager;

public class DailyTaskViewHolder extends MinePlayViewHolder {

    /**
     * Created on the first bind that has tasks and reused afterwards, tied to the flipper found on
     * that bind.
     */
    private TextLoopReserverContainer textAdapter;
    private AutoStopViewFlipper flipper;

    public DailyTaskViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseMinePlayModel model, int position) {
        super.bind(model, position);
        ImageView iconTask = itemView.findViewById(R.id.iv_mine_play_icon);
        ImageView iconRedPoint = itemView.findViewById(R.id.iv_red_box_tip);
        UiTools.setViewVisibility(itemView.findViewById(R.id.image_new), model.isNew ? View.VISIBLE : View.GONE);
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        // Without the service the bind stops here, so the icon, name, link and click handler are
        // not set.
        if (userInfoNavigator == null) {
            return;
        }
        if (userInfoNavigator.needShowCanReceiveRedPoint()) {
            UiTools.setViewVisibility(iconRedPoint, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(iconRedPoint, View.GONE);
        }

        // Only the first row shows the task flipper; other positions leave it as inflated.
        if (position == 0) {
            flipper = itemView.findViewById(R.id.text_right_title_loop);
            List<String> taskList = userInfoNavigator.getUnFinishTaskDesc();
            if (CollectionUtils.isListEmpty(taskList)) {
                flipper.setVisibility(View.GONE);
            } else {
                flipper.setVisibility(View.VISIBLE);
                if (textAdapter == null) {
                    textAdapter = new TextLoopReserverContainer(flipper, itemView.getContext(), "#666666");
                }
                textAdapter.setTexts(taskList);
                textAdapter.updateFlipping();
            }
        }

        BaseImgUtils.loadWithError(iconTask, model.icon, R.drawable.icon_game_room_app_default);
        // Overwrites the parsed link on every bind with the level URL for the current uid plus a
        // task flag; the click below posts this same model.
        model.link = userInfoNavigator.getUserLevelJumpUrl(UserDataManager.getUid(0)) + "&task=true";
        if (StringUtils.isNotEmpty(model.name)) {
            playName.setText(model.name);
        } else {
            playName.setText(R.string.txt_daily_task_only);
        }

        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Posts two events before the read marking. The server notice is sent only for a
                // new entry with a non-empty uid.
                EventBus.getDefault().post(Token.ofKind(4));
                EventBus.getDefault().post(new MineEvent(0, model));
                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    String uid = UserDataManager.getUidStr();
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
            }
        });
    }
}
