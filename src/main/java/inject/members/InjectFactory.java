package inject.members;

import app.audio.UserPvController;
import app.audio.AudioCommonLoadWebPageController;

public final class InjectFactory implements wa0.a_2<InjectTarget> {
  private final ic0.a_2<UserPvController> serviceProvider;
  private final ic0.a_2<AudioCommonLoadWebPageController> secondaryProvider;

  public InjectFactory(ic0.a_2<UserPvController> serviceProvider, ic0.a_2<AudioCommonLoadWebPageController> secondaryProvider) {
    this.serviceProvider = serviceProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public InjectTarget get() {
    InjectTarget instance = newInstance();
    InjectTargetMembersInjector.injectPrimary(instance, serviceProvider.get());
    InjectTargetMembersInjector.injectSecondary(instance, secondaryProvider.get());
    return instance;
  }

  public static InjectFactory create(ic0.a_2<UserPvController> serviceProvider, ic0.a_2<AudioCommonLoadWebPageController> secondaryProvider) {
    return new InjectFactory(serviceProvider, secondaryProvider);
  }

  public static InjectTarget newInstance() {
    return new InjectTarget();
  }
}
