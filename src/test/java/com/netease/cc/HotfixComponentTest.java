/*
 * Installs an AppContext2 provider backed by the Robolectric application and a main-looper
 * handler, with no top activity and a foreground check that is always true, and initialises
 * KVUtils on it before any component starts. The test starts the component through
 * ComponentRegistry by its class-name string, checks through ServiceRegistry that it becomes the
 * SearchCrashHandler service, and checks that the service is gone after unregistering.
 */
package com.netease.cc;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.kv.KVUtils;
import com.tencent.tinker.entry.ApplicationLike;

import app.component.ComponentRegistry;
import app.component.ServiceRegistry;
import app.services.SearchCrashHandler;
import app.ui.common.AppContext2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hotfix component that AppContext registers by class name serves the crash and search hooks
 * while it runs, and gives them up when it stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotfixComponentTest {

    /**
     * Given as a string, so the component goes through the registry's by-name path.
     */
    private static final String NAME = "com.netease.cc.HotfixComponent";

    @Before
    public void setUp() {
        // Runs before each test, so the provider and the key-value store exist before
        // registration.
        final Application app = RuntimeEnvironment.getApplication();
        AppContext2.setProvider(new AppContext2.ContextProvider() {
            @Override public Application getApplication() { return app; }
            // No ApplicationLike is supplied; the provider returns null for it.
            @Override public ApplicationLike getApplicationLike() { return null; }
            @Override public String getProcessName() { return app.getPackageName(); }
            @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            @Override public FragmentActivity getTopFragmentActivity() { return null; }
            @Override public Activity getTopActivity() { return null; }
            // Reports the app as always in the foreground.
            @Override public boolean isAppInForeground(Context context) { return true; }
            @Override public void setFragmentActivity(FragmentActivity activity) { }
            @Override public void setActivity(Activity activity) { }
        });
        KVUtils.init(app);
    }

    @Test
    public void registeredByNameServesCrashHandlerUntilStopped() {
        ComponentRegistry.registerComponent(NAME);
        // The service is looked up by its interface, and the instance that comes back must be the
        // component itself.
        SearchCrashHandler handler = ServiceRegistry.getService(SearchCrashHandler.class);
        assertTrue(handler instanceof HotfixComponent);


        ComponentRegistry.unregisterComponent(NAME);
        // Unregistering by the same name removes the component's service registration as well.
        assertNull(ServiceRegistry.getService(SearchCrashHandler.class));
    }
}
