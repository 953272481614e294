/*
 * Stateless Dagger factory with one shared INSTANCE. get() returns a new RoomWebEntranceController
 * on every call and sets no fields on it.
 */
package selradex.entrance;

import factory.Factory;

public final class RoomWebEntranceController_Factory implements Factory<RoomWebEntranceController> {

    private static final RoomWebEntranceController_Factory INSTANCE = new RoomWebEntranceController_Factory();

    public static RoomWebEntranceController_Factory getInstance() {
        return INSTANCE;
    }

    public static RoomWebEntranceController newInstance() {
        return new RoomWebEntranceController();
    }

    @Override
    public RoomWebEntranceController get() {
        return newInstance();
    }
}
