/*
 * Gives the share room fragment its channel controller: injectMembers asks the provider on each
 * call and assigns the result through injectController. ShareChannelControllerFactory builds such
 * a controller from a room fragment.
 */
package share.inject;

import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareChannelViController;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareRoomFragment;

import dagger.MembersInjector;
import provider.Provider;

public final class ShareRoomFragmentInjector implements MembersInjector<SytaVexShareRoomFragment> {
    private final Provider<SytaVexShareChannelViController> controllerProvider;

    public ShareRoomFragmentInjector(Provider<SytaVexShareChannelViController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static MembersInjector<SytaVexShareRoomFragment> create(
        Provider<SytaVexShareChannelViController> controllerProvider) {
        return new ShareRoomFragmentInjector(controllerProvider);
    }

    public static void injectController(SytaVexShareRoomFragment instance,
        SytaVexShareChannelViController channelController) {
        // Replaces any earlier controller; the field must be public because it is written from
        // another package.
        instance.channelController = channelController;
    }

    @Override
    public void injectMembers(SytaVexShareRoomFragment instance) {
        injectController(instance, controllerProvider.get());
    }
}
