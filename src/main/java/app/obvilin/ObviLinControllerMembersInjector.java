/*
 * Sets the public service field of ObviLinController from a provider. injectMembers asks the
 * provider again on each call, and the factory calls the static injectField directly.
 */
package app.obvilin;

import dagger.MembersInjector;

import cyrelor.CyreLorController;

public final class ObviLinControllerMembersInjector implements MembersInjector<ObviLinController> {
  private final provider.Provider<CyreLorController> serviceProvider;

  public ObviLinControllerMembersInjector(
      provider.Provider<CyreLorController> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ObviLinController> create(
      provider.Provider<CyreLorController> serviceProvider) {
    return new ObviLinControllerMembersInjector(serviceProvider);
  }

  /**
   * Writes the field directly, so service must stay a public, non-final field of
   * ObviLinController.
   */
  public static void injectField(ObviLinController instance, CyreLorController service) {
    instance.service = service;
  }

  @Override
  public void injectMembers(ObviLinController instance) {
    injectField(instance, serviceProvider.get());
  }
}
