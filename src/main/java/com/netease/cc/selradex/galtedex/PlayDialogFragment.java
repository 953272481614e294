/*
 * Wraps PlayFragment in a landscape dialog. The base class asks createContentFragment for its
 * content, which passes the orientation and this dialog's window to PlayFragment.newInstance. The
 * dialog is on the event bus between onCreateView and onDestroy, and it dismisses itself on a
 * configuration change or a game-type event.
 */
package com.netease.cc.selradex.galtedex;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.game.fragment.mainfragment.LandScapeDialogFragment;
import com.netease.cc.common.log.Logger;

import lordenor.gametype.GameTypeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayDialogFragment extends LandScapeDialogFragment {
    @Override
    public Fragment createContentFragment(int orientation) {
        // getDialog() is dereferenced here, so this works only once the dialog has been created.
        return PlayFragment.newInstance(orientation, getDialog().getWindow());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering before the base builds the view lets game-type events close the dialog while
        // it is open.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.info("TAG_GAME_TYPE_CHANGE", "PlayDialogFragment, RoomGameTypeChangeEvent");
        dismissAllowingStateLoss();
    }
}
