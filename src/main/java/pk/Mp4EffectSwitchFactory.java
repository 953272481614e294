/*
 * Supplies Mp4EffectSwitch objects without building their Game3DGiftController up front.
 */
package pk;

import com.netease.cc.effects.Game3DGiftController;

import dagger.internal.DoubleCheck;

import dagger.Lazy;

import provider.Provider;

import factory.Factory;

public final class Mp4EffectSwitchFactory implements Factory<Mp4EffectSwitch> {

  private final Provider<Game3DGiftController> effectsModelProvider;

  public Mp4EffectSwitchFactory(Provider<Game3DGiftController> effectsModelProvider) {
    this.effectsModelProvider = effectsModelProvider;
  }

  public static Mp4EffectSwitchFactory create(Provider<Game3DGiftController> effectsModelProvider) {
    return new Mp4EffectSwitchFactory(effectsModelProvider);
  }

  public static Mp4EffectSwitch provideInstance(Lazy<Game3DGiftController> mInjectProvider) {
    return new Mp4EffectSwitch(mInjectProvider);
  }

  @Override
  public Mp4EffectSwitch get() {
    // DoubleCheck.lazy wraps the provider so that Game3DGiftController is requested only on the
    // switch's first Lazy.get, and the same instance is returned on later calls. Each get builds a
    // new switch around such a wrapper.
    return provideInstance(DoubleCheck.lazy(effectsModelProvider));
  }
}
