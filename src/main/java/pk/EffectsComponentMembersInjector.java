/*
 * Fills the injectable members of an existing EffectsComponent from three providers. Each
 * injectMembers call asks every provider once. It hands the ServiceHost and the
 * AndroidInjectorRegistry to TemplateMembersInjector's setters, then stores the
 * EffectsRoomController in the component's service field.
 */
package pk;

import com.netease.cc.effects.EffectsComponent;

import dagger.MembersInjector;

import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import app.injection.AndroidInjectorRegistry;

import provider.Provider;

public final class EffectsComponentMembersInjector implements MembersInjector<EffectsComponent> {

  private final Provider<ServiceHost> effectsProvider;

  private final Provider<AndroidInjectorRegistry> mp4SwitchProvider;

  private final Provider<EffectsRoomController> roomControllerProvider;

  public EffectsComponentMembersInjector(Provider<ServiceHost> effectsProvider,
      Provider<AndroidInjectorRegistry> mp4SwitchProvider,
      Provider<EffectsRoomController> roomControllerProvider) {
    this.effectsProvider = effectsProvider;
    this.mp4SwitchProvider = mp4SwitchProvider;
    this.roomControllerProvider = roomControllerProvider;
  }

  public static MembersInjector<EffectsComponent> create(
      Provider<ServiceHost> effectsProvider, Provider<AndroidInjectorRegistry> mp4SwitchProvider,
      Provider<EffectsRoomController> roomControllerProvider) {
    return new EffectsComponentMembersInjector(effectsProvider, mp4SwitchProvider, roomControllerProvider);
  }

  /**
   * Static, so a caller that already holds an EffectsRoomController can set the field without any
   * provider; injectMembers uses it as its last step.
   */
  public static void injectService(EffectsComponent instance, EffectsRoomController service) {
    instance.service = service;
  }

  @Override
  public void injectMembers(EffectsComponent instance) {
    // Values are fetched again on every call, so injecting the same component twice replaces all
    // three members with whatever the providers return at that time.
    TemplateMembersInjector.setServiceHost(instance, effectsProvider.get());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, mp4SwitchProvider.get());
    injectService(instance, roomControllerProvider.get());
  }
}
