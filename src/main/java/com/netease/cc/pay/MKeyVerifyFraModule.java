/*
 * Declares the fragment-scoped subcomponent and factory used to inject MKeyVerifyFra, and binds
 * that factory into the class-keyed map of AndroidInjector.Factory.
 */
package com.netease.cc.pay;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.pay.core.point.MKeyVerifyFra;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MKeyVerifyFraModule.MKeyVerifyFraSubcomponent.class)
public abstract class MKeyVerifyFraModule {

    private MKeyVerifyFraModule() {}

    @Subcomponent
    @FragmentScope
    public interface MKeyVerifyFraSubcomponent extends AndroidInjector<MKeyVerifyFra> {

        @Subcomponent.Factory
        interface MKeyVerifyFraSubcomponentBuilder extends AndroidInjector.Factory<MKeyVerifyFra> {
        }
    }

    /**
     * The key must stay MKeyVerifyFra.class, the same key DaggerPayComponent uses when it builds
     * its subcomponent map.
     */
    @Binds
    @IntoMap
    @ClassKey(MKeyVerifyFra.class)
    public abstract AndroidInjector.Factory<?> bindFactory(
            MKeyVerifyFraSubcomponent.MKeyVerifyFraSubcomponentBuilder builder);
}
