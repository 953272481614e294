/*
 * Registers a Dagger subcomponent for WaitingAuditionPlayerListFragment. The module names the
 * subcomponent, and one binding puts that subcomponent's factory into the AndroidInjector factory
 * map under the fragment's class.
 */
package com.netease.cc.solnenia;

import com.netease.cc.solnenia.plugin.accompany.WaitingAuditionPlayerListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AccompanyPlayerListModule.AccompanyPlayerListSubcomponent.class)
public abstract class AccompanyPlayerListModule {
    /**
     * The module is abstract and holds only binding declarations, so it is never instantiated.
     */
    private AccompanyPlayerListModule() {}

    @Binds
    @IntoMap
    @ClassKey(WaitingAuditionPlayerListFragment.class)
    public abstract AndroidInjector.Factory<?> bindAccompanyPlayerListFactory(AccompanyPlayerListSubcomponent.AccompanyPlayerListSubcomponentFactory factory);

    @Subcomponent
    public interface AccompanyPlayerListSubcomponent extends AndroidInjector<WaitingAuditionPlayerListFragment> {
        @Subcomponent.Factory
        interface AccompanyPlayerListSubcomponentFactory extends AndroidInjector.Factory<WaitingAuditionPlayerListFragment> {

        }
    }
}
