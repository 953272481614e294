package app.accompany;

import accompany3.AccompanyPageAdapter;

/**
 * Builds a new AccompanyTabsDelegate around an adapter taken from the injected ic0.a_2 source.
 */
public final class ProviderFactory implements wa0.a_2<AccompanyTabsDelegate> {

	private final ic0.a_2<AccompanyPageAdapter> create;

	public ProviderFactory(ic0.a_2<AccompanyPageAdapter> adapterProvider) {
		this.create = adapterProvider;
	}

	public static ProviderFactory create(ic0.a_2<AccompanyPageAdapter> adapterProvider) {
		return new ProviderFactory(adapterProvider);
	}

	/**
	 * Static, so callers that already hold an adapter can build the delegate directly.
	 */
	public static AccompanyTabsDelegate provide(AccompanyPageAdapter adapter) {
		return new AccompanyTabsDelegate(adapter);
	}

	@Override
	public AccompanyTabsDelegate get() {
		// Each call fetches an adapter and returns a new delegate; nothing is cached.
		return provide(create.get());
	}
}
