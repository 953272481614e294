package ixvitor;

import inject.ServiceFactory;

/**
 * Only the factory is a singleton. Both get() and create() build a new bridge on every call.
 */
public final class SytaVexRoomBridgeFactory implements ServiceFactory<SytaVexRoomBridge> {
    private static final SytaVexRoomBridgeFactory INSTANCE = new SytaVexRoomBridgeFactory();

    public static SytaVexRoomBridgeFactory getInstance() {
        return INSTANCE;
    }

    public static SytaVexRoomBridge create() {
        return new SytaVexRoomBridge();
    }

    @Override
    public SytaVexRoomBridge get() {
        return new SytaVexRoomBridge();
    }
}
