/*
 * Hosts the play-room screen. In onCreate it injects itself and binds the injected fragment
 * injector map into childInjector. It then sets the layout with a light status bar and adds a
 * PlayRoomFragment into the container. Child fragments get their injector from
 * supportFragmentInjector.
 */
package com.netease.cc.main.play2021.room;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.di.FragmentInjectorProvider;

import app.injection.InjectorMaps;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.main.R;

import dagger.android.AndroidInjector;

import javax.inject.Inject;

import ui.immersion.ImmersionHelper;

@CCRouterPath("PlayRoomActivity")
public class PlayRoomActivity extends BaseActivity implements FragmentInjectorProvider {
    @Inject
    public InjectorMaps<Fragment> fragmentInjectorProvider;

    public CcDispatchingAndroidInjector<Fragment> childInjector = new CcDispatchingAndroidInjector<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before bindModule, because fragmentInjectorProvider is only assigned
        // by it.
        CcInjection.injectActivity(this);
        childInjector.bindModule(fragmentInjectorProvider);
        setContentView(R.layout.activity_play_room);
        ImmersionHelper.setActivityLightStatusBar(this,true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, new PlayRoomFragment());
        // This commit does not throw when the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childInjector;
    }
}
