/*
 * Builds FaceAssociateController instances from a ControllerRegistry. get() asks the stored
 * provider for a registry on every call, and the static provide builds one from a registry passed
 * in. Both paths construct a new controller each time.
 */
package app.inject.factory;

import com.netease.cc.activity.channel.game.face.FaceAssociateController;
import app.roomcontroller.ControllerRegistry;
import factory.Factory;

public final class ChannelFaceFactory implements Factory<FaceAssociateController> {
    private final provider.Provider<ControllerRegistry> providerField;

    public ChannelFaceFactory(provider.Provider<ControllerRegistry> provider) {
        this.providerField = provider;
    }

    public static ChannelFaceFactory of(provider.Provider<ControllerRegistry> provider) {
        return new ChannelFaceFactory(provider);
    }

    /**
     * The parameter named faceAssociateController is a ControllerRegistry, which is handed to the
     * constructor.
     */
    public static FaceAssociateController provide(ControllerRegistry faceAssociateController) {
        return new FaceAssociateController(faceAssociateController);
    }

    @Override
    public FaceAssociateController get() {
        return new FaceAssociateController(providerField.get());
    }
}
