/*
 * Registers a Dagger subcomponent for WaitingOrderBossListFragment. One binding places its factory
 * into the AndroidInjector factory map, keyed by the fragment's class.
 */
package com.netease.cc.solnenia;

import com.netease.cc.solnenia.plugin.accompany.WaitingOrderBossListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OrderBossListModule.OrderBossListSubcomponent.class)
public abstract class OrderBossListModule {
    private OrderBossListModule() {}

    @Binds
    @IntoMap
    @ClassKey(WaitingOrderBossListFragment.class)
    public abstract AndroidInjector.Factory<?> bindOrderBossListFactory(OrderBossListSubcomponent.OrderBossListSubcomponentFactory factory);

    /**
     * The empty factory inherits create(fragment) from AndroidInjector.Factory.
     */
    @Subcomponent
    public interface OrderBossListSubcomponent extends AndroidInjector<WaitingOrderBossListFragment> {
        @Subcomponent.Factory
        interface OrderBossListSubcomponentFactory extends AndroidInjector.Factory<WaitingOrderBossListFragment> {

        }
    }
}
