/*
 * Stateless factory shared through one static INSTANCE. Both get and provideInstance construct a
 * new EffectsManager on every call, with no caching, so any reuse has to come from whatever wraps
 * this factory.
 */
package pk;

import com.netease.cc.effects.EffectsManager;

import factory.Factory;

public final class EffectsCoreFactory implements Factory<EffectsManager> {

  private static final EffectsCoreFactory INSTANCE = new EffectsCoreFactory();

  @Override
  public EffectsManager get() {
    return provideInstance();
  }

  public static EffectsManager provideInstance() {
    return new EffectsManager();
  }

  public static EffectsCoreFactory getInstance() {
    return INSTANCE;
  }
}
