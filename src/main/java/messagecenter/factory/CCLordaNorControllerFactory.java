package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.CCLordaNorFragment;
import com.netease.cc.message.enter.controller.CCLordaNorController;

import wa0.a_2;

/**
 * Builds CCLordaNorController instances from fragmentProvider.
 */
public final class CCLordaNorControllerFactory implements a_2<CCLordaNorController> {
  private final ic0.a_2<CCLordaNorFragment> fragmentProvider;

  public CCLordaNorControllerFactory(ic0.a_2<CCLordaNorFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static CCLordaNorControllerFactory create(
      ic0.a_2<CCLordaNorFragment> fragmentProvider) {
    return new CCLordaNorControllerFactory(fragmentProvider);
  }

  /**
   * Proxies {@link CCLordaNorController#CCLordaNorController(CCLordaNorFragment)}.
   */
  public static CCLordaNorController newCCLordaNorController(CCLordaNorFragment fragment) {
    return new CCLordaNorController(fragment);
  }

  @Override
  public CCLordaNorController get() {
    // Each call builds a new controller, fetching the fragment from fragmentProvider at call time.
    return new CCLordaNorController(fragmentProvider.get());
  }
}
