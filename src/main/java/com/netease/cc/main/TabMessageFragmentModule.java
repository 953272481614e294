/*
 * Makes TabMessageFragment injectable via dagger.android. It declares a fragment-scoped
 * subcomponent with no extra modules. It adds that subcomponent's factory to the multibound map
 * keyed by TabMessageFragment.class, which the injector uses to pick the right factory.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.messagetab.TabMessageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        TabMessageFragmentModule.TabMessageFragmentSubcomponent.class
})
public abstract class TabMessageFragmentModule {

    private TabMessageFragmentModule() {

    }

    // @Binds maps the generated factory straight to the map value without a provider body.
    @Binds
    @IntoMap
    @ClassKey(TabMessageFragment.class)
    public abstract AndroidInjector.Factory<?> bindFactory(TabMessageFragmentSubcomponent.TabMessageFragmentSubcomponentFactory factory);

    @Subcomponent
    @FragmentScope
    public interface TabMessageFragmentSubcomponent extends AndroidInjector<TabMessageFragment> {

        @Subcomponent.Factory
        interface TabMessageFragmentSubcomponentFactory extends AndroidInjector.Factory<TabMessageFragment> {

        }
    }
}
