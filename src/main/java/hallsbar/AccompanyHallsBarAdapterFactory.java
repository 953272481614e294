/*
 * Factory for the halls row delegate. get takes a page adapter from the provider and passes it to
 * newInstance, which callers can also use directly, and each call builds a new delegate.
 */
package hallsbar;

import accompany3.AccompanyPageAdapter;

import factory.Factory;

import provider.Provider;

/**
 * Builds the halls row delegate on the page adapter the provider returns.
 */
public final class AccompanyHallsBarAdapterFactory implements Factory<AccompanyHallsBarAdapter> {
    private final Provider<AccompanyPageAdapter> containerProvider;

    public AccompanyHallsBarAdapterFactory(Provider<AccompanyPageAdapter> containerProvider) {
        this.containerProvider = containerProvider;
    }

    public static AccompanyHallsBarAdapterFactory create(Provider<AccompanyPageAdapter> containerProvider) {
        return new AccompanyHallsBarAdapterFactory(containerProvider);
    }

    public static AccompanyHallsBarAdapter newInstance(AccompanyPageAdapter container) {
        return new AccompanyHallsBarAdapter(container);
    }

    @Override
    public AccompanyHallsBarAdapter get() {
        // The provider is asked on every call, so each delegate receives the container it returns
        // then.
        return newInstance(containerProvider.get());
    }
}
