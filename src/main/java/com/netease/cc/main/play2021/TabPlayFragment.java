/*
 * Hosts the play tab page on the fra_play_page layout, with the list and header controllers
 * injected as fields. It also provides the injector for child fragments: the injected fragment
 * injector map is bound into its own dispatching injector when the fragment attaches, and
 * supportFragmentInjector hands out that injector.
 */
package com.netease.cc.main.play2021;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.core.ListViController;
import com.netease.cc.main.play2021.header.HeaderViController;

import app.binding.PlayPageBinding;

import app.di.FragmentInjectorProvider;

import app.injection.InjectorMaps;

import dagger.android.AndroidInjector;

import javax.inject.Inject;

import ui.immersion.ImmersionHelper;

public class TabPlayFragment extends ViHostFragment<PlayPageBinding> implements FragmentInjectorProvider {

    @Inject
    public ListViController listController;

    @Inject
    public HeaderViController headerController;

    @Inject
    public InjectorMaps<Fragment> fragmentInjectorFactory;

    public CcDispatchingAndroidInjector<Fragment> injector = new CcDispatchingAndroidInjector<>();

    @Override
    public int getLayoutId() {
        return R.layout.fra_play_page;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The map is bound on each attach, after the superclass attach step has run.
        injector.bindModule(fragmentInjectorFactory);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the light status bar mode is applied again whenever the
        // view is recreated.
        applyStatusBar();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return injector;
    }

    /**
     * 状态栏黑色字体
     */
    private void applyStatusBar() {
        ImmersionHelper.setActivityLightMode(getActivity(), true);
    }
}
