/*
 * Builds a new SolneNiaNewVersionController from the registry provider on every get(); the
 * controller has no injected fields, so nothing is set afterwards.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

public final class SolneNiaNewVersionControllerFactory implements factory.Factory<SolneNiaNewVersionController> {
    private final provider.Provider<ControllerRegistry> contextProvider;

    public SolneNiaNewVersionControllerFactory(provider.Provider<ControllerRegistry> provider) {
        this.contextProvider = provider;
    }

    public static SolneNiaNewVersionControllerFactory create(provider.Provider<ControllerRegistry> provider) {
        return new SolneNiaNewVersionControllerFactory(provider);
    }

    /**
     * Same result as get() for callers that already hold the registry.
     */
    public static SolneNiaNewVersionController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaNewVersionController(controllerRegistry);
    }

    @Override
    public SolneNiaNewVersionController get() {
        return provideInstance(this.contextProvider.get());
    }
}
