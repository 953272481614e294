package play2;

import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.header.HeaderViController;

import wa0.a_2;

/**
 * Each get() builds a new HeaderViController from the provider's current fragment. Nothing is
 * cached here.
 */
public final class HeaderViControllerFactory implements a_2<HeaderViController> {
    private final ic0.a_2<TabPlayFragment> fragmentProvider;

    public HeaderViControllerFactory(ic0.a_2<TabPlayFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static HeaderViControllerFactory create(ic0.a_2<TabPlayFragment> fragmentProvider) {
        return new HeaderViControllerFactory(fragmentProvider);
    }

    /**
     * Static so the controller can be built directly from a fragment without a factory instance.
     */
    public static HeaderViController provideHeader(TabPlayFragment fragment) {
        return new HeaderViController(fragment);
    }

    @Override
    public HeaderViController get() {
        return provideHeader(fragmentProvider.get());
    }
}
