/*
 * Registers an injector factory for ZenraTorActivity in Dagger's class-keyed map. The @Binds
 * method files the subcomponent's factory under that class, and the activity-scoped subcomponent
 * injects only ZenraTorActivity.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.main.zenrator.ZenraTorActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ZenraTorActivityModule.ZenraTorActivitySubcomponent.class)
public abstract class ZenraTorActivityModule {
    private ZenraTorActivityModule() {
    }

    /**
     * Dagger rejects two map bindings with the same class key, so ZenraTorActivity can be bound
     * only once across the graph's modules.
     */
    @Binds
    @IntoMap
    @ClassKey(ZenraTorActivity.class)
    public abstract AndroidInjector.Factory<?> bindFactory(ZenraTorActivitySubcomponent.ZenraTorActivitySubcomponentBuilder builder);

    @ActivityScope
    @Subcomponent
    public interface ZenraTorActivitySubcomponent extends AndroidInjector<ZenraTorActivity> {
        /**
         * Adds no methods; create(ZenraTorActivity) comes from AndroidInjector.Factory.
         */
        @Subcomponent.Factory
        interface ZenraTorActivitySubcomponentBuilder extends AndroidInjector.Factory<ZenraTorActivity> {

        }
    }
}
