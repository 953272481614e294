/*
 * Sets a CyreLorController on a BlessBoxPresenter that already exists, either through
 * injectMembers with the held provider or through the static injectConfig that PresenterFactory
 * calls right after construction.
 */
package app.di.factory;

import cyrelor.CyreLorController;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<BlessBoxPresenter> {
    private final provider.Provider<CyreLorController> configProvider;

    public PresenterMembersInjector(provider.Provider<CyreLorController> configProvider) {
        this.configProvider = configProvider;
    }

    public static MembersInjector<BlessBoxPresenter> create(
            provider.Provider<CyreLorController> configProvider) {
        return new PresenterMembersInjector(configProvider);
    }

    public static void injectConfig(BlessBoxPresenter instance, CyreLorController config) {
        // A direct field write, so cyreLorController must stay non-private within this package for
        // this to compile.
        instance.cyreLorController = config;
    }

    @Override
    public void injectMembers(BlessBoxPresenter instance) {
        injectConfig(instance, configProvider.get());
    }
}
