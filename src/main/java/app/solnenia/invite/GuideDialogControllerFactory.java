/*
 * Builds GuideDialogController objects. get() pulls a ControllerRegistry from the provider for
 * each new instance. The static method builds one from a registry the caller supplies.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class GuideDialogControllerFactory implements Factory<GuideDialogController> {
  /**
   * Read once per get() call.
   */
  private final provider.Provider<ControllerRegistry> contextProvider;

  public GuideDialogControllerFactory(provider.Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GuideDialogControllerFactory create(
      provider.Provider<ControllerRegistry> contextProvider) {
    return new GuideDialogControllerFactory(contextProvider);
  }

  public static GuideDialogController provideGuideDialogController(ControllerRegistry context) {
    return new GuideDialogController(context);
  }

  @Override
  public GuideDialogController get() {
    return new GuideDialogController(contextProvider.get());
  }
}
