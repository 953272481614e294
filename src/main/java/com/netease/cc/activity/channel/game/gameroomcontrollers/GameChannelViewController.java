/*
 * Holds references to the room's root, video, audio and live views so other code can reach them
 * through public fields. The references are filled in by onViewReady. addVideoLayoutListener must
 * therefore come after onViewReady, because until then the video container is null and the method
 * returns without registering anything.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import com.netease.cc.R;

import app.common.CompatUtils;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ViewCallback;

import javax.inject.Inject;

public class GameChannelViewController extends RoomControllerBase implements ViewCallback {
    public RelativeLayout rootLayout;
    public FrameLayout videoContainer;
    public ViewGroup audioContainer;
    public View liveView;

    @Inject
    public GameChannelViewController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewReady(View view) {
        // The cast requires the view with this id to be a RelativeLayout, or the cast throws.
        rootLayout = (RelativeLayout) view.findViewById(R.id.layout_rootview);
        videoContainer = view.findViewById(R.id.layout_channel_video);
        audioContainer = view.findViewById(R.id.layout_channel_audio);
        liveView = view.findViewById(R.id.layout_game_channel_live);
    }

    public void addVideoLayoutListener() {
        if (videoContainer == null) {
            return;
        }

        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so each call to
                // addVideoLayoutListener measures the container on one layout pass only.
                CompatUtils.removeGlobalLayoutListener(videoContainer, this);
                Rect bounds = new Rect();
                videoContainer.getGlobalVisibleRect(bounds);
            }
        });
    }

    @CallSuper
    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
    }
}
