package com.netease.cc.face.customface;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.component.ComponentRegistry;
import app.component.ServiceRegistry;
import gameface.GameFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game-face component that AppContext registers by class name serves GameFaceService while it
 * runs and gives it up when it stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameFaceComponentTest {

    private static final String NAME = "com.netease.cc.face.customface.GameFaceComponent";

    @Test
    public void registeredByNameServesGameFaceServiceUntilStopped() {
        ComponentRegistry.registerComponent(NAME);
        assertTrue(ServiceRegistry.getService(GameFaceService.class) instanceof GameFaceController);

        ComponentRegistry.unregisterComponent(NAME);
        assertNull(ServiceRegistry.getService(GameFaceService.class));
    }
}
