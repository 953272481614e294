package ixvitor;

public final class SytaVexEntryPointFactory implements factory.Factory<SytaVexEntryPoint> {
	private final provider.Provider<SytaVexRoomPresenter> presenterProvider;

	public SytaVexEntryPointFactory(provider.Provider<SytaVexRoomPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static SytaVexEntryPointFactory create(provider.Provider<SytaVexRoomPresenter> presenterProvider) {
		return new SytaVexEntryPointFactory(presenterProvider);
	}

	/**
	 * Skips member injection, so presenterProvider on the result stays null.
	 */
	public static SytaVexEntryPoint createSytaVexEntryPoint(dagger.Lazy<SytaVexRoomPresenter> presenterProvider) {
		return new SytaVexEntryPoint(presenterProvider);
	}

	@Override
	public SytaVexEntryPoint get() {
		// The constructor and the field each receive presenterProvider passed separately through
		// DoubleCheck.lazy. The constructor may call get() before the field is assigned.
		SytaVexEntryPoint instance = new SytaVexEntryPoint(dagger.internal.DoubleCheck.lazy(presenterProvider));
		SytaVexEntryPointMembersInjector.injectPresenterProvider(instance, dagger.internal.DoubleCheck.lazy(presenterProvider));
		return instance;
	}
}
