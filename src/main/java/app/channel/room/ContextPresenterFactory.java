/*
 * Builds ChatInputController objects from a ControllerRegistry. get() takes a registry from the
 * held provider on every call, create() wraps a provider in a factory, and newInstance() builds
 * straight from a registry the caller already has.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

public final class ContextPresenterFactory implements factory.Factory<ChatInputController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  public ContextPresenterFactory(provider.Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatInputController get() {
    // No instance is cached here, so each get() returns a new controller.
    return new ChatInputController(contextProvider.get());
  }

  public static ContextPresenterFactory create(provider.Provider<ControllerRegistry> contextProvider) {
    return new ContextPresenterFactory(contextProvider);
  }

  public static ChatInputController newInstance(ControllerRegistry context) {
    return new ChatInputController(context);
  }
}
