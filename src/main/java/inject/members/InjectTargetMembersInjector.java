/*
 * Assigns the two service fields of an existing InjectTarget from the providers this injector
 * holds. The static inject methods do the actual assignment, and InjectFactory also calls them
 * when it creates new targets.
 */
package inject.members;

import app.audio.UserPvController;
import app.audio.AudioCommonLoadWebPageController;

public final class InjectTargetMembersInjector implements dagger.MembersInjector<InjectTarget> {

  private final provider.Provider<UserPvController> serviceProvider;
  private final provider.Provider<AudioCommonLoadWebPageController> secondaryProvider;

  public InjectTargetMembersInjector(provider.Provider<UserPvController> serviceProvider, provider.Provider<AudioCommonLoadWebPageController> secondaryProvider) {
    this.serviceProvider = serviceProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public void injectMembers(InjectTarget instance) {
    // Each call asks both providers again, so injecting the same target twice may replace its
    // services with different objects.
    injectPrimary(instance, serviceProvider.get());
    injectSecondary(instance, secondaryProvider.get());
  }

  public static dagger.MembersInjector<InjectTarget> create(provider.Provider<UserPvController> serviceProvider, provider.Provider<AudioCommonLoadWebPageController> secondaryProvider) {
    return new InjectTargetMembersInjector(serviceProvider, secondaryProvider);
  }

  public static void injectPrimary(InjectTarget instance, UserPvController service) {
    instance.primaryService = service;
  }

  public static void injectSecondary(InjectTarget instance, AudioCommonLoadWebPageController service) {
    instance.secondaryService = service;
  }
}
