/*
 * Singleton factory whose get() always constructs a new PayServiceImpl, so each place that
 * receives one gets its own instance.
 */
package app.pay3;

import factory.Factory;

public final class PayServiceFactory implements Factory<PayServiceImpl> {
    private static final PayServiceFactory INSTANCE = new PayServiceFactory();

    public static PayServiceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public PayServiceImpl get() {
        return newInstance();
    }

    public static PayServiceImpl newInstance() {
        return new PayServiceImpl();
    }
}
