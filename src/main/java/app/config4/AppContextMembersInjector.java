/*
 * Dagger-style members injector that sets the appInjector field of an AppContext. create wraps a
 * provider, injectMembers asks that provider for a value on each call, and injectAppInjector lets
 * callers assign the field directly.
 */
package app.config4;

import com.netease.cc.config.AppContext;
import com.netease.cc.dagger.AppInitializer;

import dagger.MembersInjector;
import provider.Provider;

public final class AppContextMembersInjector implements MembersInjector<AppContext> {
    private final Provider<AppInitializer> appInjectorProvider;

    public AppContextMembersInjector(Provider<AppInitializer> appInjectorProvider) {
        this.appInjectorProvider = appInjectorProvider;
    }

    public static MembersInjector<AppContext> create(
            Provider<AppInitializer> appInjectorProvider) {
        return new AppContextMembersInjector(appInjectorProvider);
    }

    public static void injectAppInjector(AppContext instance, AppInitializer appInjector) {
        instance.appInjector = appInjector;
    }

    @Override
    public void injectMembers(AppContext instance) {
        injectAppInjector(instance, appInjectorProvider.get());
    }
}
