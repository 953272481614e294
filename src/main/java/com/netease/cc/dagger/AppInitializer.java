/*
 * Builds the component from an AppContext's Application and injects that AppContext, which is
 * handed an instance of this class; injectAll later pushes the held registry's injector maps into
 * CcInjection's shared dispatchers.
 */
package com.netease.cc.dagger;

import com.netease.cc.config.AppContext;

import app.injection.AndroidInjectorRegistry;

import javax.inject.Inject;

public class AppInitializer {

    private final AndroidInjectorRegistry appModule;

    @Inject
    public AppInitializer(AndroidInjectorRegistry appModule) {
        this.appModule = appModule;
    }

    public static void initialize(AppContext appContext) {
        DaggerAppComponent.builder()
                .setApplication(appContext.getApplication())
                .build()
                .inject(appContext);
    }

    public void injectAll() {
        CcInjection.injectAll(appModule);
    }
}
