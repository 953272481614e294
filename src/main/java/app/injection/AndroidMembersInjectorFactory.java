/*
 * Fills the five public InjectorMaps fields of an existing AndroidInjectorRegistry from five
 * providers. injectMembers pulls a value from each provider and assigns it through the static
 * setters. AndroidRegistryFactory reuses those same setters right after constructing a registry.
 * The providers are read only when injectMembers runs, never at construction.
 */
package app.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import provider.Provider;

public final class AndroidMembersInjectorFactory implements MembersInjector<AndroidInjectorRegistry> {
  /**
   * One provider per component type; each is queried once per injectMembers call.
   */
  private final Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;

  private final Provider<InjectorMaps<Activity>> activityInjectorProvider;

  private final Provider<InjectorMaps<Service>> serviceInjectorProvider;

  private final Provider<InjectorMaps<BroadcastReceiver>> receiverInjectorProvider;

  private final Provider<InjectorMaps<ContentProvider>> providerInjectorProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs.
   */
  public AndroidMembersInjectorFactory(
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
  public void injectMembers(AndroidInjectorRegistry instance) {
    // Fields are set in this order: fragment, activity, service, receiver, provider. A provider
    // that throws leaves every later field at its previous value.
    setFragmentInjector(instance, fragmentInjectorProvider.get());
    setActivityInjector(instance, activityInjectorProvider.get());
    setServiceInjector(instance, serviceInjectorProvider.get());
    setReceiverInjector(instance, receiverInjectorProvider.get());
    setProviderInjector(instance, providerInjectorProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the parameters in the same order, fragment first.
   */
  public static MembersInjector<AndroidInjectorRegistry> create(
      Provider<InjectorMaps<Fragment>> fragmentInjectorProvider,
      Provider<InjectorMaps<Activity>> activityInjectorProvider,
      Provider<InjectorMaps<Service>> serviceInjectorProvider,
      Provider<InjectorMaps<BroadcastReceiver>> receiverInjectorProvider,
      Provider<InjectorMaps<ContentProvider>> providerInjectorProvider) {
    return new AndroidMembersInjectorFactory(fragmentInjectorProvider, activityInjectorProvider, serviceInjectorProvider, receiverInjectorProvider, providerInjectorProvider);
  }

  /**
   * These static setters write straight to the registry's public fields and are shared with
   * AndroidRegistryFactory; a null instance throws NullPointerException.
   */
  public static void setFragmentInjector(
      AndroidInjectorRegistry instance, InjectorMaps<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void setActivityInjector(
      AndroidInjectorRegistry instance, InjectorMaps<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void setServiceInjector(
      AndroidInjectorRegistry instance, InjectorMaps<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void setReceiverInjector(
      AndroidInjectorRegistry instance, InjectorMaps<BroadcastReceiver> receiverInjector) {
    instance.receiverInjector = receiverInjector;
  }

  public static void setProviderInjector(
      AndroidInjectorRegistry instance, InjectorMaps<ContentProvider> providerInjector) {
    instance.providerInjector = providerInjector;
  }
}
