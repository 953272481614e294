/*
 * Singleton factory for AccompanyPageAdapter that keeps no state. Each get() builds a new adapter
 * through newInstance(), so the shared INSTANCE never hands out one adapter twice.
 */
package accompany3;

import factory.Factory;

public final class AccompanyPageAdapterFactory implements Factory<AccompanyPageAdapter> {

    private static final AccompanyPageAdapterFactory INSTANCE = new AccompanyPageAdapterFactory();

    public static AccompanyPageAdapterFactory getInstance() {
        return INSTANCE;
    }

    public static AccompanyPageAdapter newInstance() {
        return new AccompanyPageAdapter();
    }

    @Override
    public AccompanyPageAdapter get() {
        return newInstance();
    }

}
