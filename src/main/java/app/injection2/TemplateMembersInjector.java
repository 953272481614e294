/*
 * Dagger members injector that fills the serviceHost and androidInjectorDispatchingHolder fields
 * of a D2ComponentTemplate from two providers. The static setters write each field directly, and
 * injectMembers calls them with one provider get per field per injection.
 */
package app.injection2;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import app.injection.AndroidInjectorRegistry;
import dagger.MembersInjector;

public final class TemplateMembersInjector<V extends Attachable> implements MembersInjector<D2ComponentTemplate<V>> {
    private final provider.Provider<ServiceHost> serviceHostProvider;
    private final provider.Provider<AndroidInjectorRegistry> dispatchingHolderProvider;

    public TemplateMembersInjector(provider.Provider<ServiceHost> serviceHostProvider, provider.Provider<AndroidInjectorRegistry> provider) {
        this.serviceHostProvider = serviceHostProvider;
        this.dispatchingHolderProvider = provider;
    }

    /**
     * The ServiceHost provider comes first and the registry provider second, the same order the
     * constructor takes.
     */
    public static <V extends Attachable> MembersInjector<D2ComponentTemplate<V>> create(provider.Provider<ServiceHost> provider, provider.Provider<AndroidInjectorRegistry> provider2) {
        return new TemplateMembersInjector<>(provider, provider2);
    }

    public static <V extends Attachable> void setAndroidInjectorDispatchingHolder(D2ComponentTemplate<V> template, AndroidInjectorRegistry androidInjectorRegistry) {
        template.androidInjectorDispatchingHolder = androidInjectorRegistry;
    }

    public static <V extends Attachable> void setServiceHost(D2ComponentTemplate<V> template, ServiceHost serviceHost) {
        template.serviceHost = serviceHost;
    }

    @Override
    public void injectMembers(D2ComponentTemplate<V> d2ComponentTemplateInstance) {
        // Each template injected triggers a new get on each provider, and whether these return
        // shared instances depends on how the providers are bound.
        setServiceHost(d2ComponentTemplateInstance, this.serviceHostProvider.get());
        setAndroidInjectorDispatchingHolder(d2ComponentTemplateInstance, this.dispatchingHolderProvider.get());
    }
}
