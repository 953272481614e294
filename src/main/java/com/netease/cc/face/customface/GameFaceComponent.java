package com.netease.cc.face.customface;

import components.ComponentManager;
import components.LifecycleComponent;
import gameface.GameFaceService;

/**
 * Publishes a GameFaceController as GameFaceService for the lifetime of this component.
 */
public class GameFaceComponent implements LifecycleComponent {

    private GameFaceController mController;

    @Override
    public void onCreate() {
        // The controller is initialized before registering, so service users never get an
        // uninitialized one.
        mController = new GameFaceController();
        mController.init();
        ComponentManager.register(GameFaceService.class, mController);
    }

    @Override
    public void onStop() {
        // Unregister first so no caller can reach the controller after release.
        ComponentManager.unregister(GameFaceService.class);
        if (mController != null) {
            mController.release();
        }
        mController = null;
    }

}
