package app.inject.factory;

import app.roomcontroller.ControllerRegistry;
import wa0.a_2;

/**
 * get() resolves the registry on every call and returns a new controller each time.
 */
public final class BubbleControllerFactory implements a_2<RoomBubbleController> {
    private final ic0.a_2<ControllerRegistry> providerField;


    public BubbleControllerFactory(ic0.a_2<ControllerRegistry> provider) {
        super();
        this.providerField = provider;
    }

    public static BubbleControllerFactory of(ic0.a_2<ControllerRegistry> provider) {
        return new BubbleControllerFactory(provider);
    }

    /**
     * Static path for callers that already hold a registry.
     */
    public static RoomBubbleController provide(ControllerRegistry factory) {
        return new RoomBubbleController(factory);
    }

    @Override
    public RoomBubbleController get() {
        return new RoomBubbleController(providerField.get());
    }
}
