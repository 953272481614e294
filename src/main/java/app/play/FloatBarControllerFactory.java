/*
 * Supplies FloatBarController objects tied to a TabPlayFragment. create only stores the fragment
 * provider. Each get call fetches the fragment and passes it to newInstance, which constructs a
 * new controller every time.
 */
package app.play;

import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.core.FloatBarController;

import provider.Provider;

import factory.Factory;

public final class FloatBarControllerFactory implements Factory<FloatBarController> {
  private final Provider<TabPlayFragment> fragmentProvider;

  public FloatBarControllerFactory(Provider<TabPlayFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FloatBarControllerFactory create(Provider<TabPlayFragment> fragmentProvider) {
    return new FloatBarControllerFactory(fragmentProvider);
  }

  public static FloatBarController newInstance(TabPlayFragment fragment) {
    return new FloatBarController(fragment);
  }

  @Override
  public FloatBarController get() {
    return newInstance(fragmentProvider.get());
  }
}
