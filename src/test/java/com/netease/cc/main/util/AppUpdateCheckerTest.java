/*
 * Gives AppUpdateChecker a hand-made lifecycle owner and registers in ServiceRegistry a proxy
 * AppUpdateService that records the first argument of each startCheckAppUpdate call. The tests set
 * RoomState's loading value and post LoginSuccessEvent on the default EventBus, before or after
 * the lifecycle reaches DESTROYED, then count the recorded checks. tearDown removes the proxy, so
 * each test's setUp registers a fresh one.
 */
package com.netease.cc.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.component.ServiceRegistry;
import app.services.AppUpdateService;
import app.state3.RoomState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main page checks for an app update once, after both a login and the first loading state;
 * a page destroyed before that starts no check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUpdateCheckerTest {

    /**
     * One entry for each startCheckAppUpdate call, holding its first argument.
     */
    private final List<Integer> checks = new ArrayList<>();
    private LifecycleRegistry lifecycle;
    /**
     * The owner reads the lifecycle field when asked, so setUp can build the registry from this
     * same owner.
     */
    private final LifecycleOwner page = new LifecycleOwner() {
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    };

    @Before
    public void setUp() {
        lifecycle = new LifecycleRegistry(page);
        // The page starts RESUMED, as a shown main page would be, before the checker is built.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        ServiceRegistry.addService(AppUpdateService.class, (AppUpdateService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AppUpdateService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startCheckAppUpdate")) {
                        checks.add((Integer) args[0]);
                    }
                    // Other methods return false when they return a boolean, and null otherwise,
                    // which covers void and object returns.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    @After
    public void tearDown() {
        ServiceRegistry.removeService(AppUpdateService.class);
    }

    @Test
    public void checksOnceAfterLoadingAndLogin() {
        new AppUpdateChecker(page);
        // The loading value alone starts no check; the assertion below confirms it.
        RoomState.getInstance().getLoadingLive().setValue(false);
        assertTrue(checks.isEmpty());

        EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
        assertEquals(1, checks.size());
        // The single check is started with the argument 1.
        assertEquals(Integer.valueOf(1), checks.get(0));

        // A second login does not check again.
        EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
        assertEquals(1, checks.size());
        // Ends the page's lifecycle before the next test builds its own.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Test
    public void destroyedPageStartsNoCheck() {
        new AppUpdateChecker(page);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        // Both triggers arrive only after the page is destroyed.
        RoomState.getInstance().getLoadingLive().setValue(true);
        EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
        assertTrue(checks.isEmpty());
    }
}
