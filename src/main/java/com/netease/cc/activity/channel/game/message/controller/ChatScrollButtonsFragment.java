/*
 * Controls two chat overlay buttons: one jumps to the latest messages and one jumps to a message
 * that mentions the user. It shares the host fragment's RoomMsgViewModel, showing the bottom
 * button from its empty flag and the at button from its position value. A click makes messages
 * visible and flushes pending messages. Then, 50 ms later through scrollHandler, it either hides
 * the presenter's view or scrolls to the found mention.
 */
package com.netease.cc.activity.channel.game.message.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import room.message.di.ChooseRoomMsgController;

import dagger.Lazy;

import javax.inject.Inject;

@FragmentScope
public class ChatScrollButtonsFragment extends RoomControllerBase {
    private static final int WHAT_SCROLL_AT_BOTTOM = 1;
    private static final int WHAT_SCROLL_BOTTOM = 0;
    private boolean atBottomButtonVisible = false;
    private Button atBottomButton;
    private boolean bottomButtonVisible = false;
    private Button bottomButton;
    /**
     * Both buttons flush the view model before the delayed step is queued. Only the bottom click
     * first drops an already queued hide, so repeated taps leave a single one.
     */
    private DebouncedOnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.btn_bottom) {
                ChatScrollButtonsFragment.this.presenterProvider.get().setMsgVisible(true);
                if (ChatScrollButtonsFragment.this.viewModel != null) {
                    ChatScrollButtonsFragment.this.viewModel.flushPending();
                }
                ChatScrollButtonsFragment.this.scrollHandler.removeMessages(0);
                ChatScrollButtonsFragment.this.scrollHandler.sendEmptyMessageDelayed(0, 50);
            } else if (v.getId() == R.id.btn_at_bottom) {
                ChatScrollButtonsFragment.this.presenterProvider.get().setMsgVisible(true);
                if (ChatScrollButtonsFragment.this.viewModel != null) {
                    ChatScrollButtonsFragment.this.viewModel.flushPending();
                }
                ChatScrollButtonsFragment.this.scrollHandler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };
    @Inject
    public Lazy<ChooseRoomMsgController> presenterProvider;
    /**
     * what 0 hides the presenter's view. what 1 asks for the mention position, a call that also
     * empties the at list and hides the at button, and scrolls only when the position is 0 or
     * more.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i != 0) {
                if (i == 1 && ChatScrollButtonsFragment.this.viewModel != null) {
                    int pos = ChatScrollButtonsFragment.this.viewModel.findAtMessagePosition();
                    if (ChatScrollButtonsFragment.this.presenterProvider.get() != null && pos >= 0) {
                        ChatScrollButtonsFragment.this.presenterProvider.get().scrollToPosition(pos);
                    }
                }
            } else if (ChatScrollButtonsFragment.this.presenterProvider.get() != null) {
                ChatScrollButtonsFragment.this.presenterProvider.get().hideView();
            }
        }
    };
    private View inputLayout;
    private RoomMsgViewModel viewModel;

    @Inject
    public ChatScrollButtonsFragment(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * 8 is GONE and 0 is VISIBLE. Hiding always applies, but showing needs the chat input layout
     * to be present and visible.
     */
    private void setBottomButtonVisible(boolean visible) {
        if (!visible) {
            this.bottomButton.setVisibility(8);
        } else {
            View view = this.inputLayout;
            if (view != null && view.getVisibility() == 0) {
                this.bottomButton.setVisibility(0);
            }
        }
    }

    /**
     * -1 hides the button; any other value shows it with the position in its text, again only
     * while the input layout is visible.
     */
    private void updateAtBottomButton(int position) {
        if (position == -1) {
            UiTools.setViewVisibility(this.atBottomButton, 8);
            return;
        }
        View view = this.inputLayout;
        if (view != null && view.getVisibility() == 0) {
            UiTools.setViewVisibility(this.atBottomButton, 0);
            this.atBottomButton.setText(ResHelper.getString4(R.string.txt_has_new_at_msg, StringUtils.intToString(position)));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bottomButton = (Button) view.findViewById(R.id.btn_bottom);
        this.atBottomButton = (Button) view.findViewById(R.id.btn_at_bottom);
        this.inputLayout = view.findViewById(R.id.layout_input_chat);
        this.bottomButton.setOnClickListener(this.clickListener);
        this.atBottomButton.setOnClickListener(this.clickListener);
        if (getHost() != null) {
            // Scoping to the host fragment yields the same view model instance that other
            // controllers of that host get. Without a host, the view model stays null and no
            // observers are added.
            this.viewModel = ViewModelProviders.of((Fragment) getHost()).get(RoomMsgViewModel.class);
            this.viewModel.getEmptyLiveData().observe((Fragment) getHost(), new Observer(){
                public final void onChanged(Object obj) {
                    ChatScrollButtonsFragment.this.setBottomButtonVisible(((Boolean) obj).booleanValue());
                }
            });
            this.viewModel.getPositionLiveData().observe((Fragment) getHost(), new Observer(){
                public final void onChanged(Object obj) {
                    ChatScrollButtonsFragment.this.updateAtBottomButton(((Integer) obj).intValue());
                }
            });
        }
    }

    /**
     * Reshows only the buttons that saveButtonState recorded as visible. It never hides, and
     * before any save both flags are false.
     */
    public void restoreButtons() {
        if (this.bottomButtonVisible) {
            this.bottomButton.setVisibility(0);
        }
        if (this.atBottomButtonVisible) {
            this.atBottomButton.setVisibility(0);
        }
    }

    /**
     * Records visibility before hiding both buttons, so restoreButtons can undo it.
     */
    public void saveButtonState() {
        this.bottomButtonVisible = this.bottomButton.getVisibility() == 0;
        this.atBottomButtonVisible = this.atBottomButton.getVisibility() == 0;
        this.bottomButton.setVisibility(8);
        this.atBottomButton.setVisibility(8);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops queued hide or scroll steps so none runs after detach.
        this.scrollHandler.removeCallbacksAndMessages(null);
    }
}
