/*
 * Factory that builds a UserNormalInfoController around the user-info dialog fragment. get()
 * fetches the fragment from the provider on every call, so each call yields a new controller.
 * create wraps a provider, and provideInstance builds from a fragment passed in directly.
 */
package sytavex.personinfo.factory;

import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import provider.Provider;

import factory.Factory;

public final class UserNormalInfoControllerFactory implements Factory<UserNormalInfoController> {
  private final Provider<SytaVexUserInfoDialogFragment> fragmentProvider;

  public UserNormalInfoControllerFactory(
      Provider<SytaVexUserInfoDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public UserNormalInfoController get() {
    // No members are injected after construction, unlike the follow controller's factory.
    return new UserNormalInfoController(fragmentProvider.get());
  }

  public static UserNormalInfoControllerFactory create(
      Provider<SytaVexUserInfoDialogFragment> fragmentProvider) {
    return new UserNormalInfoControllerFactory(fragmentProvider);
  }

  public static UserNormalInfoController provideInstance(
      SytaVexUserInfoDialogFragment fragment) {
    return new UserNormalInfoController(fragment);
  }
}
