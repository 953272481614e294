/*
 * A Dagger module that supplies the Application and a configured Gson. It includes InjectorModule
 * and AndroidInjectionModule so their bindings join the same graph.
 */
package app.injection;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.cc.gson.PrimitiveAdapters;

import app.di.InjectorModule;
import app.ui.common.AppContext2;

import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjectionModule;

@Module(includes = {
        InjectorModule.class,
        AndroidInjectionModule.class
})
public class AppModule {

    // Reads the Application from AppContext2 at call time; the generated factory rejects a null
    // result.
    @Provides
    public Application provideApplication() {
        return AppContext2.getApplicationLike().getApplication();
    }

    // Builds a new Gson on every call, with the PrimitiveAdapters factories for the primitive
    // types and Number registered. The method has no scope annotation, so separate requests get
    // separate instances.
    @Provides
    public Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(PrimitiveAdapters.booleanFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.byteFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.doubleFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.floatFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.intFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.longFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.numberFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.shortFactory)
                .create();
    }
}
