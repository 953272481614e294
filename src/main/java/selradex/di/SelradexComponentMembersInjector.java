/*
 * Wires a SelradexComponent by taking one value from each of three held providers and writing it
 * into the component. The service host and the injector registry holder go through
 * TemplateMembersInjector setters, and the SelradexService goes through the static injectService.
 */
package selradex.di;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import com.netease.cc.selradex.SelradexComponent;
import dagger.MembersInjector;
import provider.Provider;

/**
 * Fills the three injected members of a SelradexComponent from providers. Every injectMembers call
 * asks each provider again, so the provider's scoping decides whether instances are shared.
 */
public final class SelradexComponentMembersInjector implements MembersInjector<SelradexComponent> {
  private final Provider<ServiceHost> apiProvider;

  private final Provider<AndroidInjectorRegistry> configProvider;

  private final Provider<SelradexService> serviceProvider;

  public SelradexComponentMembersInjector(
      Provider<ServiceHost> apiProvider,
      Provider<AndroidInjectorRegistry> configProvider,
      Provider<SelradexService> serviceProvider) {
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * This is the static path that generated wiring uses. It stores the providers without resolving
   * them, so nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<SelradexComponent> create(
      Provider<ServiceHost> apiProvider,
      Provider<AndroidInjectorRegistry> configProvider,
      Provider<SelradexService> serviceProvider) {
    return new SelradexComponentMembersInjector(apiProvider, configProvider, serviceProvider);
  }

  /**
   * The field is written directly from another package, so SelradexComponent.service must be
   * public. The service is stored without a null check.
   */
  public static void injectService(SelradexComponent instance, SelradexService service) {
    instance.service = service;
  }

  @Override
  public void injectMembers(SelradexComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, apiProvider.get());
    // The value from configProvider goes to the dispatching-holder setter, so each provider is
    // paired by the setter it feeds and not by its name.
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, configProvider.get());
    injectService(instance, serviceProvider.get());
  }
}
