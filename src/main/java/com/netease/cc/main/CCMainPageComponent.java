/*
 * Component that registers order-notification lifecycle callbacks once base creation finishes, and
 * supplies the main-page component kept by MainPageComponentHolder.
 */
package com.netease.cc.main;

import app.mainpage.di.MainPageComponent;

import com.netease.cc.dagger.component.D2ComponentTemplate;
import com.netease.cc.main.util.OrderNotificationManager;

public class CCMainPageComponent extends D2ComponentTemplate<MainPageComponent> {

    @Override
    public void onCreate() {
        // Base setup runs before the callbacks are registered.
        super.onCreate();
        OrderNotificationManager.getInstance().registerLifecycleCallbacks();
    }

    @Override
    public MainPageComponent getAppD2Component() {
        return MainPageComponentHolder.getComponent();
    }
}
