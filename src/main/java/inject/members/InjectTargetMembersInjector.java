package inject.members;

import app.audio.UserPvController;
import app.audio.AudioCommonLoadWebPageController;

public final class InjectTargetMembersInjector implements dagger.MembersInjector<InjectTarget> {

  private final ic0.a_2<UserPvController> serviceProvider;
  private final ic0.a_2<AudioCommonLoadWebPageController> secondaryProvider;

  public InjectTargetMembersInjector(ic0.a_2<UserPvController> serviceProvider, ic0.a_2<AudioCommonLoadWebPageController> secondaryProvider) {
    this.serviceProvider = serviceProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public void injectMembers(InjectTarget instance) {
    injectPrimary(instance, serviceProvider.get());
    injectSecondary(instance, secondaryProvider.get());
  }

  public static dagger.MembersInjector<InjectTarget> create(ic0.a_2<UserPvController> serviceProvider, ic0.a_2<AudioCommonLoadWebPageController> secondaryProvider) {
    return new InjectTargetMembersInjector(serviceProvider, secondaryProvider);
  }

  /**
   * Assigns without a null check, so whatever the provider returned is stored as is.
   */
  public static void injectPrimary(InjectTarget instance, UserPvController service) {
    instance.primaryService = service;
  }

  public static void injectSecondary(InjectTarget instance, AudioCommonLoadWebPageController service) {
    instance.secondaryService = service;
  }
}
