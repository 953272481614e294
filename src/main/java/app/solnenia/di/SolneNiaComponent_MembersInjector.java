/*
 * Field-injects a SolneNiaComponent from three providers held since construction. injectMembers
 * asks each provider for a value at call time and applies them in a fixed order: the ServiceHost
 * and the AndroidInjectorRegistry go through TemplateMembersInjector, then the
 * SolneNiaRoomController is written to the component's service field by setService.
 */
package app.solnenia.di;

import com.netease.cc.solnenia.SolneNiaComponent;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import dagger.MembersInjector;

import provider.Provider;

public final class SolneNiaComponent_MembersInjector implements MembersInjector<SolneNiaComponent> {
  /**
   * Despite its name this supplies the ServiceHost; in the same way controllerProvider supplies
   * the AndroidInjectorRegistry and serviceProvider the SolneNiaRoomController.
   */
  private final Provider<ServiceHost> eventProvider;

  private final Provider<AndroidInjectorRegistry> controllerProvider;

  private final Provider<SolneNiaRoomController> serviceProvider;

  public SolneNiaComponent_MembersInjector(
      Provider<ServiceHost> eventProvider, Provider<AndroidInjectorRegistry> controllerProvider,
      Provider<SolneNiaRoomController> serviceProvider) {
    this.eventProvider = eventProvider;
    this.controllerProvider = controllerProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SolneNiaComponent> create(
      Provider<ServiceHost> eventProvider, Provider<AndroidInjectorRegistry> controllerProvider,
      Provider<SolneNiaRoomController> serviceProvider) {
    return new SolneNiaComponent_MembersInjector(eventProvider, controllerProvider, serviceProvider);
  }

  @Override
  public void injectMembers(SolneNiaComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, eventProvider.get());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, controllerProvider.get());
    setService(instance, serviceProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null service leaves the field null.
   */
  public static void setService(SolneNiaComponent instance,
      SolneNiaRoomController service) {
    instance.service = service;
  }
}
