/*
 * Declares the activity-scoped subcomponent and factory used to inject PaymentActivity, and binds
 * that factory into the class-keyed map of AndroidInjector.Factory.
 */
package com.netease.cc.pay;

import com.netease.cc.dagger.scope.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaymentActivityModule.PaymentActivitySubcomponent.class)
public abstract class PaymentActivityModule {

    private PaymentActivityModule() {}

    @Subcomponent
    @ActivityScope
    public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {

        @Subcomponent.Factory
        interface PaymentActivitySubcomponentBuilder extends AndroidInjector.Factory<PaymentActivity> {

        }
    }

    /**
     * The key must stay PaymentActivity.class, the same key DaggerPayComponent uses when it builds
     * its subcomponent map.
     */
    @Binds
    @IntoMap
    @ClassKey(PaymentActivity.class)
    public abstract AndroidInjector.Factory<?> bindFactory(PaymentActivitySubcomponent.PaymentActivitySubcomponentBuilder builder);
}
