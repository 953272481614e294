/*
 * Factory that builds a GameInfoController around the user-info dialog fragment. get() asks the
 * provider for the fragment on every call and returns a new controller each time. create wraps a
 * provider, and provideInstance builds straight from a given fragment with no provider involved.
 */
package sytavex.personinfo.factory;

import com.netease.cc.sytavex.personinfo.controller.GameInfoController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import provider.Provider;

import factory.Factory;

public final class GameInfoControllerFactory implements Factory<GameInfoController> {
  private final Provider<SytaVexUserInfoDialogFragment> fragmentProvider;

  public GameInfoControllerFactory(Provider<SytaVexUserInfoDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public GameInfoController get() {
    return new GameInfoController(fragmentProvider.get());
  }

  public static GameInfoControllerFactory create(
      Provider<SytaVexUserInfoDialogFragment> fragmentProvider) {
    return new GameInfoControllerFactory(fragmentProvider);
  }

  public static GameInfoController provideInstance(
      SytaVexUserInfoDialogFragment fragment) {
    return new GameInfoController(fragment);
  }
}
