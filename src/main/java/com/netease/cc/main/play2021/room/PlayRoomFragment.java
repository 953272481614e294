/*
 * Hosts the play-room page. The bar and view-pager controllers arrive by injection. The fragment
 * also acts as injector provider for its own child fragments, binding its injected map into
 * childInjector when attached.
 */
package com.netease.cc.main.play2021.room;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.binding.FragmentPlayRoomBinding;

import app.di.FragmentInjectorProvider;

import app.injection.InjectorMaps;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.room.controller.PlayRoomBarViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController;

import dagger.android.AndroidInjector;

import javax.inject.Inject;

public class PlayRoomFragment extends ViHostFragment<FragmentPlayRoomBinding> implements FragmentInjectorProvider {
    @Inject
    public PlayRoomBarViController barController;
    @Inject
    public PlayRoomViewPagerViController viewPagerController;

    @Inject
    public InjectorMaps<Fragment> fragmentInjectorProvider;

    public CcDispatchingAndroidInjector<Fragment> childInjector = new CcDispatchingAndroidInjector<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_room;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bind happens after super.onAttach, and fragmentInjectorProvider must already be set
        // at this point. Otherwise children asking supportFragmentInjector get an injector with
        // nothing bound.
        childInjector.bindModule(fragmentInjectorProvider);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childInjector;
    }

}
