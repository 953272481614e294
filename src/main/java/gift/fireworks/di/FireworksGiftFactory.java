/*
 * Builds FireworksGiftController instances for a dependency-injection factory interface. get()
 * fetches a ControllerRegistry from the held provider and passes it to the controller constructor,
 * and the static create and newInstance methods build the factory or a controller without going
 * through an instance.
 */
package gift.fireworks.di;

import com.netease.cc.gift.fireworksgift.FireworksGiftController;

import app.roomcontroller.ControllerRegistry;

public final class FireworksGiftFactory implements factory.Factory<FireworksGiftController> {
    private final provider.Provider<ControllerRegistry> provider;

    public FireworksGiftFactory(provider.Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static FireworksGiftFactory create(provider.Provider<ControllerRegistry> provider) {
        return new FireworksGiftFactory(provider);
    }

    public static FireworksGiftController newInstance(ControllerRegistry controllerRegistry) {
        return new FireworksGiftController(controllerRegistry);
    }

    @Override
    public FireworksGiftController get() {
        // Each call asks the provider again and constructs a new controller, so nothing is cached
        // by this factory.
        return newInstance(provider.get());
    }
}
