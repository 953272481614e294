/*
 * A plain container for five InjectorMaps, one per Android component type, exposed through the
 * AndroidInjectorSource getters.
 */
package app.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * Hold injector of {@link Activity} / {@link Service} / {@link BroadcastReceiver}
 * / {@link ContentProvider} / {@link Fragment}
 * save these dependencies in this class
 */
public class AndroidInjectorRegistry implements AndroidInjectorSource {

    /**
     * The fields are public so AndroidMembersInjectorFactory and AndroidRegistryFactory can assign
     * them directly after construction. They stay null until that assignment runs.
     */
    @Inject
    public InjectorMaps<Activity> activityInjector;
    @Inject
    public InjectorMaps<Service> serviceInjector;
    @Inject
    public InjectorMaps<BroadcastReceiver> receiverInjector;
    @Inject
    public InjectorMaps<ContentProvider> providerInjector;
    @Inject
    public InjectorMaps<Fragment> fragmentInjector;

    /**
     * The empty constructor lets the factories create the instance first and fill the fields
     * afterwards. Getters called before that return null.
     */
    @Inject
    public AndroidInjectorRegistry() {
    }

    /**
     * Each getter returns its field as is, with no copy or null check.
     */
    @Override
    public InjectorMaps<Activity> getActivityInjector() {
        return activityInjector;
    }

    @Override
    public InjectorMaps<Service> getServiceInjector() {
        return serviceInjector;
    }

    @Override
    public InjectorMaps<BroadcastReceiver> getReceiverInjector() {
        return receiverInjector;
    }

    @Override
    public InjectorMaps<ContentProvider> getProviderInjector() {
        return providerInjector;
    }

    @Override
    public InjectorMaps<Fragment> getFragmentInjector() {
        return fragmentInjector;
    }
}
