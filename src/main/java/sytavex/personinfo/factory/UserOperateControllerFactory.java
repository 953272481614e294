/*
 * Factory that builds a UserOperateController around the user-info dialog fragment. get() fetches
 * the fragment from the provider on each call and returns a new controller. create wraps a
 * provider, while provideInstance skips the provider and takes the fragment directly.
 */
package sytavex.personinfo.factory;

import com.netease.cc.sytavex.personinfo.controller.UserOperateController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import provider.Provider;

import factory.Factory;

public final class UserOperateControllerFactory implements Factory<UserOperateController> {
  private final Provider<SytaVexUserInfoDialogFragment> fragmentProvider;

  public UserOperateControllerFactory(Provider<SytaVexUserInfoDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public UserOperateController get() {
    // A new instance is made per call; nothing here caches the controller.
    return new UserOperateController(fragmentProvider.get());
  }

  public static UserOperateControllerFactory create(
      Provider<SytaVexUserInfoDialogFragment> fragmentProvider) {
    return new UserOperateControllerFactory(fragmentProvider);
  }

  public static UserOperateController provideInstance(
      SytaVexUserInfoDialogFragment fragment) {
    return new UserOperateController(fragment);
  }
}
