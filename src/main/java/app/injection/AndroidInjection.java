/*
 * Static entry points that inject Android components using injectors taken from a shared
 * DispatchingInjectorHolder. Activities, services, receivers and providers go straight to the
 * holder's injector for their type. A fragment first needs an owner that implements
 * HasAndroidInjector or FragmentInjectorProvider, searched among its parent fragments, then its
 * activity, then the application. setInjectorHolder must run before the activity, service,
 * receiver or provider methods, because they read the static holder field.
 */
package app.injection;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.HasAndroidInjector;
import app.di.FragmentInjectorProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Preconditions;

public final class AndroidInjection {
    private static final String TAG = "dagger.android";
    /**
     * Set through setInjectorHolder and null until then.
     */
    private static DispatchingInjectorHolder injectorHolder;

    private AndroidInjection() {
    }

    /**
     * Returns the closest owner able to supply a fragment injector, throwing
     * IllegalArgumentException if none implements either interface. Example: a child fragment
     * inside a plain parent fragment, hosted by an activity implementing HasAndroidInjector,
     * resolves to that activity.
     */
    private static Object findInjectorFor(@NonNull Fragment fragment) {
        Fragment frag = fragment;
        // The fragment itself is skipped: the loop starts at its direct parent and stops after the
        // top-level fragment, whose parent is null.
        while ((frag = frag.getParentFragment()) != null) {
            if (frag instanceof HasAndroidInjector) {
                return frag;
            } else if (frag instanceof FragmentInjectorProvider) {
                return frag;
            }
        }

        FragmentActivity activity = fragment.getActivity();
        ContextWrapper owner = activity;
        if (!(owner instanceof HasAndroidInjector) && !(owner instanceof FragmentInjectorProvider)) {
            // The Application is tried only when the activity implements neither interface.
            owner = activity.getApplication();
            if (!(owner instanceof HasAndroidInjector) && !(owner instanceof FragmentInjectorProvider)) {
                throw new IllegalArgumentException(String.format("No injector was found for %s", fragment.getClass().getCanonicalName()));
            }
        }
        return owner;
    }

    /**
     * The injector comes from the holder. The Application is fetched only to name its class in the
     * null-check message.
     */
    public static void injectActivity(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        AndroidInjector<Activity> injector = injectorHolder.getActivityInjector();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", application.getClass());
        injector.inject(activity);
    }

    /**
     * A missing service injector raises a plain RuntimeException rather than a Preconditions
     * failure.
     */
    public static void injectService(@NonNull Service service) {
        Preconditions.checkNotNull(service, "service");
        DispatchingAndroidInjector<Service> injector = injectorHolder.getServiceInjector();
        if (injector == null) {
            throw new RuntimeException("没有找到可以使用的 Injector");
        }
        injector.inject(service);
    }

    /**
     * Both arguments must be non-null. Injection itself uses only the receiver and the holder's
     * receiver injector.
     */
    public static void injectBroadcastReceiver(@NonNull BroadcastReceiver broadcastReceiver, @NonNull Context context) {
        Preconditions.checkNotNull(broadcastReceiver, "broadcastReceiver");
        Preconditions.checkNotNull(context, "context");
        injectorHolder.getReceiverInjector().inject(broadcastReceiver);
    }

    public static void injectContentProvider(@NonNull ContentProvider contentProvider) {
        Preconditions.checkNotNull(contentProvider, "contentProvider");
        injectorHolder.getProviderInjector().inject(contentProvider);
    }

    /**
     * Owner lookup happens first, so a fragment with no suitable owner fails inside
     * findInjectorFor before any injector is touched.
     */
    public static void injectFragment(@NonNull Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        Object hasFragmentInjector = findInjectorFor(fragment);

        AndroidInjector injector;
        // If the owner implements both interfaces, HasAndroidInjector takes precedence over
        // FragmentInjectorProvider.
        if (hasFragmentInjector instanceof HasAndroidInjector) {
            injector = ((HasAndroidInjector) hasFragmentInjector).androidInjector();
            Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", hasFragmentInjector.getClass());
        } else if (hasFragmentInjector instanceof FragmentInjectorProvider) {
            injector = ((FragmentInjectorProvider) hasFragmentInjector).supportFragmentInjector();
            Preconditions.checkNotNull(injector, "%s.supportFragmentInjector() returned null", hasFragmentInjector.getClass());
        } else {
            injector = injectorHolder.getFragmentInjector();
            if (injector == null) {
                throw new RuntimeException("没有找到可以使用的 Injector");
            }
        }

        // The lookup is logged only when the dagger.android tag is enabled at DEBUG level, which
        // skips the String.format cost otherwise.
        if (Log.isLoggable("dagger.android", Log.DEBUG)) {
            Log.d("dagger.android", String.format("An injector for %s was found in %s", fragment.getClass().getCanonicalName(), hasFragmentInjector.getClass().getCanonicalName()));
        }

        injector.inject(fragment);
    }

    /**
     * Must be called before activity, service, receiver or provider injection; a later call swaps
     * the holder for all subsequent calls.
     */
    public static void setInjectorHolder(
            DispatchingInjectorHolder injectorHolder) {
        AndroidInjection.injectorHolder = injectorHolder;
    }
}
