/*
 * Registers how CCMainFragment gets its dependencies injected. The module declares a
 * fragment-scoped Dagger subcomponent for the fragment. It binds that subcomponent's factory into
 * the multibound map keyed by the fragment class, where dagger.android looks up the injector for
 * an instance.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.fragment.CCMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        CCMainFragmentModule.CCMainFragmentSubcomponent.class
})
public abstract class CCMainFragmentModule {

    private CCMainFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(CCMainFragment.class)
    public abstract AndroidInjector.Factory<?> bindFactory(CCMainFragmentSubcomponent.CCMainFragmentSubcomponentFactory factory);

    // The subcomponent installs no modules of its own, so the fragment sees only its parent's
    // bindings plus anything scoped with FragmentScope.
    @Subcomponent
    @FragmentScope
    public interface CCMainFragmentSubcomponent extends AndroidInjector<CCMainFragment> {

        @Subcomponent.Factory
        interface CCMainFragmentSubcomponentFactory extends AndroidInjector.Factory<CCMainFragment> {

        }
    }
}
