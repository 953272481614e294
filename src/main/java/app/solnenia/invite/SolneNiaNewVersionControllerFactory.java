package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

public final class SolneNiaNewVersionControllerFactory implements wa0.a_2<SolneNiaNewVersionController> {
    private final ic0.a_2<ControllerRegistry> contextProvider;

    public SolneNiaNewVersionControllerFactory(ic0.a_2<ControllerRegistry> provider) {
        this.contextProvider = provider;
    }

    public static SolneNiaNewVersionControllerFactory create(ic0.a_2<ControllerRegistry> provider) {
        return new SolneNiaNewVersionControllerFactory(provider);
    }

    public static SolneNiaNewVersionController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaNewVersionController(controllerRegistry);
    }

    @Override
    public SolneNiaNewVersionController get() {
        return provideInstance(this.contextProvider.get());
    }
}
