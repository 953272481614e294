package app.mirizo;

import wa0.a_2;

/**
 * The factory keeps no manager; every get() creates a new MiriZoManager.
 */
public final class MiriZoManagerFactory implements a_2<MiriZoManager> {
    private static final MiriZoManagerFactory INSTANCE = new MiriZoManagerFactory();

    public static MiriZoManagerFactory getInstance() {
        return INSTANCE;
    }

    public static MiriZoManager newInstance() {
        return new MiriZoManager();
    }

    @Override
    public MiriZoManager get() {
        return newInstance();
    }
}
