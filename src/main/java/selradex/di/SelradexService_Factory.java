package selradex.di;

import factory.Factory;

public final class SelradexService_Factory implements Factory<SelradexService> {
    private static final SelradexService_Factory INSTANCE = new SelradexService_Factory();

    public static SelradexService_Factory getInstance() {
        return INSTANCE;
    }

    public static SelradexService newInstance() {
        return new SelradexService();
    }

    /**
     * Returns a new SelradexService on every call. Singleton reuse has to come from a caching
     * wrapper.
     */
    @Override
    public SelradexService get() {
        return newInstance();
    }
}
