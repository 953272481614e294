/*
 * Stateless factory for UnionRebateService, shared through a single static instance.
 */
package app.unionpay;

import com.netease.cc.pay.unionpayrebate.union62.UnionRebateService;

import factory.Factory;

public final class UnionRebateModelFactory implements Factory<UnionRebateService> {
    private static final UnionRebateModelFactory INSTANCE = new UnionRebateModelFactory();

    public static UnionRebateModelFactory getInstance() {
        return INSTANCE;
    }

    public static UnionRebateService createModel() {
        return new UnionRebateService();
    }

    @Override
    public UnionRebateService get() {
        return new UnionRebateService();
    }
}
