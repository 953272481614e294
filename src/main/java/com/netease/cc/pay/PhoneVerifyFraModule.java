/*
 * Declares the fragment-scoped subcomponent and factory used to inject PhoneVerifyFra, and binds
 * that factory into the class-keyed map of AndroidInjector.Factory.
 */
package com.netease.cc.pay;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.pay.core.point.PhoneVerifyFra;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PhoneVerifyFraModule.PhoneVerifyFraSubcomponent.class)
public abstract class PhoneVerifyFraModule {

    private PhoneVerifyFraModule() {}

    @Subcomponent
    @FragmentScope
    public interface PhoneVerifyFraSubcomponent extends AndroidInjector<PhoneVerifyFra> {

        @Subcomponent.Factory
        interface PhoneVerifyFraSubcomponentBuilder extends AndroidInjector.Factory<PhoneVerifyFra> {

        }
    }

    /**
     * The key must stay PhoneVerifyFra.class, the same key DaggerPayComponent uses when it builds
     * its subcomponent map.
     */
    @Binds
    @IntoMap
    @ClassKey(PhoneVerifyFra.class)
    public abstract AndroidInjector.Factory<?> bindFactory(
            PhoneVerifyFraSubcomponent.PhoneVerifyFraSubcomponentBuilder builder);
}
