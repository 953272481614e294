package app.inject.factory;

import com.netease.cc.activity.channel.game.face.FaceAssociateController;
import app.roomcontroller.ControllerRegistry;
import wa0.a_2;

public final class ChannelFaceFactory implements a_2<FaceAssociateController> {
    private final ic0.a_2<ControllerRegistry> providerField;

    public ChannelFaceFactory(ic0.a_2<ControllerRegistry> provider) {
        this.providerField = provider;
    }

    public static ChannelFaceFactory of(ic0.a_2<ControllerRegistry> provider) {
        return new ChannelFaceFactory(provider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider entirely.
     */
    public static FaceAssociateController provide(ControllerRegistry faceAssociateController) {
        return new FaceAssociateController(faceAssociateController);
    }

    @Override
    public FaceAssociateController get() {
        // Every call creates a new controller from the provider's current registry; nothing is
        // cached here.
        return new FaceAssociateController(providerField.get());
    }
}
