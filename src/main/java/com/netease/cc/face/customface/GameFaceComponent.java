/*
 * Lifecycle hook that creates and initializes a GameFaceController on create and publishes it as
 * the GameFaceService. On stop it unregisters the service, then releases and drops the controller.
 */
package com.netease.cc.face.customface;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import gameface.GameFaceService;

public class GameFaceComponent implements ComponentLifecycle {

    private GameFaceController mController;

    @Override
    public void onCreate() {
        mController = new GameFaceController();
        mController.init();
        // Registration comes after init, so a lookup never returns an uninitialized controller.
        ServiceRegistry.addService(GameFaceService.class, mController);
    }

    @Override
    public void onStop() {
        // The service is removed before release, so no new lookup can obtain a controller that is
        // being released.
        ServiceRegistry.removeService(GameFaceService.class);
        if (mController != null) {
            mController.release();
        }
        mController = null;
    }

}
