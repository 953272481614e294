package injection;

import factory.Factory;

/**
 * {@link SytaVexInfoController} has no dependencies, so one shared factory serves all callers.
 */
public final class SytaVexInfoControllerFactory implements Factory<SytaVexInfoController> {
    private static final SytaVexInfoControllerFactory INSTANCE = new SytaVexInfoControllerFactory();

    public static SytaVexInfoControllerFactory getInstance() {
        return INSTANCE;
    }

    public static SytaVexInfoController newInstance() {
        return new SytaVexInfoController();
    }

    @Override
    public SytaVexInfoController get() {
        return newInstance();
    }
}
