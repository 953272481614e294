/*
 * Builds a fresh InjectTarget on every get(). It constructs the object with newInstance, then
 * fills its two public fields through InjectTargetMembersInjector's static setters, asking each
 * provider for a value once per call.
 */
package inject.members;

import app.audio.UserPvController;
import app.audio.AudioCommonLoadWebPageController;

public final class InjectFactory implements factory.Factory<InjectTarget> {
  private final provider.Provider<UserPvController> serviceProvider;
  private final provider.Provider<AudioCommonLoadWebPageController> secondaryProvider;

  public InjectFactory(provider.Provider<UserPvController> serviceProvider, provider.Provider<AudioCommonLoadWebPageController> secondaryProvider) {
    this.serviceProvider = serviceProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public InjectTarget get() {
    InjectTarget instance = newInstance();
    // Fields are set after construction because InjectTarget's constructor takes no arguments, so
    // an instance from newInstance alone has both fields null.
    InjectTargetMembersInjector.injectPrimary(instance, serviceProvider.get());
    InjectTargetMembersInjector.injectSecondary(instance, secondaryProvider.get());
    return instance;
  }

  public static InjectFactory create(provider.Provider<UserPvController> serviceProvider, provider.Provider<AudioCommonLoadWebPageController> secondaryProvider) {
    return new InjectFactory(serviceProvider, secondaryProvider);
  }

  public static InjectTarget newInstance() {
    return new InjectTarget();
  }
}
