package app.mirizo;

import factory.Factory;

/**
 * The factory keeps no manager; every get() creates a new MiriZoManager.
 */
public final class MiriZoManagerFactory implements Factory<MiriZoManager> {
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
