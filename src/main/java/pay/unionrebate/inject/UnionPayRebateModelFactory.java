/*
 * Supplies UnionPayActivityServiceImpl objects, which need no dependencies, so there are no
 * providers to hold.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.unionpayrebate.UnionPayActivityServiceImpl;

import factory.Factory;

public final class UnionPayRebateModelFactory implements Factory<UnionPayActivityServiceImpl> {

  /**
   * A single stateless factory is shared through getInstance. It still returns a new service from
   * every get() call.
   */
  private static final UnionPayRebateModelFactory INSTANCE =new UnionPayRebateModelFactory();


  public static UnionPayRebateModelFactory getInstance() {
    return INSTANCE;
  }

  public static UnionPayActivityServiceImpl newInstance() {
    return new UnionPayActivityServiceImpl();
  }

  @Override
  public UnionPayActivityServiceImpl get() {
    return new UnionPayActivityServiceImpl();
  }
}
