/*
 * Supplies one DispatchingAndroidInjector per Android component type. AndroidInjection reads from
 * the instance passed to setInjectorHolder to inject activities, services, receivers and
 * providers.
 */
package app.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public interface DispatchingInjectorHolder {

    DispatchingAndroidInjector<Activity> getActivityInjector();

    DispatchingAndroidInjector<Service> getServiceInjector();

    DispatchingAndroidInjector<BroadcastReceiver> getReceiverInjector();

    DispatchingAndroidInjector<ContentProvider> getProviderInjector();

    DispatchingAndroidInjector<Fragment> getFragmentInjector();
}
