/*
 * Routes field injection for activities, services, broadcast receivers, content providers and
 * fragments to one of five shared CcDispatchingAndroidInjector instances held in a static
 * InjectorRegistry. injectAll must run before any inject call to fill those dispatchers from an
 * AndroidInjectorSource; until then a dispatcher has no bindings and its inject throws
 * IllegalArgumentException. Fragments are the one case that looks elsewhere first: injectFragment
 * asks the nearest qualifying parent fragment, then the activity, then the application for an
 * injector, and falls back to the shared fragment dispatcher only when none of them supplies one.
 */
package com.netease.cc.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Logger;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import app.di.FragmentInjectorProvider;
import app.injection.AndroidInjectorSource;
import dagger.android.HasAndroidInjector;

/**
 * Utility class that handles field injection for dagger.android at runtime.
 */
public final class CcInjection {
    private static final String TAG = "CcD2Injection";
    // 全局 Fragment 的注入入口都是这个, 这个类存储着每一个类的Dagger注解的 Factory 实现

    private static InjectorRegistry injectors = new InjectorRegistry();

    private CcInjection() {}

    /**
     * Adds to each dispatcher's bindings rather than replacing them; calling it again merges the
     * source's maps in and overwrites equal class names.
     */
    public static void injectAll(AndroidInjectorSource injectorSource) {
        injectors.getReceiverInjector().bindModule(injectorSource.getReceiverInjector());
        injectors.getFragmentInjector().bindModule(injectorSource.getFragmentInjector());
        injectors.getActivityInjector().bindModule(injectorSource.getActivityInjector());
        injectors.getServiceInjector().bindModule(injectorSource.getServiceInjector());
        injectors.getProviderInjector().bindModule(injectorSource.getProviderInjector());
    }

    /**
     * Starts at the fragment's parent, not the fragment itself, and climbs while getParentFragment
     * is non-null; the first ancestor implementing either interface wins. Example: fragment C
     * inside B inside A, where only A implements HasAndroidInjector, returns A. With no match it
     * checks the activity, then its application, then the static registry.
     */
    private static Object findFragmentInjector(@NonNull Fragment fragment) {
        Fragment parentFragment = fragment;

        while ((parentFragment = parentFragment.getParentFragment()) != null) {
            if (parentFragment instanceof HasAndroidInjector
                    || parentFragment instanceof FragmentInjectorProvider) {
                return parentFragment;
            }
        }

        final FragmentActivity activity = fragment.getActivity();
        if (activity instanceof HasAndroidInjector
                || activity instanceof FragmentInjectorProvider) {
            return activity;
        }

        Application application = activity.getApplication();
        if (application instanceof HasAndroidInjector
                || application instanceof FragmentInjectorProvider) {
            return application;
        }

        if (injectors != null) {
            return injectors;
        }

        throw new IllegalArgumentException(
                String.format("No injector was found for %s", fragment.getClass().getCanonicalName()));
    }

    /**
     * Always uses the shared activity dispatcher; the application is read only to name it in the
     * null-check message.
     */
    public static void injectActivity(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        AndroidInjector<Activity> injector = injectors.getActivityInjector();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", application.getClass());
        injector.inject(activity);
    }

    /**
     * The service's exact runtime class must be bound, or the dispatcher throws
     * IllegalArgumentException.
     */
    public static void injectService(@NonNull Service service) {
        Preconditions.checkNotNull(service, "service");
        AndroidInjector<Service> injector = injectors.getServiceInjector();
        if (injector == null) {
            throw new RuntimeException("没有找到可以使用的 Injector");
        }
        injector.inject(service);
    }
    /**
     * context is only null-checked; injection uses the receiver alone.
     */
    public static void injectBroadcastReceiver(
            @NonNull BroadcastReceiver broadcastReceiver, @NonNull Context context) {
        Preconditions.checkNotNull(broadcastReceiver, "broadcastReceiver");
        Preconditions.checkNotNull(context, "context");
        injectors.getReceiverInjector().inject(broadcastReceiver);
    }

    public static void injectContentProvider(@NonNull ContentProvider contentProvider) {
        Preconditions.checkNotNull(contentProvider, "contentProvider");
        injectors.getProviderInjector().inject(contentProvider);
    }

    /**
     * Unlike injectFragmentOnly, consults the fragment's ancestors first, so a fragment inside a
     * parent that has its own injector is injected by that parent's injector.
     */
    public static void injectFragment(@NonNull Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        Object injectorOwner = findFragmentInjector(fragment);
        AndroidInjector<? super Fragment> injector;
        // HasAndroidInjector is tested first, so an owner implementing both interfaces uses
        // androidInjector().
        if (injectorOwner instanceof HasAndroidInjector) {
            injector = ((HasAndroidInjector) injectorOwner).androidInjector();
            Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", injectorOwner.getClass());
        } else if (injectorOwner instanceof FragmentInjectorProvider) {
            injector = ((FragmentInjectorProvider) injectorOwner)
                    .supportFragmentInjector();
            Preconditions.checkNotNull(injector, "%s.supportFragmentInjector() returned null",
                    injectorOwner.getClass());
        } else {
            // Reached when the owner is the registry that findFragmentInjector returns as its last
            // resort.
            injector = injectors.getFragmentInjector();
            if (injector == null) {
                throw new RuntimeException("没有找到可以使用的 Injector");
            }
        }
        // The message names the owner class, showing which level supplied the injector.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(
                    TAG,
                    String.format(
                            "An injector for %s was found in %s",
                            fragment.getClass().getCanonicalName(), injectorOwner.getClass().getCanonicalName()));
        }

        injector.inject(fragment);
    }

    /**
     * Skips the ancestor search and goes straight to the shared fragment dispatcher, so the
     * fragment's exact class must be bound there.
     */
    public static void injectFragmentOnly(@NonNull Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        CcDispatchingAndroidInjector<Fragment> injector = injectors.getFragmentInjector();
        if (injector == null) {
            throw new RuntimeException("没有找到可以使用的 Injector");
        }
        // The check uses the debug level, while the message is written through Logger.e.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Logger.e(
                    TAG,
                    "An injector for %s was found in",
                    fragment.getClass().getCanonicalName());
        }

        injector.inject(fragment);
    }

    /**
     * Registry of injectors
     */
    public static class InjectorRegistry {
        private CcDispatchingAndroidInjector<Fragment> fragmentInjector = new CcDispatchingAndroidInjector<Fragment>();
        private CcDispatchingAndroidInjector<Activity> activityInjector = new CcDispatchingAndroidInjector<Activity>();
        private CcDispatchingAndroidInjector<Service> serviceInjector = new CcDispatchingAndroidInjector<Service>();
        private CcDispatchingAndroidInjector<BroadcastReceiver> receiverInjector = new CcDispatchingAndroidInjector<BroadcastReceiver>();
        private CcDispatchingAndroidInjector<ContentProvider> providerInjector = new CcDispatchingAndroidInjector<ContentProvider>();

        /**
         * Private, so only CcInjection's static field creates one.
         */
        private InjectorRegistry() {}

        public CcDispatchingAndroidInjector<BroadcastReceiver> getReceiverInjector() {
            return receiverInjector;
        }

        public CcDispatchingAndroidInjector<ContentProvider> getProviderInjector() {
            return providerInjector;

        }

        public CcDispatchingAndroidInjector<Service> getServiceInjector() {
            return serviceInjector;
        }

        public CcDispatchingAndroidInjector<Activity> getActivityInjector() {
            return activityInjector;

        }

        public CcDispatchingAndroidInjector<Fragment> getFragmentInjector() {
            return fragmentInjector;
        }
    }
}
