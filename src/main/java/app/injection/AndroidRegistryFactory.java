/*
 * Builds fully populated AndroidInjectorRegistry objects on demand. get constructs an empty
 * registry through newInstance and then fills its five fields with values from the stored
 * providers. It reuses the static setters of AndroidMembersInjectorFactory rather than a separate
 * members injector.
 */
package app.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import factory.Factory;
import provider.Provider;

public final class AndroidRegistryFactory implements Factory<AndroidInjectorRegistry> {
  /**
   * Providers for each component's InjectorMaps, held for the factory's lifetime and read on every
   * get call.
   */
  private final Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;

  private final Provider<InjectorMaps<Activity>> activityInjectorProvider;

  private final Provider<InjectorMaps<Service>> serviceInjectorProvider;

  private final Provider<InjectorMaps<BroadcastReceiver>> receiverInjectorProvider;

  private final Provider<InjectorMaps<ContentProvider>> providerInjectorProvider;

  public AndroidRegistryFactory(
      Provider<InjectorMaps<Fragment>> fragmentInjectorProvider,
      Provider<InjectorMaps<Activity>> activityInjectorProvider,
      Provider<InjectorMaps<Service>> serviceInjectorProvider,
      Provider<InjectorMaps<BroadcastReceiver>> receiverInjectorProvider,
      Provider<InjectorMaps<ContentProvider>> providerInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityInjectorProvider = activityInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.receiverInjectorProvider = receiverInjectorProvider;
    this.providerInjectorProvider = providerInjectorProvider;
  }

  @Override
  public AndroidInjectorRegistry get() {
    // Nothing is cached here, so two calls return two distinct registries.
    AndroidInjectorRegistry instance = newInstance();
    // These assignments must follow construction because the registry's constructor takes no
    // arguments. The order matches AndroidMembersInjectorFactory.injectMembers.
    AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjectorProvider.get());
    AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjectorProvider.get());
    AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjectorProvider.get());
    AndroidMembersInjectorFactory.setReceiverInjector(instance, receiverInjectorProvider.get());
    AndroidMembersInjectorFactory.setProviderInjector(instance, providerInjectorProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor; arguments follow the same order, fragment first.
   */
  public static AndroidRegistryFactory create(
      Provider<InjectorMaps<Fragment>> fragmentInjectorProvider,
      Provider<InjectorMaps<Activity>> activityInjectorProvider,
      Provider<InjectorMaps<Service>> serviceInjectorProvider,
      Provider<InjectorMaps<BroadcastReceiver>> receiverInjectorProvider,
      Provider<InjectorMaps<ContentProvider>> providerInjectorProvider) {
    return new AndroidRegistryFactory(fragmentInjectorProvider, activityInjectorProvider, serviceInjectorProvider, receiverInjectorProvider, providerInjectorProvider);
  }

  /**
   * Returns an empty registry whose fields all stay null until the setters run.
   */
  public static AndroidInjectorRegistry newInstance() {
    return new AndroidInjectorRegistry();
  }
}
