/*
 * A read-only view of the per-component InjectorMaps, implemented by AndroidInjectorRegistry, so
 * callers can fetch the maps for a component type without depending on the registry class.
 */
package app.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

public interface AndroidInjectorSource {

    InjectorMaps<Activity> getActivityInjector();

    InjectorMaps<Service> getServiceInjector();

    InjectorMaps<BroadcastReceiver> getReceiverInjector();

    InjectorMaps<ContentProvider> getProviderInjector();

    InjectorMaps<Fragment> getFragmentInjector();
}
