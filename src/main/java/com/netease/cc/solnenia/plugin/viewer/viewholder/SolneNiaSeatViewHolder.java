/*
 * Binds one seat row in the viewer list and shows either a sit-down button or a re-invite
 * countdown. bindData turns the list item into a person model for the base holder, keeps the item
 * and calls refreshInviteState. refreshInviteState compares the seconds elapsed since the uid's
 * timestamp in RoomState with the re-invite window from SolneNiaDataManager. Clicks on the
 * sit-down button and on persons are forwarded to the adapter's listener.
 */
package com.netease.cc.solnenia.plugin.viewer.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.userlist.UserListItemModel;

import app.state3.RoomState;

import app.util6.ResHelper;

import solnenia.viewer.ViewerListAdapter;

import holder.BaseUserListViewHolder;

/**
 * 听声房 - 观众端 - 座位 Viewholder
 */
public class SolneNiaSeatViewHolder extends BaseUserListViewHolder {

    private TextView onSeatButton;            // 坐下按钮

    private TextView reOnSeatButton;      // 重新TA坐下按钮

    private View inviteOnSeatLayout;

    /**
     * The re-invite window in seconds, reloaded from SolneNiaDataManager on every
     * refreshInviteState call.
     */
    public int reInviteOnSeat;

    /**
     * Null until bindData runs; a click before then sends null to onItemClick.
     */
    private UserListItemModel userListItem;

    public SolneNiaSeatViewHolder(@NonNull View itemView, ViewerListAdapter.ViewerListener listener) {
        super(itemView);
        onSeatButton = itemView.findViewById(R.id.btn_on_seat);
        reOnSeatButton = itemView.findViewById(R.id.btn_re_on_seat);
        inviteOnSeatLayout = itemView.findViewById(R.id.invite_on_seat_layout);

        // Sends the bound item, read at click time, to onItemClick.
        onSeatButton.setOnClickListener(v -> notifyOnSeatClick(listener, v));
        setOnPersonClickListener(new SeatEventListener() {
            @Override
            public void onPersonClick(View view, SolneNiaPanePersonModel model) {
                if (listener != null) {
                    listener.onPersonClick(view, model);
                }
            }
        });
    }

    /**
     * 绑定上麦用户数据并刷新邀请状态
     *
     * @param userListItem UserListItemModel
     * @param isNewPresenceStatus 是否展示邀请坐下区域
     */
    public void bindData(UserListItemModel userListItem, boolean isNewPresenceStatus) {
        super.bindPerson(SolneNiaPanePersonModel.parse(userListItem));

        this.userListItem = userListItem;
        refreshInviteState(isNewPresenceStatus);
    }

    /**
     * 获取重新上麦按钮是否展示
     *
     * @return true，已展示
     */
    public boolean isReOnSeatVisible() {
        if (userListItem == null) {
            return false;
        }
        // Only GONE counts as hidden, so an INVISIBLE button reports true.
        return reOnSeatButton.getVisibility() != View.GONE;
    }

    public void refreshInviteState(boolean isNewPresenceStatus) {
        // The window is refreshed even when no item is bound.
        reInviteOnSeat = SolneNiaDataManager.INSTANCE.getReInviteOnSeat();
        if (userListItem == null) {
            return;
        }

        // 被邀请用户记录的时间戳（毫秒）
        long remainMill = RoomState.getInstance().getTimestamp(userListItem.uid);

        //存在 presence 状态，重新坐下文案展示，否则不展示
        if (isNewPresenceStatus) {
            if (remainMill <= 0) {
                // A missing timestamp (0 or less) takes the same path as an expired window and
                // shows the sit-down button.
                updateReInviteState(-1);
            } else {
                updateReInviteState(elapsedSeconds(remainMill));
            }
        } else {
            // Without a presence status, the whole invite area is hidden, buttons included.
            hideInviteLayout();
        }
    }

    /**
     * 通知坐下按钮点击
     *
     * @param listener listener 事件监听
     * @param view     View
     */
    private void notifyOnSeatClick(ViewerListAdapter.ViewerListener listener, View view) {
        if (listener != null) {
            listener.onItemClick(view, userListItem);
        }
    }

    /**
     * 计算距给定时间已过去的时长（单位：秒）
     *
     * @param endMill 毫秒时间戳
     * @return 已过去的时长（秒）。时间戳晚于当前时间时返回 -1
     */
    private int elapsedSeconds(long endMill) {
        long diff = System.currentTimeMillis() - endMill;
        if (diff < 0) {
            return -1;
        }
        // Integer division truncates: 12,900 ms gives 12 seconds.
        return (int) (diff / 1000);
    }

    private void hideInviteLayout() {
        UiTools.setViewVisibility(inviteOnSeatLayout, View.GONE);
    }

    /**
     * 重新邀请状态更新
     *
     * @param elapsedSeconds 过去时长（秒）
     */
    private void updateReInviteState(int elapsedSeconds) {
        // Example: with a window of 30 and 12 seconds elapsed, the re-sit button shows 18. At 30
        // or more seconds, or -1, the else branch runs.
        if (elapsedSeconds >= 0 && elapsedSeconds < reInviteOnSeat) {
            UiTools.setViewVisibility(inviteOnSeatLayout, View.VISIBLE);
            UiTools.setViewVisibility(onSeatButton, View.GONE);
            UiTools.setViewVisibility(reOnSeatButton, View.VISIBLE);
            //待重新发送邀请倒计时文案刷新
            reOnSeatButton.setText(ResHelper.getFormattedString(R.string.text_audio_hall_re_on_seat, reInviteOnSeat - elapsedSeconds));
        } else {
            UiTools.setViewVisibility(inviteOnSeatLayout, View.VISIBLE);
            // In mode eight, the sit-down button stays hidden even though the invite area shows.
            UiTools.setViewVisibility(onSeatButton, ChannelDataController.getInstance().isModeEight() ? View.GONE : View.VISIBLE);
            UiTools.setViewVisibility(reOnSeatButton, View.GONE);
        }
    }

}
