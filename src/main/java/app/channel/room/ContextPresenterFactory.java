package app.channel.room;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get() call builds a new ChatInputController; this factory keeps no instance between calls.
 */
public final class ContextPresenterFactory implements wa0.a_2<ChatInputController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  public ContextPresenterFactory(ic0.a_2<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatInputController get() {
    return new ChatInputController(contextProvider.get());
  }

  public static ContextPresenterFactory create(ic0.a_2<ControllerRegistry> contextProvider) {
    return new ContextPresenterFactory(contextProvider);
  }

  /**
   * Builds from a registry passed in directly, without going through the provider.
   */
  public static ChatInputController newInstance(ControllerRegistry context) {
    return new ChatInputController(context);
  }
}
