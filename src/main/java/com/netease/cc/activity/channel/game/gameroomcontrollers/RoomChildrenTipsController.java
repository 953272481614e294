/*
 * Shows the children tips banner from its ViewStub once the room view is created, then hides it
 * after 10 seconds or when its close button is tapped. Showing and the timed hide both go through
 * a main-looper handler, and each show records in GiftConfig, against the user's uid, that the
 * tips were shown.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.netease.cc.R;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RoomControllerBase;

import app.roomcontroller.ControllerRegistry;

import app.ui.common.DebouncedOnClickListener;

import javax.inject.Inject;

@FragmentScope
public class RoomChildrenTipsController extends RoomControllerBase {

    private static final int MSG_SHOW = 0;
    private static final int MSG_HIDE_DELAYED = 1;

    private ViewStub tipsStub;
    private View tipsView;
    private ImageView closeButton;

    /**
     * Returning false lets Handler.handleMessage run as well; it is not overridden here.
     */
    private Handler handler =
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW:
                            showTips();
                            break;
                        case MSG_HIDE_DELAYED:
                            hideTips();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

    @Inject
    public RoomChildrenTipsController(ControllerRegistry registry) {
        super(registry);
    }

    private void hideTips() {
        UiTools.setViewVisibility(tipsView, View.GONE);
    }

    private void showTips() {
        // A ViewStub inflates only once; later calls reuse tipsView.
        if (tipsView == null && tipsStub != null) {
            tipsView = tipsStub.inflate();
        }
        if (tipsView != null) {
            closeButton = tipsView.findViewById(R.id.iv_children_tips_close);
            closeButton.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    hideTips();
                }
            });
            UiTools.setViewVisibility(tipsView, View.VISIBLE);
            // Auto-hide after 10000 ms; a close tap before then hides early, and the delayed hide
            // then finds it already gone.
            handler.sendEmptyMessageDelayed(MSG_HIDE_DELAYED, 10000);
            GiftConfig.setRoomChildrenTips(UserConfig.getUserUID(),
                    true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tipsStub = view.findViewById(R.id.stub_layout_room_children_tips);
        // Posted rather than called directly, so showTips runs on a later pass of the main loop.
        handler.sendEmptyMessage(MSG_SHOW);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes a pending show or the 10-second hide so neither touches the view after detach.
        handler.removeCallbacksAndMessages(null);
    }
}
