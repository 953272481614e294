/*
 * Injects two dependencies into a PayComponent through TemplateMembersInjector's static setters: a
 * ServiceHost and an AndroidInjectorRegistry. Each is pulled from its provider at injection time,
 * and create() is the static way to build the injector.
 */
package app.pay3;

import com.netease.cc.pay.PayComponent;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import dagger.MembersInjector;
import provider.Provider;

public final class PayComponentMembersInjector implements MembersInjector<PayComponent> {
    private final Provider<ServiceHost> userInfoServiceProvider;

    private final Provider<AndroidInjectorRegistry> payServiceProvider;

    public PayComponentMembersInjector(Provider<ServiceHost> userInfoServiceProvider,
                                       Provider<AndroidInjectorRegistry> payServiceProvider) {
        this.userInfoServiceProvider = userInfoServiceProvider;
        this.payServiceProvider = payServiceProvider;
    }

    @Override
    public void injectMembers(PayComponent instance) {
        // The ServiceHost comes from userInfoServiceProvider and the AndroidInjectorRegistry from
        // payServiceProvider. Both are fetched eagerly, unlike the lazy wrapping used for the pay
        // button.
        TemplateMembersInjector.setServiceHost(instance, userInfoServiceProvider.get());
        TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, payServiceProvider.get());
    }

    public static MembersInjector<PayComponent> create(
            Provider<ServiceHost> userInfoServiceProvider,
            Provider<AndroidInjectorRegistry> payServiceProvider) {
        return new PayComponentMembersInjector(userInfoServiceProvider, payServiceProvider);
    }
}
