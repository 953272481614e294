/*
 * Sets the presenterProvider field of a SytaVexEntryPoint after construction. injectMembers wraps
 * the held provider in a DoubleCheck.lazy, and the static injectPresenterProvider makes the plain
 * assignment, so SytaVexEntryPointFactory can reuse it.
 */
package ixvitor;

import dagger.MembersInjector;

public final class SytaVexEntryPointMembersInjector implements MembersInjector<SytaVexEntryPoint> {
	private final provider.Provider<SytaVexRoomPresenter> presenterProvider;

	public SytaVexEntryPointMembersInjector(provider.Provider<SytaVexRoomPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<SytaVexEntryPoint> create(provider.Provider<SytaVexRoomPresenter> presenterProvider) {
		return new SytaVexEntryPointMembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(SytaVexEntryPoint instance) {
		// Each call creates a new Lazy, so injecting the same instance twice replaces the field
		// with a second Lazy that memoizes separately.
		injectPresenterProvider(instance, dagger.internal.DoubleCheck.lazy(presenterProvider));
	}

	public static void injectPresenterProvider(SytaVexEntryPoint instance, dagger.Lazy<SytaVexRoomPresenter> presenterProvider) {
		instance.presenterProvider = presenterProvider;
	}
}
