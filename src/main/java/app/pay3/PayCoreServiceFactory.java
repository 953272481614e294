/*
 * Stateless singleton factory that returns a new PayResultDisplayImpl on every get();
 * newInstance() gives the same result without the factory object.
 */
package app.pay3;

import com.netease.cc.pay.PayResultDisplayImpl;

import factory.Factory;

public final class PayCoreServiceFactory implements Factory<PayResultDisplayImpl> {
    private static final PayCoreServiceFactory INSTANCE = new PayCoreServiceFactory();

    public static PayCoreServiceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public PayResultDisplayImpl get() {
        return newInstance();
    }

    public static PayResultDisplayImpl newInstance() {
        return new PayResultDisplayImpl();
    }
}
