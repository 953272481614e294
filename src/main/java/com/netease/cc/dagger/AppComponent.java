/*
 * Declares the singleton component, whose builder takes the Application as a bound instance and
 * whose inject fills an AppContext; DaggerAppComponent implements it.
 */
package com.netease.cc.dagger;

import android.app.Application;

import com.netease.cc.config.AppContext;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import app.di.InjectorModule;
import app.injection.AppModule;
import app.injection.AppSubcomponentModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppSubcomponentModule.class,
        AndroidInjectionModule.class,
        InjectorModule.class,
        AppModule.class
})
public interface AppComponent {
    void inject(AppContext application);

    @Component.Builder
    interface AppComponentBuilder {
        /**
         * The implementation rejects null here, and its build() fails if this was never called.
         */
        @BindsInstance
        AppComponentBuilder setApplication(Application application);

        AppComponent build();
    }
}
