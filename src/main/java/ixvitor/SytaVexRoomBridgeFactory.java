/*
 * Supplies bridge instances: getInstance returns the one shared factory, while create() and get()
 * each construct a new, stateless SytaVexRoomBridge.
 */
package ixvitor;

import factory.Factory;

public final class SytaVexRoomBridgeFactory implements Factory<SytaVexRoomBridge> {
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
