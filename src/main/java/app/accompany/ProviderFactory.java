/*
 * get() asks the stored provider for an adapter on every call and hands it to provide(), so no
 * delegate is cached and each call returns a distinct one; provide() can also be called directly
 * when an adapter is already in hand.
 */
package app.accompany;

import accompany3.AccompanyPageAdapter;

/**
 * Builds a new AccompanyTabsDelegate around an adapter taken from the injected provider.Provider source.
 */
public final class ProviderFactory implements factory.Factory<AccompanyTabsDelegate> {

	private final provider.Provider<AccompanyPageAdapter> create;

	public ProviderFactory(provider.Provider<AccompanyPageAdapter> adapterProvider) {
		this.create = adapterProvider;
	}

	public static ProviderFactory create(provider.Provider<AccompanyPageAdapter> adapterProvider) {
		return new ProviderFactory(adapterProvider);
	}

	public static AccompanyTabsDelegate provide(AccompanyPageAdapter adapter) {
		return new AccompanyTabsDelegate(adapter);
	}

	@Override
	public AccompanyTabsDelegate get() {
		return provide(create.get());
	}
}
