/*
 * Supplies ChatInputController instances for injection, building each one from a
 * ControllerRegistry that the provider yields.
 */
package gameroom;

import app.channel.room.ChatInputController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh ChatInputController and asks the provider for the registry every time.
 */
public final class ChatInputControllerFactory implements Factory<ChatInputController> {
    /**
     * The provider is kept instead of a registry, so the registry is only looked up when a
     * controller is built.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ChatInputControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ChatInputControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ChatInputControllerFactory(registryProvider);
    }

    /**
     * Lets callers that already hold a registry build a controller the same way get() does.
     */
    public static ChatInputController newInstance(ControllerRegistry registry) {
        return new ChatInputController(registry);
    }

    @Override
    public ChatInputController get() {
        return newInstance(registryProvider.get());
    }
}
