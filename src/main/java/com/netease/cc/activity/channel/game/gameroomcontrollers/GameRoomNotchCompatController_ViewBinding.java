/*
 * Binds the effect container of GameRoomNotchCompatController from its root view and clears it
 * again on unbind.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.netease.cc.R;

public class GameRoomNotchCompatController_ViewBinding implements Unbinder {
    private GameRoomNotchCompatController target;

    @UiThread
    public GameRoomNotchCompatController_ViewBinding(GameRoomNotchCompatController target, View source) {
        this.target = target;
        // findViewById leaves the field null when the layout has no such view, which fits its
        // Nullable mark.
        target.mGameEffectContainer = source.findViewById(R.id.layout_game_meffect_container);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRoomNotchCompatController target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGameEffectContainer = null;
    }
}
