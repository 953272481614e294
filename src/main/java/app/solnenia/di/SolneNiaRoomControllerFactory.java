package app.solnenia.di;

import factory.Factory;

/**
 * Stateless factory shared as one static instance.
 */
public final class SolneNiaRoomControllerFactory implements Factory<SolneNiaRoomController> {

    private static final SolneNiaRoomControllerFactory INSTANCE = new SolneNiaRoomControllerFactory();

    public static SolneNiaRoomControllerFactory create() {
        return INSTANCE;
    }

    public static SolneNiaRoomController createInstance() {
        return new SolneNiaRoomController();
    }

    /**
     * Builds a new SolneNiaRoomController on every call, with no caching or scoping.
     */
    @Override
    public SolneNiaRoomController get() {
        return createInstance();
    }
}
