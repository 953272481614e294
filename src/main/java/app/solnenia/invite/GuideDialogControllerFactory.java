package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Provider for GuideDialogController. Every get() builds a new instance from the registry
 * provider.
 */
public final class GuideDialogControllerFactory implements a_2<GuideDialogController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  public GuideDialogControllerFactory(ic0.a_2<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GuideDialogControllerFactory create(
      ic0.a_2<ControllerRegistry> contextProvider) {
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
