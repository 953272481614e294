package ixvitor;

public final class SytaVexEntryPointFactory implements wa0.a_2<SytaVexEntryPoint> {
	private final ic0.a_2<SytaVexRoomPresenter> presenterProvider;

	public SytaVexEntryPointFactory(ic0.a_2<SytaVexRoomPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static SytaVexEntryPointFactory create(ic0.a_2<SytaVexRoomPresenter> presenterProvider) {
		return new SytaVexEntryPointFactory(presenterProvider);
	}

	/**
	 * Skips member injection, so presenterProvider on the result stays null.
	 */
	public static SytaVexEntryPoint createSytaVexEntryPoint(sa0.a_2<SytaVexRoomPresenter> presenterProvider) {
		return new SytaVexEntryPoint(presenterProvider);
	}

	@Override
	public SytaVexEntryPoint get() {
		// The constructor and the field each receive presenterProvider passed separately through
		// d_2.a. The constructor may call get() before the field is assigned.
		SytaVexEntryPoint instance = new SytaVexEntryPoint(dagger.internal.d_2.a(presenterProvider));
		SytaVexEntryPointMembersInjector.injectPresenterProvider(instance, dagger.internal.d_2.a(presenterProvider));
		return instance;
	}
}
