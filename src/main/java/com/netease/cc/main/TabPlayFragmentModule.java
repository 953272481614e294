/*
 * Provides dagger.android injection for TabPlayFragment. A fragment-scoped subcomponent installs
 * TabPlayModule. The subcomponent's factory is bound into the class-keyed injector map, so the
 * fragment's members are filled from that module and the parent graph.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.play2021.TabPlayFragment;

import app.play.TabPlayModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        TabPlayFragmentModule.TabPlayFragmentSubcomponent.class
})
public abstract class TabPlayFragmentModule {

    private TabPlayFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(TabPlayFragment.class)
    public abstract AndroidInjector.Factory<?> bindFactory(TabPlayFragmentSubcomponent.TabPlayFragmentSubcomponentFactory factory);

    // TabPlayModule's bindings are reachable only inside this subcomponent, so other screens do
    // not see them.
    @Subcomponent(modules = {
           TabPlayModule.class
    })
    @FragmentScope
    public interface TabPlayFragmentSubcomponent extends AndroidInjector<TabPlayFragment> {

        @Subcomponent.Factory
        interface TabPlayFragmentSubcomponentFactory extends AndroidInjector.Factory<TabPlayFragment> {

        }
    }
}
