/*
 * Builds RoomBubbleController instances from a ControllerRegistry. get() pulls the registry from
 * the injected provider on each call, while the static provide takes a registry directly.
 */
package app.inject.factory;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;

public final class BubbleControllerFactory implements Factory<RoomBubbleController> {
    private final provider.Provider<ControllerRegistry> providerField;


    public BubbleControllerFactory(provider.Provider<ControllerRegistry> provider) {
        super();
        this.providerField = provider;
    }

    public static BubbleControllerFactory of(provider.Provider<ControllerRegistry> provider) {
        return new BubbleControllerFactory(provider);
    }

    public static RoomBubbleController provide(ControllerRegistry factory) {
        return new RoomBubbleController(factory);
    }

    @Override
    public RoomBubbleController get() {
        // Each get() call returns a new controller. Scoping is not applied here.
        return new RoomBubbleController(providerField.get());
    }
}
