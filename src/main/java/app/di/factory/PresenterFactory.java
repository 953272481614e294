/*
 * Dependency-injection factory that builds a BlessBoxPresenter in two steps: the constructor takes
 * a ControllerRegistry from the first provider, then PresenterMembersInjector.injectConfig sets
 * the CyreLorController from the second. Both providers are queried again on every get() call, not
 * once at construction.
 */
package app.di.factory;

import app.roomcontroller.ControllerRegistry;

import cyrelor.CyreLorController;

import factory.Factory;

import provider.Provider;

public final class PresenterFactory implements Factory<BlessBoxPresenter> {
    private final Provider<ControllerRegistry> sessionProvider;

    private final Provider<CyreLorController> configProvider;

    public PresenterFactory(Provider<ControllerRegistry> sessionProvider,
            Provider<CyreLorController> configProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static PresenterFactory create(Provider<ControllerRegistry> sessionProvider,
            Provider<CyreLorController> configProvider) {
        return new PresenterFactory(sessionProvider, configProvider);
    }

    /**
     * Runs only the constructor, so a caller using it directly must also call injectConfig to set
     * the presenter's cyreLorController.
     */
    public static BlessBoxPresenter newInstance(ControllerRegistry session) {
        return new BlessBoxPresenter(session);
    }

    @Override
    public BlessBoxPresenter get() {
        BlessBoxPresenter instance = newInstance(sessionProvider.get());
        PresenterMembersInjector.injectConfig(instance, configProvider.get());
        return instance;
    }
}
