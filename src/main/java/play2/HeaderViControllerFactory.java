/*
 * Factory that builds a new HeaderViController on every get call, taking the fragment from the
 * injected provider. The static create and provideHeader methods let callers build the factory or
 * a controller directly.
 */
package play2;

import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.header.HeaderViController;

import factory.Factory;

public final class HeaderViControllerFactory implements Factory<HeaderViController> {
    private final provider.Provider<TabPlayFragment> fragmentProvider;

    public HeaderViControllerFactory(provider.Provider<TabPlayFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static HeaderViControllerFactory create(provider.Provider<TabPlayFragment> fragmentProvider) {
        return new HeaderViControllerFactory(fragmentProvider);
    }

    public static HeaderViController provideHeader(TabPlayFragment fragment) {
        return new HeaderViController(fragment);
    }

    @Override
    public HeaderViController get() {
        // The provider is queried on each call, so each controller gets the fragment current at
        // that moment.
        return provideHeader(fragmentProvider.get());
    }
}
