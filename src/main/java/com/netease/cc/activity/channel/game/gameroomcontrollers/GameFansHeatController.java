/*
 * Drives the room's audience counter and the fans-heat button, and ties a few lifecycle steps to
 * other room parts. onViewCreated stores the host as a GameRoomFragment, binds both views and
 * wires the click listener. onStart asks the chat controller for the chat history. A click on the
 * heat button opens the user list dialog on the first tab and reports the click. onPause refreshes
 * the host's follow flag and may request anchor info. onDetach stops the counter animation.
 * onResume, onPause and showUserListDialog use roomFragment without a null check, so onViewCreated
 * must run before them.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.mlive.fragment.RoomUserListDialogFragment;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.widget.AutoIncreaseTextView;

import app.log3.TrackingIds;
import app.room.di.RoomControllerBase;
import app.ui.common.AppContext2;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import beldalin.BeldaLinManager;
import dialog.DialogHelper;

import javax.inject.Inject;

@FragmentScope
public class GameFansHeatController extends RoomControllerBase {

    private AutoIncreaseTextView peopleNumberView;

    private GameRoomFragment roomFragment;

    private TextView fansHeatButton;

    @Inject
    public GameFansHeatController(ControllerRegistry registry) {
        super(registry);
    }

    private void refreshRoomData() {
        roomFragment.getGameController();
    }

    private void sendHistoryRequest() {
        // The controller is looked up by its class name, and the null check skips the request when
        // no controller comes back.
        GameChatAndGiftMsgController controller = (GameChatAndGiftMsgController) getControllerByName(GameChatAndGiftMsgController.class.getName());
        if(controller != null) {
            RoomLogger.log("历史公屏-Req");
            controller.requestChatHistory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        sendHistoryRequest();
    }

    public void updatePeopleCount(long count) {
        if(peopleNumberView != null) {
            // At or above 1,000,000 the count is set as plain formatted text with no animation.
            // Below that it animates as a bare number: for example, 999999 becomes "999999"
            // through the "%d" format.
            if(count >= 1_000_000)
                peopleNumberView.setNormalText(StringUtils.formatCount(1_000_000, count));
            else peopleNumberView.setAnimText(StringUtils.format("%d", count));
        }
        if (fansHeatButton != null) {
            // The button always uses the 10,000 threshold, regardless of which branch the counter
            // took.
            fansHeatButton.setText(StringUtils.formatCount(10_000, count));
        }
    }

    public void showUserListDialog(int displayTab) {
        RoomUserListDialogFragment dialog = RoomUserListDialogFragment.newInstance(false, roomFragment.getGameController());
        dialog.setTabIndex(displayTab);
        dialog.notifyDismissed();
        DialogHelper.showDialog(getHostActivity(), getHostFragmentManager(), dialog);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        // The host must be a GameRoomFragment, or the cast throws.
        roomFragment = (GameRoomFragment) getHost();

        peopleNumberView = (AutoIncreaseTextView) rootView.findViewById(R.id.tv_people_number);
        fansHeatButton = (TextView) rootView.findViewById(R.id.btn_fans_heat);

        if(fansHeatButton != null) {
            fansHeatButton.setOnClickListener(fansHeatClickListener);
        }
    }

    private final DebouncedOnClickListener fansHeatClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Only the heat button's id opens the dialog, so the listener ignores any other view
            // it might be attached to.
            if (view.getId() == R.id.btn_fans_heat) {
                // Tab index 0 opens the dialog on its first tab.
                showUserListDialog(0);
                BusinessUtil.reportClick("clk_mob_52_114", TrackingIds.join("G7734", "241525"));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        refreshRoomData();
    }

    @Override
    public void onPause() {
        super.onPause();

        BeldaLinManager beldaLinManager = ChannelDataController.getInstance().getSessionManager();
        // Copies the follow state for the current anchor uid onto the host, so the host reads the
        // latest value after the pause.
        roomFragment.isCared = FollowConfig.hasFollow(beldaLinManager.getAnchorUid());
        // An anchor-info request goes out over TCP only while the session has no current speaker.
        if(ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker() == null)
            ChannelTcpSender.getInstance(AppContext2.getApplication()).requestAnchorInfo(beldaLinManager.getAnchorUid());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the animator stops it from updating the counter after the controller is
        // detached.
        if(peopleNumberView != null && peopleNumberView.getIncreaseAnimator() != null) {
            peopleNumberView.getIncreaseAnimator().cancel();
        }
    }
}
