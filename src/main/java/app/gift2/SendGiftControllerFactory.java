/*
 * Builds SendGiftController instances from a ControllerRegistry provider; create wraps the
 * provider, and each get call asks the provider for a registry and returns a new controller
 * through newInstance, so no instance is cached.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;
import factory.Factory;

public final class SendGiftControllerFactory implements Factory<SendGiftController> {
    private final Provider<ControllerRegistry> provider;

    public SendGiftControllerFactory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static SendGiftControllerFactory create(Provider<ControllerRegistry> provider) {
        return new SendGiftControllerFactory(provider);
    }

    public static SendGiftController newInstance(ControllerRegistry controllers) {
        return new SendGiftController(controllers);
    }

    @Override
    public SendGiftController get() {
        return newInstance(provider.get());
    }
}
