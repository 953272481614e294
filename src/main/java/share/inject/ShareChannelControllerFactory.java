/*
 * Factory that builds a new share channel controller on each get, from the room fragment the
 * provider returns; provideController does the construction and can be called directly.
 */
package share.inject;

import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareChannelViController;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareRoomFragment;

import factory.Factory;
import provider.Provider;

public final class ShareChannelControllerFactory implements Factory<SytaVexShareChannelViController> {
    private final Provider<SytaVexShareRoomFragment> fragmentProvider;

    public ShareChannelControllerFactory(Provider<SytaVexShareRoomFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public SytaVexShareChannelViController get() {
        // Nothing is cached, so every get asks the provider for a fragment and returns a new
        // controller.
        return provideController(fragmentProvider.get());
    }

    public static ShareChannelControllerFactory create(
        Provider<SytaVexShareRoomFragment> fragmentProvider) {
        return new ShareChannelControllerFactory(fragmentProvider);
    }

    public static SytaVexShareChannelViController provideController(SytaVexShareRoomFragment fragment) {
        return new SytaVexShareChannelViController(fragment);
    }
}
