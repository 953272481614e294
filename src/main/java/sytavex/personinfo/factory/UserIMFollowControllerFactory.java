/*
 * Builds UserIMFollowController instances from two providers. The fragment provider feeds the
 * constructor, and the normal-info provider supplies a controller that is set on the new instance
 * afterwards.
 */
package sytavex.personinfo.factory;

import com.netease.cc.sytavex.personinfo.controller.UserIMFollowController;
import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import provider.Provider;

import factory.Factory;

public final class UserIMFollowControllerFactory implements Factory<UserIMFollowController> {
  private final Provider<SytaVexUserInfoDialogFragment> fragmentProvider;

  private final Provider<UserNormalInfoController> normalInfoProvider;

  public UserIMFollowControllerFactory(
      Provider<SytaVexUserInfoDialogFragment> fragmentProvider,
      Provider<UserNormalInfoController> normalInfoProvider) {
    this.fragmentProvider = fragmentProvider;
    this.normalInfoProvider = normalInfoProvider;
  }

  @Override
  public UserIMFollowController get() {
    UserIMFollowController instance = new UserIMFollowController(fragmentProvider.get());
    // Field injection runs after construction and uses the same static helper as the members
    // injector, so get() returns a controller with userNormalInfoController already set.
    UserIMFollowControllerInjector.injectNormalInfo(instance, normalInfoProvider.get());
    return instance;
  }

  public static UserIMFollowControllerFactory create(
      Provider<SytaVexUserInfoDialogFragment> fragmentProvider,
      Provider<UserNormalInfoController> normalInfoProvider) {
    return new UserIMFollowControllerFactory(fragmentProvider, normalInfoProvider);
  }

  /**
   * Unlike get(), this builds from the fragment alone and does no field injection, so
   * userNormalInfoController stays as the constructor left it.
   */
  public static UserIMFollowController provideInstance(
      SytaVexUserInfoDialogFragment fragment) {
    return new UserIMFollowController(fragment);
  }
}
