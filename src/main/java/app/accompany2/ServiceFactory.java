/*
 * Supplies AccompanyFilterBarDelegate objects to the dependency graph. The constructor and create
 * only store the provider. Each get call asks that provider for an AccompanyPageAdapter and hands
 * it to newInstance, which constructs a new delegate every time, so this factory caches nothing.
 */
package app.accompany2;

import accompany3.AccompanyPageAdapter;

import provider.Provider;

import factory.Factory;

public final class ServiceFactory implements Factory<AccompanyFilterBarDelegate> {
    private final Provider<AccompanyPageAdapter> value2Provider;

    public ServiceFactory(Provider<AccompanyPageAdapter> value2Provider) {
        this.value2Provider = value2Provider;
    }

    public static ServiceFactory create(Provider<AccompanyPageAdapter> value2Provider) {
        return new ServiceFactory(value2Provider);
    }

    public static AccompanyFilterBarDelegate newInstance(AccompanyPageAdapter pageAdapter) {
        return new AccompanyFilterBarDelegate(pageAdapter);
    }

    @Override
    public AccompanyFilterBarDelegate get() {
        return newInstance(value2Provider.get());
    }
}
