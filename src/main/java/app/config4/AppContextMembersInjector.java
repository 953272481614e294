package app.config4;

import com.netease.cc.config.AppContext;
import com.netease.cc.dagger.AppInjector;

import dagger.MembersInjector;
import provider.InstanceProvider;

/**
 * Dagger members injector that fills AppContext.appInjector. The provider is queried on each
 * injectMembers call.
 */
public final class AppContextMembersInjector implements MembersInjector<AppContext> {
    private final InstanceProvider<AppInjector> appInjectorProvider;

    public AppContextMembersInjector(InstanceProvider<AppInjector> appInjectorProvider) {
        this.appInjectorProvider = appInjectorProvider;
    }

    public static MembersInjector<AppContext> create(
            InstanceProvider<AppInjector> appInjectorProvider) {
        return new AppContextMembersInjector(appInjectorProvider);
    }

    /**
     * Static so the field can be set without an injector instance. It assigns whatever is passed,
     * including null.
     */
    public static void injectAppInjector(AppContext instance, AppInjector appInjector) {
        instance.appInjector = appInjector;
    }

    @Override
    public void injectMembers(AppContext instance) {
        injectAppInjector(instance, appInjectorProvider.get());
    }
}
