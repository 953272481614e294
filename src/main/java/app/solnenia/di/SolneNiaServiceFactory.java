/*
 * Supplies SolneNiaServiceImpl objects: one shared factory is reachable through getInstance, but
 * get and createInstance each build a fresh implementation on every call, so callers never share
 * its sceneActive flag.
 */
package app.solnenia.di;

public final class SolneNiaServiceFactory implements factory.Factory<SolneNiaServiceImpl> {

    private static final SolneNiaServiceFactory INSTANCE = new SolneNiaServiceFactory();

    public static SolneNiaServiceFactory getInstance() {
        return INSTANCE;
    }

    public static SolneNiaServiceImpl createInstance() {
        return new SolneNiaServiceImpl();
    }

    /**
     * Provides an instance of {@code SolneNiaServiceImpl}.
     *
     * @return {@code SolneNiaServiceImpl}
     */
    @Override
    public SolneNiaServiceImpl get() {
        return new SolneNiaServiceImpl();
    }

}
